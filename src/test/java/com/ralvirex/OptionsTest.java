/*
 * Robolectric tests that drive the options screens through their views and check what they store
 * in the default SharedPreferences and which activity each action starts. Each test starts the
 * SpicesServer, builds a screen with Screens.start, clicks its views, and reads the started intent
 * with Screens.next. Screens.next takes that intent off the queue, so each assertion sees only the
 * newest start. The account tests sign a user in on the device and set Utils.LoginType before
 * Spf_Account is built. Preferences persist within a test, so a second start of a screen sees what
 * the first one saved.
 */
package com.ralvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.ralvirex.Utils.Urls;
import com.ralvirex.Utils.Utils;
import com.ralvirex.login.Sp_New_Login;
import com.ralvirex.login.Spf_Privacy;
import com.ralvirex.options.Spf_AboutUs;
import com.ralvirex.options.Spf_Account;
import com.ralvirex.options.Spf_Audio;
import com.ralvirex.options.Spf_MainOptions;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * Application of the Robolectric environment; prefs is its default shared preferences file, so
	 * the test can check stored values directly.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Runs before each test so every screen that calls the server finds it listening; a start
	 * failure becomes an AssertionError and fails the test.
	 */
	@Before
	public void server() {
		Screens.server();
	}

	/**
	 * Reads a TextView's text by id; the cast throws ClassCastException if the view is not a
	 * TextView, and an id absent from the layout gives a NullPointerException.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void savingALanguageStoresItAndReopensTheMainMenu() {
		// With no language stored, the account entry reads "Account", and the save bar stays
		// hidden until a language radio button is picked.
		Spf_MainOptions options = Screens.start(Spf_MainOptions.class, new Intent());
		assertEquals("Account", text(options, R.id.acount_options));
		View save = options.findViewById(R.id.save_layout);
		assertEquals(View.GONE, save.getVisibility());
		// radio0 is the choice the test expects to be stored as "Italiano" once save_language is
		// tapped.
		options.findViewById(R.id.radio0).performClick();
		assertEquals(View.VISIBLE, save.getVisibility());
		options.findViewById(R.id.save_language).performClick();
		assertEquals("Italiano", prefs.getString("language", ""));
		// Saving both starts Sp_MainMenu and finishes the options screen.
		assertEquals(Sp_MainMenu.class.getName(), Screens.next(options));
		assertTrue(options.isFinishing());

		// A second start after the save labels the same entry "Profilo", so the stored language
		// decides the texts.
		assertEquals("Profilo", text(Screens.start(Spf_MainOptions.class, new Intent()), R.id.acount_options));
	}

	@Test
	public void entriesOpenTheirScreensAndUpAndBackGoToTheMainMenu() {
		Spf_MainOptions options = Screens.start(Spf_MainOptions.class, new Intent());
		// Each click is followed by Screens.next; without it the next assertion would read an
		// older start from the queue.
		options.findViewById(R.id.notification_options).performClick();
		assertEquals(Spf_Audio.class.getName(), Screens.next(options));
		options.findViewById(R.id.terms_options).performClick();
		assertEquals(Spf_Privacy.class.getName(), Screens.next(options));
		options.findViewById(R.id.aboutus_options).performClick();
		assertEquals(Spf_AboutUs.class.getName(), Screens.next(options));
		// The action bar's home item (the Up arrow) and, further down, the back key both lead to
		// Sp_MainMenu.
		shadowOf(options).clickMenuItem(android.R.id.home);
		assertEquals(Sp_MainMenu.class.getName(), Screens.next(options));
		options.findViewById(R.id.acount_options).performClick();
		assertEquals(Spf_Account.class.getName(), Screens.next(options));
		assertTrue(options.isFinishing());

		// A new instance is needed for the back-key case because the first one is already
		// finishing.
		Spf_MainOptions again = Screens.start(Spf_MainOptions.class, new Intent());
		again.onBackPressed();
		assertEquals(Sp_MainMenu.class.getName(), Screens.next(again));
	}

	@Test
	public void audioButtonTogglesTheStoredSettingAndTheOthersStayDisabled() {
		// The audio setting is stored as "Attivo" or "Non Attivo"; with "Attivo" stored, the
		// button reads "On".
		prefs.edit().putString("audio", "Attivo").commit();
		Spf_Audio audio = Screens.start(Spf_Audio.class, new Intent());
		Button button = (Button) audio.findViewById(R.id.button_audio);
		assertEquals("On", button.getText().toString());
		// The notification and vibration buttons stay disabled; only the audio button acts.
		assertFalse(audio.findViewById(R.id.button_notifica).isEnabled());
		assertFalse(audio.findViewById(R.id.button_vibrazione).isEnabled());

		// Two clicks go "Attivo" to "Non Attivo" and back to "Attivo", so each click flips the
		// stored value rather than setting a fixed one.
		button.performClick();
		assertEquals("Non Attivo", prefs.getString("audio", ""));
		button.performClick();
		assertEquals("Attivo", prefs.getString("audio", ""));
	}

	@Test
	public void aboutUsSpeaksTheStoredLanguageAndAsksBeforeALink() {
		// Stored before the screen starts, so the description and the action bar title come out in
		// Italian.
		prefs.edit().putString("language", "Italiano").commit();
		Spf_AboutUs about = Screens.start(Spf_AboutUs.class, new Intent());
		assertTrue(text(about, R.id.description_company).startsWith("Una applicazione"));
		assertEquals("Chi Siamo", about.getSupportActionBar().getTitle());

		// The store icon and the Facebook icon each ask first in a dialog; Screens.answer taps its
		// positive button and runs the main looper, after which the started intent carries the
		// link as its data.
		about.findViewById(R.id.imageView4).performClick();
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Utils.Link_android_NapoMemo, shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.facebook_icon).performClick();
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Urls.Like_Facebook_Acrmnet, shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void facebookAccountShowsTheUserAndLogoutClosesTheSession() throws Exception {
		// GraphUser built from JSON with id, first and last name, birthday and email; it goes into
		// Utils.fbUser and is signed in, so openActiveSession returns an open session.
		Utils.fbUser = new GraphUser(new JSONObject().put("id", "42").put("first_name", "Bea")
				.put("last_name", "Verdi").put("birthday", "01/02/1990").put("email", "bea@example.com"));
		Session.signInOnDevice(Utils.fbUser);
		Session session = Session.openActiveSession();
		Utils.LoginType = "facebook";
		Spf_Account account = Screens.start(Spf_Account.class, new Intent());
		// The name line is first name, a space and last name, then a newline and the birthday as
		// given.
		assertEquals("Bea Verdi\n01/02/1990", text(account, R.id.nome_uttente));

		// Logout must close the session and start Sp_New_Login with FLAG_ACTIVITY_CLEAR_TOP, which
		// is checked by masking the intent's flags.
		account.findViewById(R.id.logout).performClick();
		assertTrue(session.isClosed());
		Intent login = shadowOf(account).getNextStartedActivity();
		assertEquals(Sp_New_Login.class.getName(), login.getComponent().getClassName());
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void googleAccountShowsThePersonAndSignOutSignsTheDeviceOut() {
		// Person with a first and last name and four null fields; the email goes to PlusClient's
		// device sign-in.
		PlusClient.signInOnDevice("ada@example.com", new Person("Ada", "Rossi", null, null, null, null));
		Utils.LoginType = "google";
		Spf_Account account = Screens.start(Spf_Account.class, new Intent());
		// Runs the main looper once so work posted while the screen started has run before the
		// name is read.
		Screens.idle();
		assertEquals("Ada Rossi", text(account, R.id.nome_uttente));
		// For a Google login the logout view is GONE and sign_out_button is the way out.
		assertEquals(View.GONE, account.findViewById(R.id.logout).getVisibility());

		account.findViewById(R.id.sign_out_button).performClick();
		assertEquals(Sp_New_Login.class.getName(), Screens.next(account));
		// A fresh account screen after sign-out shows an empty name, so the device is no longer
		// signed in.
		Spf_Account again = Screens.start(Spf_Account.class, new Intent());
		Screens.idle();
		assertEquals("", text(again, R.id.nome_uttente));
	}
}
