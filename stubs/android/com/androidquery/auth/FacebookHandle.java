/*
 * Stand-in for AndroidQuery's FacebookHandle, which the served android-query jar lacks. No
 * Facebook sign-in can be had here, so the handle never becomes authenticated: an ajax call made
 * through it fails with an authentication error.
 */
package com.androidquery.auth;

import android.app.Activity;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxStatus;

public class FacebookHandle extends AccountHandle {

	private final Activity activity;

	public FacebookHandle(Activity activity, String appId, String permissions) {
		this.activity = activity;
	}

	public void sso(int requestCode) {
	}

	@Override
	public boolean authenticated() {
		return false;
	}

	@Override
	protected void auth() {
		failure(activity, AjaxStatus.AUTH_ERROR, "Facebook sign-in is not available");
	}

	@Override
	public boolean expired(AbstractAjaxCallback<?, ?> cb, AjaxStatus status) {
		return false;
	}

	@Override
	public boolean reauth(AbstractAjaxCallback<?, ?> cb) {
		return false;
	}
}
