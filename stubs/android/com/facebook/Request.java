/*
 * Stand-in for the Facebook SDK 3 Request, answered by a small in-memory graph instead of
 * Facebook: "me" is the session's user, a post to a feed is kept and answered with its new id,
 * a kept object can be read or deleted by id, and a feed read back. Without an open session a
 * request answers with an error. Callbacks come on the main looper.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static final Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
	private static final Map<String, List<String>> feeds = new HashMap<String, List<String>>();
	private static int nextId = 1;

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod method;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? parameters : new Bundle();
		this.method = method != null ? method : HttpMethod.GET;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				GraphObject me = response.getGraphObject();
				callback.onCompleted(me != null ? new GraphUser(me.getInnerJSONObject()) : null, response);
			}
		});
	}

	public void executeAsync() {
		executeBatchAsync(this);
	}

	/**
	 * Unlike the SDK, which sends a batch off the main thread and calls back on the main thread,
	 * this runs every request and then its callback inside one main-looper task, in array order.
	 */
	public static void executeBatchAsync(final Request... requests) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (Request request : requests) {
					Response response = request.execute();
					if (request.callback != null) {
						request.callback.onCompleted(response);
					}
				}
			}
		});
	}

	private Response execute() {
		if (session == null || !session.isOpened()) {
			return error("No open session");
		}
		String userId = session.getUser().getId();
		String path = graphPath.equals("me") || graphPath.startsWith("me/")
				? userId + graphPath.substring(2) : graphPath;
		try {
			switch (method) {
			case POST:
				// Only a feed post is kept; a post to any other path answers an error here, where
				// the SDK would send it to Facebook.
				if (!path.endsWith("/feed")) {
					return error("Unsupported post to " + graphPath);
				}
				JSONObject post = new JSONObject();
				for (String key : parameters.keySet()) {
					post.put(key, parameters.get(key));
				}
				String id = userId + "_" + nextId++;
				post.put("id", id);
				post.put("from", new JSONObject().put("id", userId).put("name", session.getUser().getName()));
				objects.put(id, post);
				if (!feeds.containsKey(path)) {
					feeds.put(path, new ArrayList<String>());
				}
				feeds.get(path).add(0, id);
				return new Response(new GraphObject(new JSONObject().put("id", id)), null);
			case DELETE:
				if (objects.remove(path) == null) {
					return error("Unknown object " + graphPath);
				}
				for (List<String> feed : feeds.values()) {
					feed.remove(path);
				}
				return new Response(new GraphObject(new JSONObject().put("success", true)), null);
			default:
				if (path.equals(userId)) {
					return new Response(session.getUser(), null);
				}
				if (path.endsWith("/feed")) {
					JSONArray data = new JSONArray();
					List<String> feed = feeds.get(path);
					for (String postId : feed != null ? feed : new ArrayList<String>()) {
						data.put(objects.get(postId));
					}
					return new Response(new GraphObject(new JSONObject().put("data", data)), null);
				}
				JSONObject object = objects.get(path);
				return object != null ? new Response(new GraphObject(object), null) : error("Unknown object " + graphPath);
			}
		} catch (JSONException e) {
			return error(e.getMessage());
		}
	}

	private static Response error(String message) {
		return new Response(null, new FacebookRequestError(message));
	}
}
