/*
 * Stand-in for the Facebook SDK 3 GraphObject: a JSON object from the graph.
 */
package com.facebook.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GraphObject {

	private final JSONObject json;

	/**
	 * In the SDK an interface made by GraphObject.Factory, not a constructor.
	 */
	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public Object getProperty(String name) {
		Object value = json.opt(name);
		return value == JSONObject.NULL ? null : value;
	}

	public Map<String, Object> asMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, getProperty(key));
		}
		return map;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
