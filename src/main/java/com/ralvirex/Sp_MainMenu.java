/*
 * Activity that sets up the main menu's action bar and two buttons. It labels them in Italian or
 * English from the "language" preference and sends a tap to either the map screen or the options
 * screen. Opening the options also finishes this activity, so the menu is built again, with new
 * labels, the next time it is started. The network check at the end of onCreate only shows a
 * warning dialog; the menu stays usable offline.
 */
package com.ralvirex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.ralvirex.Utils.Utils;
import com.ralvirex.maps.BasicMapActivity;
import com.ralvirex.options.Spf_MainOptions;

/**
 * Main menu, opened after sign-in: the map of shops and the options. Labels follow the stored
 * "language"; Spf_MainOptions restarts this screen so that a new language shows.
 */
public class Sp_MainMenu extends SherlockActivity {
	Button Maps;
	Button Options;
	ActionBar BackHome;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the inflated layout picks it up.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		setContentView(R.layout.sp_main_menu);
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_alto);
		getSupportActionBar().setBackgroundDrawable(bg);
		BackHome = getSupportActionBar();
		BackHome.setIcon(R.drawable.menu);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Maps = (Button) findViewById(R.id.menu_maps);
		Options = (Button) findViewById(R.id.menu_options);
		if (prefs.getString("language", "").equals("Italiano")) {
			BackHome.setTitle("Menu principale");
			Maps.setText("Mappe");
			Options.setText("Opzioni");
		} else {
			BackHome.setTitle("Main menu");
			Maps.setText("Maps");
			Options.setText("Options");
		}

		Maps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Sp_MainMenu.this, BasicMapActivity.class));
			}
		});
		// The options screen reopens the main menu when it closes.
		Options.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Sp_MainMenu.this, Spf_MainOptions.class));
				// Finishing drops this menu from the back stack; otherwise a copy with the old
				// language's labels would stay beneath the options screen.
				finish();
			}
		});

		if (!Utils.isNetworkAvailable(getApplicationContext())) {
			Utils.showAlert(getApplicationContext(), this);
		}
	}
}
