/*
 * Holds one marker's feed item data together with the marker id Google Maps gave it, so
 * BasicMapActivity can turn a tapped marker back into its item id.
 */
package com.ralvirex.maps;

import com.google.android.gms.maps.model.Marker;

public class MapWithID 
{
	double latitude;
	double longitude;
	String titleText;
	String web;
	String id;
	Marker marker;
	String markerID;
	
	MapWithID(double lat, double lon, String title, String website, String myid, String markerID)
	{
		this.latitude = lat;
		this.longitude = lon;
		this.titleText = title;
		this.web = website;
		this.id = myid;
		this.markerID = markerID;
	}
	
	public String getID()
	{
		return this.id;
	}
	
	public String getTitle()
	{
		return this.titleText;
	}
	
	public String getMarkerID()
	{
		return this.markerID;
	}
	
	public double getLatitude()
	{
		return this.latitude;
	}
}
