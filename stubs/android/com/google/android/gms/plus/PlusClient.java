/*
 * Stand-in for Google Play services' PlusClient (no Google+ here). Who is signed in on the
 * device is the device's business: a run or a test sets it with signInOnDevice. connect()
 * reports onConnected for that account (whose Google+ profile may be missing), or
 * onConnectionFailed with a result whose resolution is the account chooser when nobody is
 * signed in. Callbacks come on the main looper, as the real
 * client's do.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.model.people.Person;

public class PlusClient implements GooglePlayServicesClient {

	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	private static String deviceAccount;
	private static Person devicePerson;

	/** The device's Google account and its Google+ profile (or none); both null sign the device out. */
	public static void signInOnDevice(String accountName, Person person) {
		deviceAccount = accountName;
		devicePerson = person;
	}

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected;
	private boolean connecting;

	PlusClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		handler.post(new Runnable() {
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				if (deviceAccount != null || devicePerson != null) {
					connected = true;
					callbacks.onConnected(null);
				} else {
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
		connecting = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public Person getCurrentPerson() {
		return connected ? devicePerson : null;
	}

	public String getAccountName() {
		return connected ? deviceAccount : null;
	}

	public void clearDefaultAccount() {
		signInOnDevice(null, null);
	}

	public static class Builder {
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder setActions(String... actions) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(callbacks, failedListener);
		}
	}
}
