/*
 * Fetches an XML list for the spice id passed in the intent and shows each item's name in a
 * ListView through MixturesListAdapter. Tapping a row opens SymptomsDetails. The request is
 * asynchronous: onCreate starts it, and the AQuery library later calls xmlMixturesCallback, which
 * it looks up by name, with the parsed document. The screen also places a banner ad in the footer
 * and styles the action bar. A share submenu sends the static ShareUtils.Text_To_Share text, which
 * the callback sets. Until a response arrives, that text holds whatever value was last stored
 * there.
 */
package com.ralvirex.spices;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusShare;
import com.ralvirex.R;
import com.ralvirex.Utils.Urls;
import com.ralvirex.Utils.Utils;
import com.ralvirex.share.FacebookShare;
import com.ralvirex.share.ShareUtils;
import com.ralvirex.share.TwitterShare;

import java.util.ArrayList;
import java.util.List;

public class MixturesActivity extends SherlockActivity {
	
	TextView Title;

	Dialog dialog;

	//Back To Home
	ActionBar BackHome;
	
	String id_spices;
	ListView lv;
	
	// ADMOB VARIABLES	 
    private AdView adView;
    
	//XML parser variables
	AQuery aq;	
	/**
	 * This is only a default. onCreate replaces it with Urls.Spices_Accompagna plus the spice id
	 * before any request is made.
	 */
	String xmlPath = "http://www.spices-data.example/data_wp/spices_android/get_spices_sostituire.php?id_spices=";


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 9 and below both this check and the next one match, so the title feature is
		// requested twice. API 10 matches only the next check. Both run before setContentView, as
		// Android requires.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
	    // The theme is set before setContentView so the inflated layout picks it up.
	    setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		setContentView(R.layout.activity_mixtures);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/hollow.ttf");

		Title = (TextView)findViewById(R.id.title);
		Title.setTypeface(tf);
		Title.setTextSize(45);
		Title.setTextColor(Color.parseColor("#0099CC"));
		// The styled title is hidden, and the action bar title set below serves as the heading.
		Title.setVisibility(View.GONE);
		
		// ADMOB STUFF
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.footer_container);
		// Centers the banner that is added to this footer below.
		layout.setGravity(Gravity.CENTER);

		// Create the adView
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		// Add the adView to it
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest.Builder().build());
		
		// action bar
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(
				R.drawable.bg_alto);

		getSupportActionBar().setBackgroundDrawable(bg);

		BackHome = getSupportActionBar();

		BackHome.setDisplayHomeAsUpEnabled(true);

		BackHome.setIcon(R.drawable.menu);

		// This is the Italian heading shown in the action bar.
		BackHome.setTitle("Si accompagna con..");
		
		// If the extra is absent, the string concatenation at the URL step appends the literal
		// text "null".
		id_spices = getIntent().getStringExtra("id_spices");
		
		lv = (ListView)findViewById(R.id.listView1);
		
		aq = new AQuery(this);

		xmlPath = Urls.Spices_Accompagna+id_spices;

		// The request is started before the network check, so it is attempted even when offline.
		// The alert below only informs the user.
		xmlMixturesParse(xmlPath);

		if(!Utils.isNetworkAvailable(getApplicationContext())){
			Utils.showAlert(getApplicationContext(),MixturesActivity.this);
		}
	}

	public void xmlMixturesParse(String urlString){
		// AQuery shows progressBar1 while loading, parses the response as XmlDom, and calls the
		// method named by the string on this activity. That method must therefore stay public with
		// exactly this name and parameter list.
		aq.progress(R.id.progressBar1).ajax(urlString, XmlDom.class, this, "xmlMixturesCallback");  

	}

	public void xmlMixturesCallback(String url, XmlDom xml, AjaxStatus status){
		// no document when the request failed
		if (xml == null) {
			return;
		}
		// Each <item> element becomes one row. No items gives an empty adapter and an empty list.
		List<XmlDom> entries = xml.tags("item");

		List<String> id = new ArrayList<String>();
		List<String> name = new ArrayList<String>();
		List<String> desc = new ArrayList<String>();
		List<String> wiki_name= new ArrayList<String>();

		for(XmlDom entry: entries){
			id.add(entry.text("id"));
			name.add(entry.text("name"));
			desc.add(entry.text("desc"));
			wiki_name.add(entry.text("wiki_name"));
			// This is overwritten on every pass, so only the last item's desc remains. For
			// example, descs "A" then "B" leave "Si accompagna con:B". With no items, the previous
			// value is kept.
			ShareUtils.Text_To_Share = "Si accompagna con:"+entry.text("desc");
		}
		// All four lists get one entry per item, so they always have equal length, which the
		// adapter relies on.
		MixturesListAdapter adapter = new MixturesListAdapter(this,id,name,desc,wiki_name);

		lv.setAdapter(adapter);
	}

	// ADD ITEMS TO THE ACTIONBAR
	public boolean onCreateOptionsMenu(Menu menu) {

		SubMenu subMenu2 = menu.addSubMenu("Share");
		subMenu2.add("Facebook").setIcon(R.drawable.facebook);
		subMenu2.add("Twitter").setIcon(R.drawable.twitter);
		subMenu2.add("Google+").setIcon(R.drawable.google);
		subMenu2.add("Email").setIcon(R.drawable.mail);
		subMenu2.add("Message").setIcon(R.drawable.message);
		// This is the submenu's own action bar entry, which is always shown as the share button.
		MenuItem subMenu2Item = subMenu2.getItem();
		subMenu2Item.setIcon(R.drawable.button_share_left);
		subMenu2Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {


		// Items are matched by title, so these strings must stay identical to the ones added in
		// onCreateOptionsMenu. Each branch is independent, and a share item then falls through to
		// the switch's default case.
		if (item.getTitle().equals("Facebook")) {
			Intent facebook = new Intent(this, FacebookShare.class);
			facebook.putExtra("facebook_share", ShareUtils.Text_To_Share);
			startActivity(facebook);
		}
		if (item.getTitle().equals("Twitter")) {
			// Uri.encode escapes the share text so it can sit in the status query parameter.
			TwitterShare Twitter  = new TwitterShare(this, "http://twitter.com/?status=" + Uri.encode(ShareUtils.Text_To_Share));
			Twitter.show();

		}
		if (item.getTitle().equals("Google+")) {
			Intent shareIntent = new PlusShare.Builder(this)
			.setType("text/plain")
			.setText(ShareUtils.Text_To_Share)
			.setContentUrl(Uri.parse("https://developers.google.com/+/"))
			.getIntent();
			startActivityForResult(shareIntent, 0);
		}
		if (item.getTitle().equals("Email")) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT,ShareUtils.Text_To_Share);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
		}
		if (item.getTitle().equals("Message")) {
			Uri smsUri = Uri.parse("tel:100861");
			Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
			intent.putExtra("sms_body", ShareUtils.Text_To_Share);
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
		}
		// android.R.id.home is the up arrow enabled by setDisplayHomeAsUpEnabled in onCreate. Here
		// it simply closes the screen.
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onDestroy() {
		// The ad view is released before super.onDestroy. The null check covers the case where
		// onCreate never reached its creation.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
