/*
 * Shows a Wikipedia article inside a WebView. The saved "language" preference selects the Italian
 * or English site. The intent extras "title" and "wiki_name" supply the action bar title and the
 * article name appended to the base URL. The action bar's up button closes the activity.
 */
package com.ralvirex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class WikiActivity extends SherlockActivity {

	private WebView wiki;
	private String string_title;
	private String string_wiki_name;
	private String url;
	SharedPreferences prefs;
	ActionBar BackHome;
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.activity_wiki);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Only the exact value "Italiano" selects Italian; any other value, including the ""
		// returned when the key is missing, selects English.
		if(prefs.getString("language", "").equals("Italiano"))
		{
			url = "http://it.wikipedia.org/wiki/";
		}
		else
		{
			url = "http://en.wikipedia.org/wiki/";
		}
		
		intent = getIntent();
		
		BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_alto);
		getSupportActionBar().setBackgroundDrawable(bg);
		BackHome = getSupportActionBar();

		// The up arrow sends android.R.id.home, which onOptionsItemSelected handles by finishing.
		BackHome.setDisplayHomeAsUpEnabled(true);
		BackHome.setIcon(R.drawable.menu);

		
		// Missing extras come back null, and string concatenation turns null into "null" in both
		// the title and the URL.
		string_title = intent.getStringExtra("title");
		string_wiki_name = intent.getStringExtra("wiki_name");

		
		BackHome.setTitle("Wikipedia: " + string_title);
		wiki = (WebView)findViewById(R.id.wikiDetails);
		// JavaScript is turned on and images load automatically for the article pages.
		wiki.getSettings().setJavaScriptEnabled(true);
		wiki.getSettings().setLoadsImagesAutomatically(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of opening an
		// external browser.
		wiki.setWebViewClient(new WebViewClient());
		wiki.loadUrl(url + string_wiki_name);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// No items are added, but returning true still lets the menu show, and the home button
		// keeps working.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String title = item.getTitle().toString();
		boolean returnValue;
    	if(title.equals("Wikipedia"))
    	{
    		
    	}else if(title.equals("Search"))
    	{
    		
    	}
		// Home closes this screen and returns to the previous one; any other item id goes to the
		// superclass.
		switch (item.getItemId()){
		case android.R.id.home:
			this.finish();
			returnValue = true;
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}

}
