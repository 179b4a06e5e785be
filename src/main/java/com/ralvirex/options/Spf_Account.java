/*
 * Shows the signed-in user's name and photo and offers a logout for Facebook or Google+, chosen by
 * Utils.LoginType. A Facebook login is shown at once in onCreate from Utils.fbUser, with the photo
 * loaded by AQuery. A Google login is shown only in onConnected, after onStart has connected the
 * PlusClient. The client is disconnected in onStop, reconnected whenever it disconnects and
 * reconnected after a successful result for known request codes. Either logout starts Sp_New_Login
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
package com.ralvirex.options;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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
import com.androidquery.AQuery;
import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.ralvirex.R;
import com.ralvirex.Utils.MomentUtil;
import com.ralvirex.Utils.SaveData;
import com.ralvirex.Utils.Utils;
import com.ralvirex.login.Sp_New_Login;

import java.net.URL;

public class Spf_Account extends SherlockActivity implements
GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String name,surname,nickname,id_phone,radioButtonSelected,title_main_clas,facebook_title;
	Bundle intent;
	Resources res ;
	Typeface tf;
	Button FacebookLogout,googleLogout;
	ImageView profile_photo;
	Bitmap mIcon1;
	TextView Nome;
	private ConnectionResult mConnectionResult;
	PlusClient mPlusClient;
	/**
	 * Holds this activity; it is used to create the AQuery helper.
	 */
	public  Activity context;
	AQuery general;
	SaveData save_user;
	CheckBox SocialLogin,Sound;
	ActionBar BackHome;
	URL img_value = null;
	/**
	 * These are the preference keys for the stored profile strings read in onCreate.
	 */
	private static final String TEXT_NAME_KEY = "spices_name_phone";
	private static final String TEXT_SURNAME_KEY = "spices_surname_phone";
	private static final String TEXT_NICKNAME_KEY = "spices_nickname_phone";
	private static final String TEXT_IDPHONE_KEY = "spices_id_phone";
	/**
	 * This request code is one of the codes onActivityResult accepts before reconnecting the
	 * PlusClient.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Verifica SDK
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
	        requestWindowFeature(Window.FEATURE_NO_TITLE);

	    // These checks drop the title bar on API levels up to Honeycomb. They must stay before
	    // setContentView, since window features cannot be requested afterwards.
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	    setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		setContentView(R.layout.spf_account);
		context = this;
		// AQuery, bound to this activity, loads profile photos into the ImageView by URL. The
		// PlusClient built next uses this activity for both callback interfaces and is not
		// connected until onStart.
		general = new AQuery(context);
		//Connection GooglePlay
		mPlusClient = new PlusClient.Builder(this, this, this)
		.setActions(MomentUtil.ACTIONS)
		.build();
		BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_alto);
		getSupportActionBar().setBackgroundDrawable(bg);

        // Each missing key reads as the placeholder "No Preferences!" rather than null.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        //Set values from File preferences
		name = prefs.getString(TEXT_NAME_KEY, "No Preferences!");
		surname = prefs.getString(TEXT_SURNAME_KEY, "No Preferences!");
		nickname = prefs.getString(TEXT_NICKNAME_KEY, "No Preferences!");
		id_phone = prefs.getString(TEXT_IDPHONE_KEY, "No Preferences!");
        FacebookLogout = (Button)findViewById(R.id.logout);
        googleLogout = (Button)findViewById(R.id.sign_out_button);
        //Force setDisplayHomeAsUpEnabled to true.
        BackHome = getSupportActionBar();
        BackHome.setDisplayHomeAsUpEnabled(true);
        BackHome.setIcon(R.drawable.menu);

        profile_photo = (ImageView)findViewById(R.id.profile_photo);
        // Fetch reference TextView
        Nome = (TextView)findViewById(R.id.nome_uttente);
        //Controllo lo stato della connessione
        if (!Utils.isNetworkAvailable(getApplicationContext()) ) {
            Utils.showAlert(getApplicationContext(),this);
        }
        tf = Typeface.createFromAsset(getAssets(), "fonts/champagnebold.ttf");
        res = getResources();
        //Change Language in localize.
        if(prefs.getString("language", "").equals("Italiano")){
            title_main_clas = "Profilo";
            facebook_title = "Esci";
        }else{
            title_main_clas = "Account";
            facebook_title = "Logout"; 
        }
        BackHome.setTitle(title_main_clas);
        FacebookLogout.setText(facebook_title);
		// With a Facebook login, Utils.fbUser must be set.
		if(Utils.LoginType.equals("facebook")){
		// On the Facebook path, only the Facebook button is shown. The name label reads as first
		// and last name, then the birthday on a second line.
		FacebookLogout.setVisibility(View.VISIBLE);
		googleLogout.setVisibility(View.GONE);
		Nome.setText(Utils.fbUser.getFirstName()+" "+Utils.fbUser.getLastName()+"\n"+Utils.fbUser.getBirthday());
		try{
        // The photo URL is the Graph picture endpoint for the user's id with type=large. Any
        // exception is printed and the photo view keeps its layout image.
        general.id(profile_photo).image("http://graph.facebook.com/"+ Utils.fbUser.getId() + "/picture?type=large");
		}catch(Exception e){
			e.printStackTrace();
		}
		}
		FacebookLogout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
            	if(Utils.LoginType.equals("facebook")){
        			// Closing and clearing the active session drops the stored token. ishaILoguar
        			// is reset to 0 together with it.
        			Session.getActiveSession().closeAndClearTokenInformation();
        			Utils.ishaILoguar = 0;
            	}
                //Click logout Facebook and start new login.
                Intent intent = new Intent(getApplicationContext(),Sp_New_Login.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing Sp_New_Login in
                // the task, and finish() removes this one as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        googleLogout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                 // Only a Google login reaches this block; with any other login type the tap does
                 // nothing.
                 if(!Utils.LoginType.equals("")&&Utils.LoginType.equals("google")){
						if (mPlusClient.isConnected()) {
							Log.d("SpMainMenu","Click on Sign Out");
							// The default account is cleared before disconnecting, and the client
							// then reconnects without reusing that account.
							mPlusClient.clearDefaultAccount();
							mPlusClient.disconnect();
							mPlusClient.connect();
					}
                  Intent mainIntent = new Intent(Spf_Account.this, Sp_New_Login.class);
                  mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  Spf_Account.this.startActivity(mainIntent);
                  Spf_Account.this.finish();     
		
				}
			}
		});

    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {



        return true;
    }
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
	
	/**
	 * The connection lives between onStart and onStop. Its result arrives later in onConnected or
	 * onConnectionFailed.
	 */
	@Override
	public void onStart() {
		super.onStart();
        mPlusClient.connect();
	}
	/**
	 * The client is disconnected before super.onStop(), so no callbacks arrive once the activity
	 * is stopped.
	 */
	public void onStop() {
		mPlusClient.disconnect();
		super.onStop();
	}

	/**
	 * The Google UI is filled here because the current person is only available once the client is
	 * connected. Under a Facebook login nothing changes.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d("SpfAccount","Connected");
		if(Utils.LoginType.equals("google")){
		FacebookLogout.setVisibility(View.GONE);
		googleLogout.setVisibility(View.VISIBLE);	
		Nome.setText(mPlusClient.getCurrentPerson().getDisplayName());
		Log.d("SpfAccount",mPlusClient.getCurrentPerson().getImage().getUrl());
		try{
		general.id(profile_photo).image(mPlusClient.getCurrentPerson().getImage().getUrl());
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}
	 /**
	  * The client reconnects at once on every disconnect, so it keeps trying while the activity is
	  * alive.
	  */
	 public void onDisconnected() {
	      mPlusClient.connect();
	    }
	 /**
	  * The failure is only stored; no resolution is started from here.
	  */
	 public void onConnectionFailed(ConnectionResult result) {
		    mConnectionResult = result;
		  }
	 /**
	  * The client reconnects only when the request code is one of the three listed and the result
	  * is RESULT_OK.
	  */
	 public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		    if ((requestCode == REQUEST_CODE_SIGN_IN
		        || requestCode == DIALOG_GET_GOOGLE_PLAY_SERVICES
		        || requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES)
		        && responseCode == RESULT_OK) {
		      // Checking both connected and connecting avoids starting a second connect while one
		      // is already in progress.
		      if (!mPlusClient.isConnected()
		          && !mPlusClient.isConnecting()) {
		        mPlusClient.connect();
		      }
		    }
		    
		  }
	    /**
	     * Java compares static constants in onActivityResult by value; this one is 1, the same as
	     * REQUEST_CODE_SIGN_IN.
	     */
	    private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;

	    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;

}
