/*
 * Keeps one GraphUser in a process-wide instance, created on first getInstance call, so screens
 * can share the logged-in Facebook user.
 */
package com.ralvirex.Utils;

import com.facebook.model.GraphUser;

public class FacebookLoginData {

	private GraphUser graphUser;
	
	public void setGraphUser(GraphUser graphUser){
		this.graphUser = graphUser;
	}

	public GraphUser getGraphUser(){
		return graphUser;
	}
	
	private static FacebookLoginData facebookLoginData; 

	/**
	 * Creates the instance lazily on the first call; the stored user stays null until setGraphUser
	 * is called.
	 */
	public static FacebookLoginData getInstance() {
		if (facebookLoginData == null){
			facebookLoginData = new FacebookLoginData();
		}
		return facebookLoginData;
	}
	
}
