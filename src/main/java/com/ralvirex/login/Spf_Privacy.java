/*
 * Shows a page from a fixed web address in a WebView, with a Close button that finishes the
 * activity. If no network is available when the activity is created, Utils.showAlert is called
 * over the page.
 */
package com.ralvirex.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ralvirex.R;
import com.ralvirex.Utils.Utils;

public class Spf_Privacy extends Activity
{
	
	WebView web;
	Button Close;
	TextView Privacy;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		// The title bar has to be removed before setContentView, or the window feature request
		// fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spf_privacy);
		
		web = (WebView) findViewById(R.id.terms_condidions);
		
		web.loadUrl("http://www.app-host.example/site/spices_android/terms_conditions.html");
				
		Close = (Button) findViewById(R.id.close);
		
		String store = getResources().getString(R.string.privacy);
		
		Close.setOnClickListener(new View.OnClickListener() 
		{
				public void onClick(View v)
				{
					finish();
				}
	
		});
		
		if(!Utils.isNetworkAvailable(getApplicationContext()))
		{
			Utils.showAlert(getApplicationContext(), Spf_Privacy.this);
		}
		
	}
	
	@Override
	public void onStart()
	{	
		super.onStart();
	}
   	
	/**
	 * Empty, so the back key does nothing and Close is the only way out of this screen.
	 */
	@Override
	public void onBackPressed() 
	{
		
	}
}
