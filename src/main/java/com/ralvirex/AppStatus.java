/*
 * Keeps one shared instance, created when the class loads. getInstance returns that same object
 * whatever context it gets, and isOnline hands the check to Utils.isNetworkAvailable.
 */
package com.ralvirex;

import android.content.Context;

import com.ralvirex.Utils.Utils;

/**
 * Tells whether the device is online.
 */
public class AppStatus {

	private static AppStatus instance = new AppStatus();

	public static AppStatus getInstance(Context ctx) {
		return instance;
	}

	public boolean isOnline(Context ctx) {
		return Utils.isNetworkAvailable(ctx);
	}
}
