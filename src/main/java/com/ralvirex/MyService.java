/*
 * Service with no bound interface: onBind returns null, so no client can bind to it.
 */
package com.ralvirex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service Spf_MainOptions.startPlaying() starts.
 */
public class MyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
