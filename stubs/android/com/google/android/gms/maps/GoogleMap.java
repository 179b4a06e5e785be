/*
 * Stand-in for Google Maps' GoogleMap: keeps the markers and the camera the app sets. What a
 * user would see or tap on a real map is read with getMarkers, getCameraTarget, getCameraZoom
 * and clickInfoWindow.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private int nextMarker;
	private OnInfoWindowClickListener infoWindowClickListener;
	private boolean myLocationEnabled;
	private LatLng cameraTarget;
	private float cameraZoom;

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + nextMarker++, options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public void moveCamera(CameraUpdate update) {
		update.applyTo(this);
	}

	public void animateCamera(CameraUpdate update) {
		update.applyTo(this);
	}

	void setCamera(LatLng target, Float zoom) {
		if (target != null) {
			cameraTarget = target;
		}
		if (zoom != null) {
			cameraZoom = zoom;
		}
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** A tap on the marker's info window. */
	public void clickInfoWindow(Marker marker) {
		if (infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(marker);
		}
	}
}
