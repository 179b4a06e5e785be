/*
 * Stand-in for Google Play services' GooglePlayServicesUtil: the check answers what the device
 * has, SUCCESS unless a run or a test sets another state with setAvailable.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

	private static int available = ConnectionResult.SUCCESS;

	private GooglePlayServicesUtil() {
	}

	/** The state of Play services on the device. */
	public static void setAvailable(int state) {
		available = state;
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return available;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode != ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services: error " + errorCode).create();
	}
}
