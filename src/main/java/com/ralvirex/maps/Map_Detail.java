/*
 * Activity that lays out a shop detail page and asks AQuery for the XML of the shop whose id is in
 * the "id_spices" extra. AQuery calls xmlShopCallback by name when the answer arrives. The
 * callback copies the first item's fields into static fields of Urls, which stay set after this
 * screen closes. It then fills the views, choosing the Italian or English description from the
 * "language" preference, and loads the image from the web path. The up arrow finishes the
 * activity.
 */
package com.ralvirex.maps;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.ralvirex.R;
import com.ralvirex.Utils.Urls;
import com.ralvirex.Utils.Utils;

/**
 * Details of the shop whose id comes in the "id_spices" extra, loaded from Urls.Shop_Details.
 */
public class Map_Detail extends SherlockActivity {
	TextView Fornitore, Indirizzo, Website, Details;
	ImageView Image;
	ActionBar BackHome;
	SharedPreferences prefs;
	AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		setContentView(R.layout.map_detail);
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_alto);
		getSupportActionBar().setBackgroundDrawable(bg);
		BackHome = getSupportActionBar();
		BackHome.setDisplayHomeAsUpEnabled(true);
		BackHome.setIcon(R.drawable.menu);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		BackHome.setTitle(prefs.getString("language", "").equals("Italiano") ? "Dettagli negozio" : "Shop details");

		Fornitore = (TextView) findViewById(R.id.shop_fornitore);
		Indirizzo = (TextView) findViewById(R.id.shop_indirizzo);
		Website = (TextView) findViewById(R.id.shop_website);
		Details = (TextView) findViewById(R.id.shop_details);
		Image = (ImageView) findViewById(R.id.shop_image);

		// Only a warning: the request below is made either way.
		if (!Utils.isNetworkAvailable(getApplicationContext())) {
			Utils.showAlert(getApplicationContext(), Map_Detail.this);
		}

		aq = new AQuery(this);
		// The string "xmlShopCallback" must match the public method's name and parameters, because
		// AQuery finds the callback by reflection.
		aq.ajax(Urls.Shop_Details + getIntent().getStringExtra("id_spices"), XmlDom.class, this, "xmlShopCallback");
	}

	public void xmlShopCallback(String url, XmlDom xml, AjaxStatus status) {
		// no document, or no such shop
		XmlDom shop = xml != null ? xml.tag("item") : null;
		if (shop == null) {
			return;
		}
		Urls.static_fornitore = shop.text("title");
		Urls.static_inddirizzo = shop.text("address");
		Urls.static_website = shop.text("site");
		Urls.static_more_details = shop.text("ita_desc");
		Urls.static_more_details_en = shop.text("eng_desc");
		Urls.static_images = shop.text("image");

		// The title and descriptions may contain HTML; fromHtml(...).toString() keeps only their
		// text, so "Hotel Cannella" shows without tags.
		Fornitore.setText(Html.fromHtml(Urls.static_fornitore).toString());
		Indirizzo.setText(Urls.static_inddirizzo);
		Website.setText(Urls.static_website);
		if (prefs.getString("language", "").equals("Italiano")) {
			Details.setText(Html.fromHtml(Urls.static_more_details).toString());
		} else {
			Details.setText(Html.fromHtml(Urls.static_more_details_en).toString());
		}
		// The image address is PathWeb, then shop_image_path, then the item's file name, for
		// example "cannella.png".
		aq.id(Image).image(Urls.PathWeb + Urls.shop_image_path + Urls.static_images);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) arrow, enabled in onCreate, closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
