/*
 * Location listener that registers itself with the LocationManager for each enabled provider, GPS
 * first and then network, and forwards every fix it receives to the current GPSTrackerGotLocation
 * callback. getLocation also passes each provider's last known fix at once, so a caller can get up
 * to two immediate calls before any update arrives. canGetLocation tells whether either provider
 * is enabled, and showSettingsAlert offers the system location settings for when neither is.
 * getLocation and onLocationChanged share the callback field, so the callback passed last receives
 * all later updates.
 */
package com.ralvirex.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Hands the device's location to a GPSTrackerGotLocation, from the GPS and the network
 * providers that are enabled.
 */
public class GPSTracker implements LocationListener {

	public interface GPSTrackerGotLocation {
		void onLocationChanged(Location location);
	}

	/**
	 * Updates are asked for at most once a minute (60000 ms), and only after a move of 10 metres.
	 */
	private static final long MIN_TIME_BW_UPDATES = 60000;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final Context mContext;
	private final LocationManager locationManager;
	private GPSTrackerGotLocation gotLocation;

	public GPSTracker(Context context, GPSTrackerGotLocation gotLocation) {
		this.mContext = context;
		this.gotLocation = gotLocation;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean canGetLocation() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public void getLocation(GPSTrackerGotLocation gotLocation) {
		// Replaces the constructor's callback, so later updates from the manager reach this one
		// too.
		this.gotLocation = gotLocation;
		for (String provider : PROVIDERS) {
			if (locationManager.isProviderEnabled(provider)) {
				locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
						MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null) {
					// Reported right away; when both providers are enabled and both hold a fix,
					// the callback runs twice, with GPS first.
					gotLocation.onLocationChanged(last);
				}
			}
		}
	}

	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext)
				.setTitle("GPS")
				.setMessage("La localizzazione non è attiva. Vuoi aprire le impostazioni?")
				.setPositiveButton("Impostazioni", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	public void onLocationChanged(Location location) {
		gotLocation.onLocationChanged(location);
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
