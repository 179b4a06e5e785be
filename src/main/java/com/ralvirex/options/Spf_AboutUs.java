/*
 * Shows an about page with a description in the chosen language, a company logo, two social
 * buttons and five app images, each of which leaves the app through an ACTION_VIEW intent.
 * onCreate does all the wiring. It requests the window feature and sets the theme before
 * setContentView, sets up the action bar with a back arrow, warns when offline and then picks
 * Italian or English text from the "language" preference. The social buttons and app images ask
 * for confirmation in a dialog first. The app images share golink, which keeps the chosen link in
 * a field that the dialog reads when the user confirms.
 */
package com.ralvirex.options;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralvirex.R;
import com.ralvirex.Utils.Urls;
import com.ralvirex.Utils.Utils;

public class Spf_AboutUs extends SherlockActivity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * url is set by each app image listener just before golink. UrlApp keeps that value until the
	 * dialog's positive button reads it.
	 */
	String radioButtonSelected,title_main_clas,about_desc,url,UrlApp;
	Bundle intent;
	Resources res ;
	Typeface tf;
	TextView about_description;
	ImageView app1,app2,app3,app4,app5,logoCompany;
	Button facebookIcon,googleIcon;

	CheckBox SocialLogin,Sound;
	ActionBar BackHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Verifica SDK
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		// On API levels up to Honeycomb the title bar is dropped. Both checks pass on Gingerbread
		// and below. Window features must be requested before setContentView, so these lines
		// cannot move below it.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The theme is set before setContentView so that the layout and the Sherlock action bar
		// are built with it.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		setContentView(R.layout.spf_aboutus);
		// The cast assumes bg_alto is a bitmap resource; any other drawable type throws
		// ClassCastException here.
		BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_alto);
		getSupportActionBar().setBackgroundDrawable(bg);

		logoCompany = (ImageView)findViewById(R.id.logo_company);
		// Unlike the social buttons and app images, the logo opens the site at once, with no
		// confirmation dialog.
		logoCompany.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				// CATEGORY_BROWSABLE limits the match to activities that can be opened from a
				// browser link.
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				i.setData(Uri.parse("http://www.examplesoft.example"));
				startActivity(i);

			}
		});

		facebookIcon = (Button)findViewById(R.id.facebook_icon);
		googleIcon = (Button)findViewById(R.id.google_icon);
		
		facebookIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// setCancelable(false) stops the back key from dismissing the dialog, so the user
				// must choose Continua or Annulla.
				new AlertDialog.Builder(Spf_AboutUs.this)
				.setMessage("Vuoi chiudere l'applicazione \n e andare sulla pagina Facebook \n di ExampleSoft?")
				.setCancelable(false)
				.setPositiveButton("Continua", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(Intent.ACTION_VIEW);
					   	// If no installed app can handle this link, startActivity throws
					   	// ActivityNotFoundException, which nothing here catches.
					   	i.setData(Uri.parse(Urls.Like_Facebook_Acrmnet));
					    startActivity(i);
					     
					}
				})
				.setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.show();
			}
		});
		
		// This is the same confirmation flow as the Facebook button, but it opens the Google+ link
		// constant from Urls.
		googleIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				new AlertDialog.Builder(Spf_AboutUs.this)
				.setMessage("Vuoi chiudere l'applicazione \n e andare sulla pagina Google+ \n di ExampleSoft?")
				.setCancelable(false)
				.setPositiveButton("Continua", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(Intent.ACTION_VIEW);
					   	i.setData(Uri.parse(Urls.Like_Google_Acrmnet));
					    startActivity(i);
					     
					}
				})
				.setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.show();
			}
		});
		about_description = (TextView)findViewById(R.id.description_company);
		app1 = (ImageView) findViewById(R.id.imageView1);
		app2 = (ImageView) findViewById(R.id.imageView2);
		app3 = (ImageView) findViewById(R.id.imageView3);
		app4 = (ImageView) findViewById(R.id.imageView4);
		app5 = (ImageView) findViewById(R.id.imageView5);
		
		//Force setDisplayHomeAsUpEnabled to true.
		BackHome = getSupportActionBar();
		BackHome.setDisplayHomeAsUpEnabled(true);
		BackHome.setIcon(R.drawable.menu);

		//Controllo lo stato della connessione
		if (!Utils.isNetworkAvailable(getApplicationContext()) ) {
			Utils.showAlert(getApplicationContext(),this);
		}
		tf = Typeface.createFromAsset(getAssets(), "fonts/champagnebold.ttf");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();

		res = getResources();
		//Testo dell'informazione
		if(prefs.getString("language", "").equals("Italiano")){
			about_desc = "Una applicazione sviluppata \n da ExampleSoft \n www.examplesoft.example \n Seguici";
			title_main_clas = "Chi Siamo";

		}else{
			about_desc =   "An application developed \n from ExampleSoft \n www.examplesoft.example \n Follow Us";
			title_main_clas = "About Us";
		}
		BackHome.setTitle(title_main_clas);		
		about_description.setText(about_desc);

	//Apri Link applicazioni AppStore e GooglePlay
	app1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
		   url = Utils.Link_ios_Moreorless;
	       golink(url);
	     
		}
	});

	app2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
		  url = Utils.Link_ios_PetIsland;
	      golink(url);
		}
	});
	
	app3.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
		  url = Utils.Link_ios_SwapIsland;
	      golink(url);
		}
	});
	
	app4.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
		 url = Utils.Link_android_NapoMemo;
	     golink(url);
		}
	});
	
	app5.setOnClickListener(new View.OnClickListener() {
		public void onClick(View arg0) {
		  url = Utils.Link_android_NapoXmas;
	      golink(url);
		}
	});

	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		return true;
	}
	/**
	 * The home arrow finishes this activity and returns to whatever is below it on the back stack;
	 * other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			return true;
		default:
			// If we got here, the user's action was not recognized.
			// Invoke the superclass to handle it.
			return super.onOptionsItemSelected(item);

		}
	}
	public void onStart() {
		super.onStart();

	}

	/**
	 * golink shows a non-cancelable Si/No dialog. Si opens the given link with ACTION_VIEW and No
	 * only closes the dialog.
	 */
	public void golink(String LinkApp){
		// The link is kept in a field because the positive listener runs later. Each call
		// overwrites it before showing, so the dialog always opens the link from the most recent
		// tap.
		UrlApp = LinkApp;
	    new AlertDialog.Builder(Spf_AboutUs.this).setMessage("Desideri chiudere l'applicazione \n e andare sul link?").setCancelable(false)
		.setPositiveButton("Si", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				 Intent i = new Intent(Intent.ACTION_VIEW);
				 i.setData(Uri.parse(UrlApp));
				 startActivity(i);
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();	
	}


}
