/*
 * Activity that shows the splash layout with no title bar, then after SPLASH_DISPLAY_TIME starts
 * the login screen and finishes itself, so back from the login does not return here.
 */
package com.ralvirex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.ralvirex.login.Sp_New_Login;

/**
 * Second splash screen: shown for a moment, then the login screen.
 */
public class SplashScreenActivity extends Activity {

	/**
	 * In milliseconds, as postDelayed takes it: one second.
	 */
	private static final int SPLASH_DISPLAY_TIME = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent mainIntent = new Intent().setClass(SplashScreenActivity.this, Sp_New_Login.class);
				startActivity(mainIntent);
				finish();
			}
		}, SPLASH_DISPLAY_TIME);
	}
}
