/*
 * Robolectric tests of the older login screen, Sp_Login. A user already saved on the phone goes
 * straight to the main menu, and a stored "login_state" restores the accepted terms. Google and
 * Facebook sign-ins end on the main menu with the email kept in the preferences. Facebook results
 * are fed by calling facebookCb directly with a JSON profile built in the test. The About menu
 * entry shows the AboutUs dialog.
 */
package com.ralvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.ralvirex.Utils.SaveData;
import com.ralvirex.login.Sp_Login;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void server() {
		Screens.server();
	}

	@Test
	public void aSavedUserGoesStraightToTheMainMenu() {
		// A user saved through SaveData makes the screen start the main menu and finish at once.
		new SaveData(app).SaveToPhone("Ada", "Rossi", "ada", "7");
		Sp_Login login = Screens.start(Sp_Login.class, new Intent());
		assertEquals(Sp_MainMenu.class.getName(), Screens.next(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void acceptedTermsAreRestoredAndGoogleLoginPostsTheDeviceAccount() {
		// The device holds one Google account; the login button posts its address, and because no
		// name is known, "no-name" is stored as the name.
		shadowOf(AccountManager.get(app)).addAccount(new Account("carla@example.com", "com.google"));
		// A stored "login_on" is read at start and restores both the checked box and an enabled
		// Google button.
		prefs.edit().putString("login_state", "login_on").commit();
		Sp_Login login = Screens.start(Sp_Login.class, new Intent());
		assertTrue(((CheckBox) login.findViewById(R.id.checkBox1)).isChecked());
		assertTrue(login.findViewById(R.id.login_google).isEnabled());

		login.findViewById(R.id.login_google).performClick();
		Screens.waitFor(() -> login.isFinishing());
		assertEquals(Sp_MainMenu.class.getName(), Screens.next(login));
		assertEquals("carla@example.com", prefs.getString("spices_email", ""));
		assertEquals("no-name", prefs.getString("spices_name", ""));
	}

	@Test
	public void facebookUserIsPostedAndSaved() throws Exception {
		Sp_Login login = Screens.start(Sp_Login.class, new Intent());
		login.facebookCb("https://graph.facebook.com/me/", new JSONObject().put("id", "42")
				.put("email", "bea@example.com").put("first_name", "Bea").put("last_name", "Verdi")
				.put("username", "bea"), new AjaxStatus());
		assertEquals("Bea", new SaveData(app).getName());
		Screens.waitFor(() -> login.isFinishing());
		assertEquals("bea@example.com", prefs.getString("spices_email", ""));
	}

	@Test
	public void facebookUserWithoutAUsernameIsSavedAndAFailedSignInIsTold() throws Exception {
		Sp_Login login = Screens.start(Sp_Login.class, new Intent());
		// A null profile counts as a failed sign-in, and only a toast is shown.
		login.facebookCb("https://graph.facebook.com/me/", null, new AjaxStatus());
		assertEquals("Login con Facebook non riuscito", ShadowToast.getTextOfLatestToast());

		// There is no "username" key, yet the name is saved and the email reaches the preferences.
		login.facebookCb("https://graph.facebook.com/me/", new JSONObject().put("id", "44")
				.put("email", "dario@example.com").put("first_name", "Dario").put("last_name", "Blu"), new AjaxStatus());
		assertEquals("Dario", new SaveData(app).getName());
		Screens.waitFor(() -> login.isFinishing());
		assertEquals("dario@example.com", prefs.getString("spices_email", ""));
	}

	@Test
	public void facebookButtonWithoutAFacebookSignInSavesNothing() {
		prefs.edit().putString("login_state", "login_on").commit();
		Sp_Login login = Screens.start(Sp_Login.class, new Intent());
		login.findViewById(R.id.login_facebook).performClick();
		Screens.settle();
		// Without a Facebook sign-in, the click saves no name and the screen stays open.
		assertEquals("", new SaveData(app).getName());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aboutMenuShowsTheAboutDialog() {
		Sp_Login login = Screens.start(Sp_Login.class, new Intent());
		Screens.clickMenu(login, "About");
		AboutUs about = (AboutUs) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// No language is stored, so the About text is the English one.
		assertTrue(((TextView) about.findViewById(R.id.about_text)).getText().toString().startsWith("An application"));
	}
}
