/*
 * Stand-in for the Facebook SDK 3 Session (no Facebook here). A session opens only when the
 * person signs in on Facebook, which a run or a test plays with signIn; the screens' lifecycle
 * helpers hear of every change of the active session's state.
 */
package com.facebook;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	private static final List<StatusCallback> watchers = new ArrayList<StatusCallback>();

	private final GraphUser user;
	private SessionState state;

	private Session(GraphUser user) {
		this.user = user;
		this.state = SessionState.OPENED;
	}

	/** The person signs in on Facebook: an open session for them becomes the active one. */
	public static Session signIn(GraphUser user) {
		activeSession = new Session(user);
		activeSession.notifyWatchers();
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	static void watch(StatusCallback callback) {
		if (!watchers.contains(callback)) {
			watchers.add(callback);
		}
	}

	static void unwatch(StatusCallback callback) {
		watchers.remove(callback);
	}

	private void notifyWatchers() {
		for (StatusCallback callback : new ArrayList<StatusCallback>(watchers)) {
			callback.call(this, state, null);
		}
	}

	GraphUser getUser() {
		return user;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public SessionState getState() {
		return state;
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		notifyWatchers();
	}
}
