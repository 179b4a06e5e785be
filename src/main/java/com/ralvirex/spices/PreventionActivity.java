/*
 * Follows the same flow as MixturesActivity for prevention data. It appends the intent's spice id
 * to Urls.Spices_Prevenzione, fetches the XML asynchronously through AQuery, and the named
 * callback turns each item's id and desc into rows. Those rows are shown with AccompagniaAdapter,
 * so a tap opens AccompagnaDetails. The callback also stores the share text in the static
 * ShareUtils.Text_To_Share. The share submenu reads that field whenever it is used.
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
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.google.android.gms.plus.PlusShare;
import com.ralvirex.R;
import com.ralvirex.Utils.Urls;
import com.ralvirex.Utils.Utils;
import com.ralvirex.share.FacebookShare;
import com.ralvirex.share.ShareUtils;
import com.ralvirex.share.TwitterShare;

import java.util.ArrayList;
import java.util.List;

public class PreventionActivity extends SherlockActivity {
	
	TextView Title;

	Dialog dialog;

	//Back To Home
	ActionBar BackHome;
	
	String id_spices;
	ListView lv;

	//XML parser variables
	AQuery aq;	
	/**
	 * The initializer runs for each new instance, so appending the id in onCreate always starts
	 * from the base URL.
	 */
	String xmlPath = Urls.Spices_Prevenzione;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 9 and below this check and the next both match. API 10 matches only the next one.
		// Both run before setContentView, as Android requires.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	    // The theme must be set before setContentView so the inflated layout uses it.
	    setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		// This reuses the mixtures layout, so the list, title and progress bar share their ids
		// with MixturesActivity.
		setContentView(R.layout.activity_mixtures);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/hollow.ttf");

		Title = (TextView)findViewById(R.id.title);
		Title.setTypeface(tf);
		Title.setTextSize(45);
		Title.setTextColor(Color.parseColor("#0099CC"));
		// The styled title is hidden, and the action bar title below acts as the heading.
		Title.setVisibility(View.GONE);
		
		// action bar
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(
				R.drawable.bg_alto);

		getSupportActionBar().setBackgroundDrawable(bg);

		BackHome = getSupportActionBar();

		BackHome.setDisplayHomeAsUpEnabled(true);

		BackHome.setIcon(R.drawable.menu);

		BackHome.setTitle("Prevenzione..");
		
		id_spices = getIntent().getStringExtra("id_spices");
		
		lv = (ListView)findViewById(R.id.listView1);
		
		aq = new AQuery(this);

		// A missing extra makes the concatenation append the text "null".
		xmlPath += id_spices;

		// The fetch starts before the network check, so it is attempted even when offline. The
		// alert that follows only informs the user.
		xmlPreventionParse(xmlPath);

		if(!Utils.isNetworkAvailable(getApplicationContext())){
			Utils.showAlert(getApplicationContext(),PreventionActivity.this);
		}
	}

	public void xmlPreventionParse(String urlString){
		// AQuery calls back the method named by the string on this activity, so
		// xmlPreventionCallback must stay public with this exact name and signature.
		aq.progress(R.id.progressBar1).ajax(urlString, XmlDom.class, this, "xmlPreventionCallback");  

	}

	public void xmlPreventionCallback(String url, XmlDom xml, AjaxStatus status){
		// no document when the request failed
		if (xml == null) {
			return;
		}
		// Each <item> element yields one row. An empty result leaves the list empty.
		List<XmlDom> entries = xml.tags("item");

		List<String> id = new ArrayList<String>();
		List<String> desc = new ArrayList<String>();

		for(XmlDom entry: entries){
			id.add(entry.text("id"));
			desc.add(entry.text("desc"));
			// Each pass overwrites this, so only the last item's desc survives. For example, descs
			// "A" then "B" leave "Prevenzione:B".
			ShareUtils.Text_To_Share = "Prevenzione:"+entry.text("desc");
		}
		// desc supplies both the row text and the detail description. The detail title is the
		// fixed one AccompagniaAdapter sends.
		lv.setAdapter(new AccompagniaAdapter(this, id, desc));

	}

	// ADD ITEMS TO THE ACTIONBAR
	public boolean onCreateOptionsMenu(Menu menu) {

		// Builds the share submenu shown as a single always-visible action bar button.
		SubMenu subMenu2 = menu.addSubMenu("Share");
		subMenu2.add("Facebook").setIcon(R.drawable.facebook);
		subMenu2.add("Twitter").setIcon(R.drawable.twitter);
		subMenu2.add("Google+").setIcon(R.drawable.google);
		subMenu2.add("Email").setIcon(R.drawable.mail);
		subMenu2.add("Message").setIcon(R.drawable.message);
		MenuItem subMenu2Item = subMenu2.getItem();
		subMenu2Item.setIcon(R.drawable.button_share_left);
		subMenu2Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {


		// Matching is by title, so these strings must equal those added in onCreateOptionsMenu. A
		// share branch then continues into the switch's default case.
		if (item.getTitle().equals("Facebook")) {
			Intent facebook = new Intent(this, FacebookShare.class);
			facebook.putExtra("facebook_share", ShareUtils.Text_To_Share);
			startActivity(facebook);
		}
		if (item.getTitle().equals("Twitter")) {
			// Uri.encode escapes the text so it is valid as the status query value.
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
		// The home item is the up arrow enabled in onCreate, and it closes this screen.
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
