/*
 * Shows a notification and audio settings screen with three toggle buttons that write "Attivo" or
 * "Non Attivo" to the default SharedPreferences under "notifica", "audio" and "vibrazione". Only
 * the audio button is enabled. Its label and its State2 flag start from the stored "audio" value,
 * and each tap flips both and commits. The notification and vibration buttons are disabled and
 * shown dimmed by a fixed alpha animation. The title and the audio labels follow the "language"
 * preference.
 */
package com.ralvirex.options;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralvirex.R;
import com.ralvirex.Utils.Utils;

public class Spf_Audio extends SherlockActivity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String radioButtonSelected,title_main_clas,audio_on,audio_off;
	Bundle intent;
	Resources res ;
    TextView AboutUs, Condition, Account,NotifAudio;
    Button Notifiche, Audio,Vibrazione;
    /**
     * Each flag set to true means the next tap switches that setting on. State1 and State3 start
     * false, so their first tap writes "Non Attivo".
     */
    Boolean State1 = false,State2 = false,State3 = false;
	Typeface tf;
	ActionBar BackHome;
	AlphaAnimation alphaUp;
	CheckBox SocialLogin,Sound;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Verifica SDK
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
	        requestWindowFeature(Window.FEATURE_NO_TITLE);

	    // These checks drop the title bar on API levels up to Honeycomb, before setContentView as
	    // window features require.
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		setContentView(R.layout.spf_notification);
		BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_alto);
		getSupportActionBar().setBackgroundDrawable(bg);
		

        //Controllo lo stato della connessione
	    if (!Utils.isNetworkAvailable(getApplicationContext()) ) {
            Utils.showAlert(getApplicationContext(),this);
        }
	    tf = Typeface.createFromAsset(getAssets(), "fonts/champagnebold.ttf");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        //Force setDisplayHomeAsUpEnabled to true.
        BackHome = getSupportActionBar();
        BackHome.setDisplayHomeAsUpEnabled(true);
        BackHome.setIcon(R.drawable.menu);
        res = getResources();
        Notifiche = (Button)findViewById(R.id.button_notifica);
        Audio = (Button)findViewById(R.id.button_audio);
        Vibrazione = (Button)findViewById(R.id.button_vibrazione);
        // A disabled button receives no clicks, so only Audio responds to taps while these stay
        // disabled.
        Notifiche.setEnabled(false);
        Vibrazione.setEnabled(false);
      //Applico un effetto ai bottoni che non funzionano 

        alphaUp = new AlphaAnimation(0.45f,0.45f);
        // A 0.45-to-0.45 alpha animation with fillAfter keeps both views at 45% opacity after it
        // ends.
        alphaUp.setFillAfter(true);
        Notifiche.startAnimation(alphaUp);
        Vibrazione.startAnimation(alphaUp);

        //Change Language in localize.
        if(prefs.getString("language", "").equals("Italiano")){
        	audio_on = "Attivo";
        	audio_off = "Non Attivo";
        	title_main_clas = "Notifiche";
        }else{
        	audio_on = "On";
        	audio_off = "Off";
        	title_main_clas = "Notification and Audio";
        }
        // A missing "language" key reads as "", so the title and audio labels fall back to
        // English.
        BackHome.setTitle(title_main_clas);
        //Alterno il testo in base all'attivazione
        if(prefs.getString("audio", "no-audio").equals("Attivo"))
        	Audio.setText(audio_on);
        else
    		Audio.setText(audio_off);
        // Example: a stored "Attivo" shows On and sets State2 to false. A missing key reads as
        // "no-audio", which shows Off and sets State2 to true, so the first tap switches audio on.
        State2 = !prefs.getString("audio", "no-audio").equals("Attivo");
        // Click Event for every Button
        Notifiche.setOnClickListener(new View.OnClickListener() {

            // State1 alternates the "notifica" value in the same way; its label is always Italian.
            public void onClick(View arg0) {
            	if(State1){
            	State1 = false;
            	Notifiche.setText("Attivo");
            	editor.putString("notifica", "Attivo");
                editor.commit();
                 
            	}else{
            		State1 = true;
            		Notifiche.setText("Non Attivo");
                	editor.putString("notifica", "Non Attivo");
                    editor.commit();
            	}

            }
        });
        Audio.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
            	// State2 starts from the stored value, so the first tap turns it over. The
            	// label is in the chosen language; Italian values are stored in either language,
            	// because the check above compares against "Attivo".
            	if(State2){
            		State2 = false;
            		Audio.setText(audio_on);
                	// commit() writes synchronously, so the new value is stored before the tap
                	// handler returns.
                	editor.putString("audio", "Attivo");
                    editor.commit();
                }else{
                	State2 = true;
                	Audio.setText(audio_off);
                	editor.putString("audio", "Non Attivo");
                    editor.commit();
                }
            }
        });
        Vibrazione.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // State3 alternates "vibrazione" exactly as State1 does for "notifica", with
                // Italian labels in both languages.
                if(State3){
                	State3 = false;
                	Vibrazione.setText("Attivo");
                	editor.putString("vibrazione", "Attivo");
                    editor.commit();
       
            	}else{
                	State3 = true;
                	Vibrazione.setText("Non Attivo");
                	editor.putString("vibrazione", "Non Attivo");
                    editor.commit();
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

        // The home arrow finishes this activity; all other items go to the superclass.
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
	 * onStart only chains to the superclass, because this screen needs no connection.
	 */
	@Override
	public void onStart() {
		super.onStart();

	}

}
