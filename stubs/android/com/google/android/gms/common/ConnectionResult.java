/*
 * Stand-in for Google Play services' ConnectionResult (no Play services here): the outcome of a
 * PlusClient connection; a failed sign-in resolves through an account chooser started for result.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SIGN_IN_REQUIRED = 4;

	/** The action of the account chooser a resolution starts. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.common.SIGN_IN";

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return errorCode == SIGN_IN_REQUIRED;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (!hasResolution()) {
			throw new IntentSender.SendIntentException("no resolution for " + errorCode);
		}
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
