/*
 * Dialog that inflates the about_us layout in onCreate and fills its text view with a description
 * chosen by the "language" preference: Italian when it equals "Italiano", English in every other
 * case.
 */
package com.ralvirex;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

/**
 * "About" dialog of the login screen: the app's description in the stored language.
 */
public class AboutUs extends Dialog {

	public AboutUs(Activity context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		TextView about = (TextView) findViewById(R.id.about_text);
		// A missing preference reads as "", so the English text shows until a language is stored.
		if (prefs.getString("language", "").equals("Italiano")) {
			about.setText("Una applicazione sviluppata \n da ExampleSoft \n www.examplesoft.example \n Seguici");
		} else {
			about.setText("An application developed \n from ExampleSoft \n www.examplesoft.example \n Follow Us");
		}
	}
}
