/*
 * Keeps one PlusClient in a process-wide instance, created on first getInstance call, so different
 * screens reach the same Google+ client.
 */
package com.ralvirex.Utils;

import com.google.android.gms.plus.PlusClient;

public class GoogleLoginData {
	private PlusClient mPlusClient;
	
	public void setPlusClient(PlusClient mPlusClient){
		this.mPlusClient = mPlusClient;
	}
	
	public PlusClient getClient(){
		return mPlusClient;
	}
	
	private static GoogleLoginData googleLoginData;
	
	/**
	 * Lazily creates the single instance; getClient returns null until setPlusClient has stored a
	 * client.
	 */
	public static GoogleLoginData getInstance() {
		if (googleLoginData == null){
			googleLoginData = new GoogleLoginData();
		}
		return googleLoginData;
	}
	
	
}
