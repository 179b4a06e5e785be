/*
 * Shows a single curiosity entry whose id, title and description arrive as intent extras. Both
 * texts are passed through Html.fromHtml(...).toString(), so only their plain text appears. An
 * offline alert is raised without halting setup. Each start logs one analytics screen view.
 */
package com.ralvirex.spices;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.androidquery.AQuery;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ralvirex.R;
import com.ralvirex.Utils.Utils;

public class CuriositaDetails extends Activity {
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

	//Analytics
	private GoogleAnalytics mGaInstance; 
	private Tracker mGaTracker;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is called before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spf_curiosita_details);


		Title = (TextView)findViewById(R.id.titolo_riceta);

		Description = (TextView)findViewById(R.id.descrizione_riceta);

		// This is an alert only. The extras are still read and shown when there is no network.
		if(!Utils.isNetworkAvailable(getApplicationContext())){
			Utils.showAlert(getApplicationContext(), CuriositaDetails.this);
		}

		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker("UA-XXXXXXXX-X");

		tf = Typeface.createFromAsset(getAssets(), "fonts/champagnebold.ttf");


		// The keys must match the putExtra keys used by CuriositaAdapter's click listener.
		Intent intent = getIntent();
		id = intent.getStringExtra("id_curiosity");
		name = intent.getStringExtra("title_curiosity");
		description = intent.getStringExtra("description_curiosity");

		Title.setText( Html.fromHtml(name).toString());
		Description.setText( Html.fromHtml(description).toString());

		aquery_recipes = new AQuery(this);

	}
	@Override
	public void onStart() {
		super.onStart();
		// This reports the same view path as AccompagnaDetails, so analytics cannot tell the two
		// screens apart. The tracker exists because onCreate always runs before onStart.
		mGaTracker.sendView("/SpiciesDetails");
	}
}
