/*
 * Shows one entry handed over by intent extras. It reads the id, title and description, strips
 * HTML markup from them, and fills two TextViews. The heading depends on the "language"
 * preference: the passed title is used only for "Italiano", and a fixed English heading is used
 * otherwise. When offline, an alert is shown, but onCreate carries on anyway. Every start sends
 * one analytics screen view.
 */
package com.ralvirex.spices;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.androidquery.AQuery;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ralvirex.R;
import com.ralvirex.Utils.Utils;

public class AccompagnaDetails extends Activity {
	Bundle extras;
	Typeface tf;
	String id;
	String name;
	String description;
	ActionBar BackHome;
	TextView Description;
	TextView Title;
	AQuery aquery_recipes;
	String name_descrizione;
	String name_curiosita;
	SharedPreferences prefs;  
	
	//Analytics
	private GoogleAnalytics mGaInstance; 
	private Tracker mGaTracker;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spf_recipes_details);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Log.d("LANGUAGE",prefs.getString("language", ""));
		
		Title = (TextView)findViewById(R.id.titolo_riceta);

		Description = (TextView)findViewById(R.id.descrizione_riceta);

		// This only informs the user. The extras below are still read and displayed when offline.
		if(!Utils.isNetworkAvailable(getApplicationContext())){
			Utils.showAlert(getApplicationContext(), AccompagnaDetails.this);
		}
		
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		tf = Typeface.createFromAsset(getAssets(), "fonts/champagnebold.ttf");


		// The extra keys must match those written by AccompagniaAdapter's click listener.
		Intent intent = getIntent();
		id = intent.getStringExtra("id_accom");
		name = intent.getStringExtra("title_accom");
		description = intent.getStringExtra("description_accom");

		// A missing preference defaults to "", so it takes the English branch. For example,
		// "English" or an unset value both show "It goes well with...".
		if(prefs.getString("language", "").equals("Italiano")){
			Title.setText( Html.fromHtml(name).toString());
		}else{
			Title.setText( Html.fromHtml("It goes well with...").toString());
		}
		
		// Html.fromHtml(...).toString() keeps only the visible text, so tags such as <b> are
		// dropped rather than rendered.
		Description.setText( Html.fromHtml(description).toString());
		Log.d("ACCOMPAGNA",Html.fromHtml(name).toString());
	}
	 @Override
		public void onStart() {
			super.onStart();
			 // The tracker is assigned in onCreate, and the lifecycle always calls onCreate before
			 // onStart, so it is set here.
			 mGaTracker.sendView("/SpiciesDetails");
		    }
}
