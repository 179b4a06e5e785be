/*
 * Stand-in for the Facebook SDK 3 Session (no Facebook here). Who is signed in on Facebook on the
 * device is the device's business: a run or a test sets it with signInOnDevice. openActiveSession
 * (the LoginButton's tap) opens the active session for that person, or none when nobody is signed
 * in; the screens' lifecycle helpers hear of every change of the active session's state.
 */
package com.facebook;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static GraphUser deviceUser;
	private static Session activeSession;
	private static final List<StatusCallback> watchers = new ArrayList<StatusCallback>();

	private final GraphUser user;
	private SessionState state;

	private Session(GraphUser user) {
		this.user = user;
		this.state = SessionState.OPENED;
	}

	/** The person signed in on Facebook on the device; null signs the device out. */
	public static void signInOnDevice(GraphUser user) {
		deviceUser = user;
	}

	/** An open session for the device's person becomes the active one; with nobody, none opens. */
	public static Session openActiveSession() {
		if (deviceUser == null) {
			return null;
		}
		activeSession = new Session(deviceUser);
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
