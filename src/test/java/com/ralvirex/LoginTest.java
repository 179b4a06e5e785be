/*
 * Robolectric tests of the login screen, Sp_New_Login. They cover the terms checkbox that enables
 * the Google button and hides the Facebook mask, and Google and Facebook sign-ins that end on the
 * main menu. They also cover refusals that keep the screen open, the follow-us and terms pages,
 * and the question asked before leaving. Each test starts from cleared static state in Utils with
 * nobody signed in on the device, and builds one activity that closeLogin tears down. Several
 * checks read the system log to confirm that an email address never reaches it.
 */
package com.ralvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.ralvirex.Utils.Utils;
import com.ralvirex.login.Sp_New_Login;
import com.ralvirex.login.Spf_Privacy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private ActivityController<Sp_New_Login> controller;
	private Sp_New_Login login;

	@Before
	public void openLogin() {
		// Utils.checked and LoginType are static and outlive each test, so they are reset before
		// the screen is built; otherwise one test's sign-in would show as already accepted in the
		// next.
		Screens.server();
		Utils.checked = false;
		Utils.LoginType = "";
		// Null arguments leave no Google or Facebook person signed in on the device, the state
		// every sign-in test starts from.
		PlusClient.signInOnDevice(null, null);
		Session.signInOnDevice(null);
		Screens.installed();
		// setup() runs the activity through create, start and resume, so its views and listeners
		// exist when a test begins.
		controller = Robolectric.buildActivity(Sp_New_Login.class, new Intent()).setup();
		login = controller.get();
	}

	@After
	public void closeLogin() {
		// Tears down the current controller, including the one
		// termsAcceptedEarlierInThisRunAreKept puts in place of the original.
		controller.pause().stop().destroy();
	}

	/** Whether the system log holds the text, as a person's data must not be. */
	private static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
	}

	private String loginState() {
		return PreferenceManager.getDefaultSharedPreferences(login).getString("login_state", "");
	}

	@Test
	public void termsCheckboxEnablesGoogleAndLiftsTheFacebookMaskAndBack() {
		CheckBox check = login.findViewById(R.id.checkBox1);
		View google = login.findViewById(R.id.login_google);
		View mask = login.findViewById(R.id.masc_facebook);
		assertFalse(google.isEnabled());

		check.performClick();
		assertTrue(google.isEnabled());
		assertEquals(View.GONE, mask.getVisibility());
		// The checkbox also stores its state under "login_state": "login_on" when checked and
		// "login_of" when cleared.
		assertEquals("login_on", loginState());

		check.performClick();
		assertFalse(google.isEnabled());
		assertEquals(View.VISIBLE, mask.getVisibility());
		assertEquals("login_of", loginState());
	}

	@Test
	public void termsAcceptedEarlierInThisRunAreKept() {
		// Setting the static flag and then rebuilding the screen shows that onCreate reads it and
		// restores the checked box without a click.
		Utils.checked = true;
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(Sp_New_Login.class, new Intent()).setup();
		Sp_New_Login again = controller.get();
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox1)).isChecked());
		assertTrue(again.findViewById(R.id.login_google).isEnabled());
		assertEquals(View.GONE, again.findViewById(R.id.masc_facebook).getVisibility());
	}

	@Test
	public void googleSignInPostsTheProfileAndOpensTheMainMenu() {
		login.findViewById(R.id.checkBox1).performClick();
		login.findViewById(R.id.login_google).performClick();
		// nobody was signed in on the device: the account chooser opens
		Intent chooser = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(ConnectionResult.ACTION_SIGN_IN, chooser.getAction());

		// The person is signed in only after the chooser has opened, so the arriving result is
		// what completes the sign-in.
		PlusClient.signInOnDevice("ada@example.com", new Person("Ada", "Rossi", "1990-01-01", "ada", "Napoli", null));
		shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, null);
		// The sign-in does not end together with receiveResult, so the test waits until the screen
		// is finishing.
		Screens.waitFor(() -> login.isFinishing());
		assertEquals(Sp_MainMenu.class.getName(), Screens.next(login));
		assertEquals("google", Utils.LoginType);
		assertTrue(Utils.checked);
		assertFalse(logged("ada@example.com"));
	}

	@Test
	public void aGoogleAccountWithoutAProfileStaysOnTheLogin() {
		login.findViewById(R.id.checkBox1).performClick();
		login.findViewById(R.id.login_google).performClick();
		// An account with no Person profile: the screen neither finishes nor sets LoginType.
		PlusClient.signInOnDevice("ada@example.com", null);
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Screens.idle();
		assertFalse(login.isFinishing());
		assertEquals("", Utils.LoginType);
	}

	@Test
	public void signInWithoutAnEmailIsRefusedAndStaysOnTheLogin() {
		PlusClient.signInOnDevice(null, new Person("Ada", "Rossi", null, null, null, null));
		login.findViewById(R.id.checkBox1).performClick();
		login.findViewById(R.id.login_google).performClick();
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// LoginType becomes "google" even though the email is missing; settle lets pending work
		// end before the check that the screen stayed open.
		Screens.waitFor(() -> "google".equals(Utils.LoginType));
		Screens.settle();
		assertFalse(login.isFinishing());
	}

	@Test
	public void facebookButtonSignsTheDevicePersonInAndOpensTheMainMenu() throws Exception {
		login.findViewById(R.id.checkBox1).performClick();
		// nobody is signed in on Facebook on the device: no session opens, the screen stays
		login.findViewById(R.id.login_facebook).performClick();
		Screens.settle();
		assertFalse(login.isFinishing());

		// A person is now signed in on Facebook, so the second click opens a session and the
		// screen moves on.
		Session.signInOnDevice(new GraphUser(new JSONObject().put("id", "42").put("first_name", "Bea")
				.put("last_name", "Verdi").put("email", "bea@example.com").put("username", "bea")
				.put("location", new JSONObject().put("name", "Roma"))));
		login.findViewById(R.id.login_facebook).performClick();
		Screens.waitFor(() -> login.isFinishing());
		assertEquals(Sp_MainMenu.class.getName(), Screens.next(login));
		assertEquals("facebook", Utils.LoginType);
		// The signed-in GraphUser is kept in the static Utils.fbUser.
		assertEquals("42", Utils.fbUser.getId());
	}

	@Test
	public void facebookPersonWithoutALocationSignsInUnlogged() throws Exception {
		login.findViewById(R.id.checkBox1).performClick();
		// No "location" and no "username" key: the sign-in still completes, and the email still
		// stays out of the log.
		Session.signInOnDevice(new GraphUser(new JSONObject().put("id", "43").put("first_name", "Carlo")
				.put("last_name", "Neri").put("email", "carlo@example.com")));
		login.findViewById(R.id.login_facebook).performClick();
		Screens.waitFor(() -> login.isFinishing());
		assertEquals(Sp_MainMenu.class.getName(), Screens.next(login));
		assertFalse(logged("carlo@example.com"));
	}

	@Test
	public void followUsAsksFirstThenOpensThePage() {
		login.findViewById(R.id.like_pinterest).performClick();
		// Answering no closes the dialog and starts nothing; the second click answers yes and
		// views the page.
		assertFalse(Screens.answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());

		login.findViewById(R.id.like_pinterest).performClick();
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		Intent page = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.pinterest.com/examplecommunity", page.getDataString());
	}

	@Test
	public void termsOpenThePageWhichOnlyCloseLeaves() {
		login.findViewById(R.id.text_conditions).performClick();
		Intent terms = shadowOf(login).getNextStartedActivity();
		Spf_Privacy privacy = Screens.start(Spf_Privacy.class, terms);
		WebView page = privacy.findViewById(R.id.terms_condidions);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("terms_conditions.html"));
		// Back is ignored on the terms page; only the close button finishes it.
		privacy.onBackPressed();
		assertFalse(privacy.isFinishing());
		((Button) privacy.findViewById(R.id.close)).performClick();
		assertTrue(privacy.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() {
		login.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The question shown is the toast_closing_2 string, and the positive answer finishes the
		// login screen.
		assertEquals(login.getString(R.string.toast_closing_2), shadowOf(dialog).getMessage());
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(login.isFinishing());
	}
}
