/*
 * Stand-in for the Facebook SDK 3 UiLifecycleHelper: while its activity is resumed, it tells
 * its callback when the active session's state changes.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		Session.watch(callback);
	}

	public void onPause() {
		Session.unwatch(callback);
	}

	public void onDestroy() {
		Session.unwatch(callback);
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
