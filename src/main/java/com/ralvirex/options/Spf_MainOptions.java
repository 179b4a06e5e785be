/*
 * Shows the options screen: text entries that open the account, notification/audio, terms and
 * about screens, plus two radio buttons that change the stored language. onCreate reads the
 * "language" value from the default shared preferences to choose Italian or English labels and the
 * starting radio state. Clicking a radio button shows the save row. Saving writes the checked
 * button's text back under the same key, then opens the main menu and finishes. Home, back and the
 * account entry all leave by finishing this activity, while the other entries open on top of it.
 */
package com.ralvirex.options;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralvirex.AppStatus;
import com.ralvirex.MyService;
import com.ralvirex.R;
import com.ralvirex.Sp_MainMenu;
import com.ralvirex.Utils.Utils;
import com.ralvirex.login.Spf_Privacy;

public class  Spf_MainOptions extends SherlockActivity {
	TextView Account;
	TextView NotifAudio;
	TextView Chose;
	TextView Condition;
	TextView AboutUs;
	Bundle intent;
	CheckBox Sound;
	CheckBox SocialLogin;
	static Context ctx;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private RadioGroup radiogroup;
	RadioButton english;
	RadioButton italian;
	private RadioButton radiolanguageButton;
	String radioButtonSelected;
	Button Save_Language;
	LinearLayout save_container;
	String title_main_clas;
	String save_button;
	String lang_about;
	String lang_account;
	String lang_chose;
	String lang_notific;
	String lang_terms;
	Typeface tf;
	Resources res;
	/**
	 * Support action bar, kept in a field so its title can be set after the language branch below.
	 */
	com.actionbarsherlock.app.ActionBar BackHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		setContentView(R.layout.spf_option);
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_alto);
		getSupportActionBar().setBackgroundDrawable(bg);
		BackHome = getSupportActionBar();
		BackHome.setDisplayHomeAsUpEnabled(true);
		BackHome.setIcon(R.drawable.menu);
		// A missing network only raises an alert; setup of the screen continues either way.
		if (!Utils.isNetworkAvailable(this.getApplicationContext())) {
			Utils.showAlert(this.getApplicationContext(), this);
		}
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/champagnebold.ttf");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The editor is created once here and reused by the save handler, which commits it.
		editor = prefs.edit();
		res = getResources();
		// Both branches below overwrite this value, so the resource string is never the title
		// shown in the action bar.
		title_main_clas = res.getString(R.string.menu_options);
		Account = (TextView) findViewById(R.id.acount_options);
		NotifAudio = (TextView) findViewById(R.id.notification_options);
		Condition = (TextView) findViewById(R.id.terms_options);
		AboutUs = (TextView) findViewById(R.id.aboutus_options);
		radiogroup = (RadioGroup) findViewById(R.id.radioGroup1);
		Save_Language = (Button) findViewById(R.id.save_language);
		Chose = (TextView) findViewById(R.id.language_text);
		// Any stored value other than exactly "Italiano", including the empty default before
		// anything is saved, selects the English labels; for example "Inglese" gives the title
		// "Options".
		if (prefs.getString("language", "").equals("Italiano")) {
			lang_about = "Chi Siamo";
			lang_chose = "Scegli la lingua";
			lang_notific = "Notifiche e Audio";
			lang_terms = "Termini e Condizioni";
			lang_account = "Profilo";
			save_button = "Salva";
			title_main_clas = "Opzioni";
		} else {
			lang_about = "About Us";
			lang_chose = "Choose Language";
			lang_notific = "Notification and Audio";
			lang_terms = "Terms and Conditions";
			lang_account = "Account";
			save_button = "Save";
			title_main_clas = "Options";

		}
		BackHome.setTitle(title_main_clas);
		Account.setText(lang_account);
		NotifAudio.setText(lang_notific);
		Condition.setText(lang_terms);
		AboutUs.setText(lang_about);
		Chose.setText(lang_chose);
		Save_Language.setText(save_button);
		italian = (RadioButton) findViewById(R.id.radio0);
		english = (RadioButton) findViewById(R.id.radio1);
		save_container = (LinearLayout) findViewById(R.id.save_layout);
		// Clicking either radio button only reveals the save row; the choice is not stored until
		// the save button is pressed.
		italian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				save_container.setVisibility(View.VISIBLE);

			}
		});
		english.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				save_container.setVisibility(View.VISIBLE);
			}
		});

		// Both checks compare the same stored string, so at most one button starts checked, and
		// with the empty default neither is.
		if (prefs.getString("language", "").equals("Italiano")) {
			italian.setChecked(true);
		} else {
			italian.setChecked(false);
		}
		if (prefs.getString("language", "").equals("Inglese")) {
			english.setChecked(true);
		} else {
			english.setChecked(false);
		}
		Save_Language.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The stored value is the label text of the checked button, so the equals checks
				// in onCreate only match when that label reads exactly "Italiano" or "Inglese".
				int selectedId = radiogroup.getCheckedRadioButtonId();

				radiolanguageButton = (RadioButton) findViewById(selectedId);
				editor.putString("language", radiolanguageButton.getText()
						+ "");
				// commit writes synchronously, so the value is stored before the switch to the
				// main menu below.
				editor.commit();
				save_container.setVisibility(View.GONE);
				Intent is = new Intent(Spf_MainOptions.this,
						Sp_MainMenu.class);

				startActivity(is);
				Spf_MainOptions.this.finish();

			}
		});
		Account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent is = new Intent(Spf_MainOptions.this,
						Spf_Account.class);

				startActivity(is);
				// Unlike the other entries, this one finishes the options screen, so it is not
				// left underneath the account screen.
				Spf_MainOptions.this.finish();

			}
		});
		NotifAudio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent is = new Intent(Spf_MainOptions.this, Spf_Audio.class);

				// Audio, terms and about screens are started without finish, so this screen stays
				// underneath them.
				startActivity(is);

			}
		});
		Condition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent is = new Intent(Spf_MainOptions.this,
						Spf_Privacy.class);

				startActivity(is);

			}
		});
		AboutUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent is = new Intent(Spf_MainOptions.this,
						Spf_AboutUs.class);

				startActivity(is);

			}
		});

	}

	/**
	 * Returns true with no items added, so the menu adds nothing to the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		boolean back = false;
		switch (menu.getItemId()) {
		// Home is the up icon enabled in onCreate; it replaces this screen with the main menu and
		// reports the event as handled.
		case android.R.id.home:
			Intent intent = new Intent(Spf_MainOptions.this,
					Sp_MainMenu.class);
			startActivity(intent);
			finish();
			back = true;
			break;

		default:
			back = super.onOptionsItemSelected(menu);
		}

		return back;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed(){
		// The superclass call already finishes the activity; the main menu is then started
		// explicitly as well.
		super.onBackPressed();
		Intent callmainmenu = new Intent(Spf_MainOptions.this,
				Sp_MainMenu.class);
		startActivity(callmainmenu);
		finish();
	}
	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Starts MyService only when AppStatus reports the device online; otherwise does nothing.
	 */
	private void startPlaying() {
		if (AppStatus.getInstance(Spf_MainOptions.this).isOnline(
				Spf_MainOptions.this)) {
			startService(new Intent(this, MyService.class));
		}

	}

	public static void getMsg() {

	}

	private void stopPlaying() {

	}
}
