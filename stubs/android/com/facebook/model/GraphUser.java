/*
 * Stand-in for the Facebook SDK 3 GraphUser: the user's fields the app reads.
 */
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

	/**
	 * The SDK's GraphUser is an interface; this stub wraps raw JSON.
	 */
	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return (String) getProperty("id");
	}

	public String getName() {
		return (String) getProperty("name");
	}

	public String getFirstName() {
		return (String) getProperty("first_name");
	}

	public String getLastName() {
		return (String) getProperty("last_name");
	}

	public String getBirthday() {
		return (String) getProperty("birthday");
	}

	public String getUsername() {
		return (String) getProperty("username");
	}

	public GraphObject getLocation() {
		JSONObject location = getInnerJSONObject().optJSONObject("location");
		return location != null ? new GraphObject(location) : null;
	}
}
