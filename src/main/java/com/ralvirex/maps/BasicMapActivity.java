/*
 * Shows shops from a remote XML feed as markers on a Google map, with an action-bar list to switch
 * between feeds. onCreate reads the language and the saved feed link from default preferences.
 * setUpMapIfNeeded, run on create and on resume, gets the map once, hooks marker info-window taps,
 * starts GPS centering and requests the saved link. The AQuery callback parses each item and picks
 * an icon from the feed URL and shop type, and setUpMap adds a marker plus a MapWithID, so a
 * tapped marker's id maps back to the item id sent to Map_Detail. A list choice or Refresh clears
 * the markers and fetches again.
 */
package com.ralvirex.maps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valvobex.Valvobex;
import com.ralvirex.R;
import com.ralvirex.Utils.SaveData;
import com.ralvirex.Utils.Urls;
import com.ralvirex.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BasicMapActivity extends SherlockFragmentActivity implements ActionBar.OnNavigationListener
{
	public Activity context;
	
	/**
	 * Null until setUpMapIfNeeded gets it from the map fragment; every fetch is started only after
	 * it is non-null, so the callback and setUpMap use it directly.
	 */
	private GoogleMap mMap;
	private GoogleMap mMap1;
	
	/**
	 * One entry per marker added by setUpMap, linking the marker's id to the feed item id; FindID
	 * scans it in the order the markers were added.
	 */
	ArrayList<MapWithID> MapArray = new ArrayList<MapWithID> ();
	private Valvobex valvobex;
	
	private String[] categories;
	
	/**
	 * Feed link saved under the preference key "link", or "Def_Name" when none has been saved;
	 * read once in onCreate.
	 */
	String xmlPath;

    ProgressDialog pd;

    AQuery aq;
    
	GPSTracker gps;
	/**
	 * Listener handed to GPSTracker; each location it receives recenters the camera.
	 */
	GPSTracker.GPSTrackerGotLocation gtl;
	
    ActionBar BackHome;
	String title_main_clas;
    
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	ProgressBar progress_map;
	
	Resources res;
	
	SaveData save_user;
	
	String loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.GINGERBREAD)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		setContentView(R.layout.basic_demo);
		context = this;
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// "Italiano" picks the Italian title and dialog text; any other value, or no saved
		// language, gives English.
		if(prefs.getString("language", "").equals("Italiano"))
		{
			title_main_clas = "Mappe";
			loading = "Caricamento mappa...";
		}
		else
		{
			title_main_clas = "Maps";
			loading = "Loading maps...";
		}
		progress_map = new ProgressBar(this,null,android.R.attr.progressBarStyleSmall);
		progress_map.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,50));
		pd = new ProgressDialog(this);
		pd.setMessage(loading);
		
		BitmapDrawable bg = (BitmapDrawable)this.getResources().getDrawable(R.drawable.bg_alto);    		
    	getSupportActionBar().setBackgroundDrawable(bg);
		
		BackHome = getSupportActionBar();
		BackHome.setDisplayHomeAsUpEnabled(true);
		BackHome.setTitle(title_main_clas);
		BackHome.setIcon(R.drawable.menu);	
		
	    xmlPath = prefs.getString("link", "Def_Name");
		
		aq = new AQuery(this);
		
		setUpMapIfNeeded();
		
		if(!Utils.isNetworkAvailable(getApplicationContext()))
		{
			Utils.showAlert(getApplicationContext(), BasicMapActivity.this);
		}
		
  	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}
	
	/**
	 * Linear scan for the entry whose marker id matches; returns its item id, or null when nothing
	 * matches. Example: entries "m0"->"12" and "m1"->"7" make FindID("m1") return "7".
	 */
	private String FindID(String markerId) 
	{
		int count = MapArray.size();
		
		for(int i = 0; i<count; i++)
		{
			if(MapArray.get(i).getMarkerID().equals(markerId))
			{
				return MapArray.get(i).getID();
			}
		}
		return null;
	}

	/**
	 * Works only while mMap is null, so later resumes change nothing once a map exists; if getMap
	 * returns null, the next resume tries again, and GPS and the first fetch run only on success.
	 */
	private void setUpMapIfNeeded() {
	    // Do a null check to confirm that we have not already instantiated the map.
	    if (mMap == null) {
	        mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	        // Check if we were successful in obtaining the map.
	        if (mMap != null) {
	        	mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() 
				{
					
					public void onInfoWindowClick(Marker marker) 
					{
						String id = FindID(marker.getId());
						
						// A marker with no MapWithID gives null and opens nothing.
						if(id != null)
						{
							// The item id travels to Map_Detail under the extra "id_spices".
							Intent intent = new Intent(context, Map_Detail.class);
							intent.putExtra("id_spices", FindID(marker.getId()));
							context.startActivity(intent);
						}
						
					}
				});
	        	
	        	StartGPSTracker();
	        	
	        		// Uses xmlPath as read in onCreate, not the current preference value.
	        		xmlSpicesParse(xmlPath);
	        	
	        }
	    }
	}
	
	public void xmlSpicesParse(String urlString) {
		
		// AQuery calls the callback by its method name, so renaming xmlSpicesCallback stops
		// results from arriving without any compile error.
		// The dialog shows while the data downloads and is dismissed by the callback.
		pd.show();
		aq.ajax(urlString, XmlDom.class, this, "xmlSpicesCallback");
    }
	
	public void xmlSpicesCallback(String url, XmlDom xml, AjaxStatus status) {
		// The dialog is dismissed on every return path.
        List<XmlDom> entries = xml != null ? xml.tags("item") : null;
    	// A network error dismisses the dialog here but does not return; the null check below
    	// decides whether parsing goes on.
    	if(status.getCode() == AjaxStatus.NETWORK_ERROR)
    	{
    		pd.dismiss();
    	}

    	// With null xml, entries is null, so the method ends here and adds no markers.
    	if(entries == null)
    	{
    		pd.dismiss();
    		return;
    	}
        
        List<String> id = new ArrayList<String>();
        List<String> title = new ArrayList<String>();
        List<String> ita_desc = new ArrayList<String>();
        
        List<String> lat_g = new ArrayList<String>();
        List<String> long_g = new ArrayList<String>();
        
        List<String> tel = new ArrayList<String>();
        List<String> site = new ArrayList<String>();
        List<String> image = new ArrayList<String>();
        List<String> shoptype = new ArrayList<String>();

        for (XmlDom entry : entries){
        	
        	id.add(entry.text("id"));
        	title.add(entry.text("title"));
        	ita_desc.add(entry.text("ita_desc"));
        	
        	lat_g.add(entry.text("lat"));
        	long_g.add(entry.text("long"));
        	
        	tel.add(entry.text("tel"));
        	site.add(entry.text("site"));
        	image.add(entry.text("image"));
        	shoptype.add(entry.text("shop_type"));
        	
        	// A missing or non-numeric lat or long puts no marker for that item.
        	double lat1 = 0;
        	double long1 = 0;
        	
        	try
        	{
        		lat1 = Double.valueOf(entry.text("lat")).doubleValue();
                long1 = Double.valueOf(entry.text("long")).doubleValue();
        	}
        	catch(Exception e)
        	{
        		continue;
        	}
        	
        	/*default drawable*/
        	
        	int drawableImg = R.drawable.icona_dove_sono;
        	// The icon depends on which Urls entry the callback's url equals. Index 0 picks by
        	// shop_type ("ristorante", "hotel", "rivenditore", otherwise the default). Indexes 1
        	// to 3 give one fixed icon for every item, and an unmatched url keeps the default.
        	// Example: shop_type "hotel" gets icona_hotel from feed 0 but icona_ristorante from
        	// feed 1.
        	if(url.equals(Urls.getURLS().get(0)))
        	{
        		if(entry.text("shop_type").equals("ristorante"))
        		{
        			drawableImg = R.drawable.icona_ristorante;
        		}
        		if(entry.text("shop_type").equals("hotel"))
        		{
        			drawableImg = R.drawable.icona_hotel;
        		}
        		if(entry.text("shop_type").equals("rivenditore"))
        		{
        			drawableImg = R.drawable.icona_rivenditori;
        		}
        		
        	}
        	/*drawable per i ristoranti*/
        	if(url.equals(Urls.getURLS().get(1)))
        	{
        		drawableImg = R.drawable.icona_ristorante;
        	}
        	
        	/*drawable per gli hotel*/
        	if(url.equals(Urls.getURLS().get(2)))
        	{
        		drawableImg = R.drawable.icona_hotel;
        	}
        	
        	/*drawable per i rivenditori*/
        	if(url.equals(Urls.getURLS().get(3)))
        	{
        		drawableImg = R.drawable.icona_rivenditori;
        	}
        	
        	System.out.println("ID------Mappa---"+entry.text("id"));

        	// Html.fromHtml turns tags and entities in the feed title into plain text; the site
        	// becomes the marker snippet and the item id is kept for FindID.
        	setUpMap(lat1, long1, Html.fromHtml(entry.text("title")).toString(), entry.text("site"), entry.text("id"),drawableImg);
        	
        }
        
        pd.dismiss();
	}
	
	/**
	 * Adds one marker and records it in MapArray with the id Google Maps assigned, which is the
	 * key FindID later matches; the my-location layer is switched on again at each call.
	 */
	private void setUpMap(double lat, double lon, String title, String website, String id, int drawMar) {
		
		mMap.setMyLocationEnabled(true);
		Marker m = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title(title).snippet(website).icon(BitmapDescriptorFactory.fromResource(drawMar)));
		
		MapWithID mwi = new MapWithID(lat, lon, title, website, id , m.getId());
		MapArray.add(mwi);
	}
	
    /**
     * Builds the camera listener, then asks GPSTracker for a location if it can get one, or shows
     * its settings alert otherwise.
     */
    public void StartGPSTracker()
    {
    	gtl = new GPSTracker.GPSTrackerGotLocation() {
    		
			public void onLocationChanged(Location location) 
			{
				
				CameraUpdate cu = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
				CameraUpdate zu = CameraUpdateFactory.zoomTo(10f);
		    	
				mMap.moveCamera(cu);
				mMap.animateCamera(zu);
				
			}
			
		};
       
	    gps = new GPSTracker(this, gtl);
	    
	    if(gps.canGetLocation())
	    	gps.getLocation(gtl);
	    else
	    	gps.showSettingsAlert();
    }
    
    /**
     * Picks the location array for the language, fills the action-bar list from that resource with
     * this activity as listener, and adds a Refresh action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	
    	if(prefs.getString("language", "").equals("Italiano"))
		{
    		categories = getResources().getStringArray(R.array.locations_it);
		}
		else
		{
			categories = getResources().getStringArray(R.array.locations_en);
		}
    	Context context = getSupportActionBar().getThemedContext();
    	
    	ArrayAdapter<CharSequence> list;
    	
    	if(prefs.getString("language", "").equals("Italiano"))
		{
    		list = ArrayAdapter.createFromResource(context, R.array.locations_it, R.layout.sherlock_spinner_item);
		}
		else
		{
    		list = ArrayAdapter.createFromResource(context, R.array.locations_en, R.layout.sherlock_spinner_item);
		}
    	
    	list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
    	
    	
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getSupportActionBar().setListNavigationCallbacks(list, this);
    	
    	// onOptionsItemSelected finds this item by its title, so both strings must stay equal.
    	menu.add("Refresh").setIcon(R.drawable.ic_refresh2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	    return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// Refresh re-reads "link", which onNavigationItemSelected last saved, clears the markers
    	// and fetches again; control then falls through to the switch, where the default returns
    	// the superclass result.
    	if(item.getTitle().equals("Refresh") && mMap != null)
    	{
    		prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	    String link = prefs.getString("link", "Def_Name");
    		mMap.clear();
    		
    		aq = new AQuery(this);
    	    
    	    xmlSpicesParse(link);
    	}
    	
        switch (item.getItemId()) {
        case android.R.id.home:
        	
        	finish();
        	return true;
        	
        default:
        		return super.onOptionsItemSelected(item);
        }
    }

	/**
	 * Maps the chosen position to a feed URL and stores positions 0 to 3 in Urls.PinType; any
	 * other position leaves PinType unchanged. With a map, it clears the markers, saves the URL
	 * under "link" for Refresh and later launches, then fetches it. Example: position 2 sets
	 * PinType "2" and loads Urls.getURLS().get(2), so every item gets the hotel icon. Always
	 * returns false.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) 
	{
		String url = Urls.getURLS().get(itemPosition);
		
		
		
		if(itemPosition == 0)
		{
			Urls.PinType = "0";
		}
		
		if(itemPosition == 1)
		{
			Urls.PinType = "1";
		}
		
		if(itemPosition == 2)
		{
			Urls.PinType = "2";
		}
		
		if(itemPosition == 3)
		{
			Urls.PinType = "3";
		}
		
		// Without a map (no Play services) there is nowhere to put the shops.
		if(mMap == null)
		{
			return false;
		}
		mMap.clear();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
		editor.putString("link", url);
		editor.commit();
		
		aq = new AQuery(this);
    	
    	xmlSpicesParse(url);
		
		
		return false;
	}

}
