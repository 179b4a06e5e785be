/*
 * Activity that reads a title, a description and a Wikipedia page name from the intent that
 * started it. It shows the title and description as plain text with the HTML stripped and adds a
 * "Wikipedia" entry to the action bar. Choosing that entry starts WikiActivity with the title and
 * the page name, and the up arrow finishes the screen. The action bar title follows the "language"
 * preference.
 */
package com.ralvirex.symptoms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralvirex.R;
import com.ralvirex.WikiActivity;

/**
 * Shows one entry sent by MixturesListAdapter in the "name_sickness" and
 * "description_sickness" extras; the "Wikipedia" entry opens its "wiki_name" page.
 */
public class SymptomsDetails extends SherlockActivity {
	TextView Title;
	TextView Description;
	String name;
	String description;
	String wiki_name;
	ActionBar BackHome;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		// Reuses the recipe details layout; its title and description views are filled below.
		setContentView(R.layout.spf_recipes_details);
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_alto);
		getSupportActionBar().setBackgroundDrawable(bg);
		BackHome = getSupportActionBar();
		BackHome.setDisplayHomeAsUpEnabled(true);
		BackHome.setIcon(R.drawable.menu);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		BackHome.setTitle(prefs.getString("language", "").equals("Italiano") ? "Dettagli" : "Details");

		Title = (TextView) findViewById(R.id.titolo_riceta);
		Description = (TextView) findViewById(R.id.descrizione_riceta);

		Intent intent = getIntent();
		name = intent.getStringExtra("name_sickness");
		description = intent.getStringExtra("description_sickness");
		wiki_name = intent.getStringExtra("wiki_name");

		// fromHtml(...).toString() turns markup and entities into plain text before it is shown.
		Title.setText(Html.fromHtml(name).toString());
		Description.setText(Html.fromHtml(description).toString());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The entry has no id, so onOptionsItemSelected recognises it by its title, which must
		// read "Wikipedia" in both places.
		menu.add("Wikipedia").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("Wikipedia")) {
			Intent wiki = new Intent(this, WikiActivity.class);
			// name is the raw extra, markup included, as it was read in onCreate.
			wiki.putExtra("title", name);
			wiki.putExtra("wiki_name", wiki_name);
			startActivity(wiki);
			return true;
		}
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
