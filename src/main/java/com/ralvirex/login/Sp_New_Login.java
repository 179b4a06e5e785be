/*
 * Runs the login screen: the user must tick the terms checkbox before Google+ sign-in is enabled,
 * and a Facebook session can also log the user in. A Google+ connection reaches onConnected and a
 * Facebook session reaches makeMeRequest. Both copy the profile into the shared social_* fields
 * and call make_login, which posts the profile with the device id to the server. A reply whose
 * success value is 1 opens Sp_MainMenu and closes this screen. The static Utils.checked,
 * Utils.LoginType and Urls.social carry state to and from other screens, and the follow-us buttons
 * open the chosen social page after a confirmation dialog.
 */
package com.ralvirex.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.ralvirex.R;
import com.ralvirex.Sp_MainMenu;
import com.ralvirex.Utils.MomentUtil;
import com.ralvirex.Utils.SaveData;
import com.ralvirex.Utils.Urls;
import com.ralvirex.Utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Species for Life
 *
 * Login screen: signs the user in with Google+ or Facebook and
 * sends the social profile to the server.
 */
public class Sp_New_Login extends Activity implements OnClickListener,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		PlusClient.OnAccessRevokedListener {

	/*
	 * UI
	 */
	private CheckBox check;
	private Button Like_Google, Like_Facebook, Like_Youtube, Like_Pinterest,
			Like_Twitter, MascFacebook;
	private TextView Privacy, LikeUS;

	/*
	 * Animation for Google Button
	 */
	private AlphaAnimation alphaUp;

	/*
	 * Google+
	 */
	private SignInButton mSignInButton;
	/**
	 * Request codes for startActivityForResult, checked in onActivityResult; sign-in resolution
	 * uses 1 and the Play Services error dialog uses 2.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	/**
	 * Dialog id for showDialog/onCreateDialog; it shares the value 1 with REQUEST_CODE_SIGN_IN
	 * without clashing, because dialog ids and request codes are separate namespaces.
	 */
	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
	private TelephonyManager tm;
	private String imei;

	/*
	 * For login
	 */
	private String social_url, social_mail, social_name, social_surname,
			social_birthday, social_nickname, social_location, social_type,
			userProfileUrl;
	/**
	 * Keys read from the server's JSON reply: success holds a number, and 1 means the login was
	 * accepted; error_msg is shown as a toast otherwise.
	 */
	private static String KEY_SUCCESS = "success";
	private static String KEY_ERROR_MSG = "error_msg";
	private static String KEY_UID = "uid";
	private static String KEY_NAME = "name";
	private static String KEY_EMAIL = "email";
	private static String KEY_CREATED_AT = "created_at";
	private static String KEY_SURNAME = "surname";

	/*
	 * Language String
	 */
	private String facebook_title, google_title, condition_title, like_title;

	/*
	 * Google+
	 */
	private ConnectionResult mConnectionResult;
	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop, so it is non-null for
	 * the whole time the activity is visible.
	 */
	PlusClient mPlusClient;

	/*
	 * Facebook
	 */
	private UiLifecycleHelper uiHelper;

	/*
	 * Save Data for Login
	 */
	private SaveData save_user;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the window title.
		setContentView(R.layout.spf_login);

		Log.d("SpNewLoginModified", "OnCreate");
		
		Log.d("SpNewLoginModified", isNetworkOnline() ? "Device is connected" : "Device is not connected");
		
		Session session = Session.getActiveSession();
		if ( session != null)	{
			Log.d("SpNewLogin", "Session is not null");
		}

		/*
		 * Obtain Key HashCode
		 */
		try {
			// SHA-1 hash of each signing certificate, Base64-encoded and written to the log, which
			// is the key hash format Facebook asks for; lookup failures are swallowed because only
			// this log line depends on it.
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.ralvirex", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("SpNewLoginModified",
						"Key hash: "
								+ Base64.encodeToString(md.digest(),
										Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}

		/*
		 * Obtain IMEI for DB
		 */
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The device id is sent with every login request as social_imei; it can be null when the
		// device reports none.
		imei = tm.getDeviceId();

		// Equal start and end alpha give a zero-length animation: with fillAfter true it leaves
		// the button drawn at 45% opacity, and with fillAfter false the button returns to full
		// opacity once it ends.
		alphaUp = new AlphaAnimation(0.45f, 0.45f);

		/*
		 * Animation
		 */
		alphaUp.setFillAfter(true);
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		mSignInButton = (SignInButton) findViewById(R.id.login_google);
		MascFacebook = (Button) findViewById(R.id.masc_facebook);
		Like_Google = (Button) findViewById(R.id.like_google);
		Like_Facebook = (Button) findViewById(R.id.like_facebook);
		Like_Pinterest = (Button) findViewById(R.id.like_pinterest);
		Like_Youtube = (Button) findViewById(R.id.like_youtube);
		Like_Twitter = (Button) findViewById(R.id.like_twitter);
		Privacy = (TextView) findViewById(R.id.text_conditions);
		LikeUS = (TextView) findViewById(R.id.title_likeus);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		 // This activity serves as both the connection callbacks and the failure listener, so
		 // connect() always ends in onConnected or onConnectionFailed.
		 mPlusClient = new PlusClient.Builder(this, this, this)
		    .setActions(MomentUtil.ACTIONS).build();
		
		// The button and the overlay are both locked before anything else so a second tap cannot
		// start a parallel sign-in; they are unlocked again by onConnectionFailed or by a
		// cancelled result in onActivityResult.
		mSignInButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Log.d("SignInActivity", "Google Sign In");

				/*
				 * Disable button to not be able to click two times
				 */
				mSignInButton.setEnabled(false);
				MascFacebook.setVisibility(View.VISIBLE);

				int available = GooglePlayServicesUtil
						.isGooglePlayServicesAvailable(Sp_New_Login.this);

				if (available != ConnectionResult.SUCCESS) {
					showDialog(DIALOG_GET_GOOGLE_PLAY_SERVICES);
					return;
				}

				try {
					// With no stored failure a plain connect is tried; otherwise the stored
					// failure is resolved through a Google UI whose result comes back with
					// REQUEST_CODE_SIGN_IN.
					if (mConnectionResult == null) {
						// No failed connection to resolve yet.
						mPlusClient.connect();
					} else {
						mConnectionResult.startResolutionForResult(
								Sp_New_Login.this, REQUEST_CODE_SIGN_IN);
					}
				} catch (IntentSender.SendIntentException e) {
					// Fetch a new result to start.
					mPlusClient.connect();
				}
			}

		});

		// Google sign-in stays off until the terms checkbox is ticked, either by the user or by
		// Utils.checked below.
		mSignInButton.setEnabled(false);

		// Only the exact value Italiano selects Italian text; any other value, including the empty
		// default when the preference is missing, selects English.
		if (prefs.getString("language", "").equals("Italiano")) {
			facebook_title = "Accedi con Facebook";
			google_title = "Accedi con Google+";
			condition_title = "Accetto di aver letto i\ntermini e le condizioni d'uso";
			like_title = "Seguici su: ";
		} else {
			facebook_title = "Login with Facebook";
			google_title = "Login with Google+";
			condition_title = "I accept and read\nterms and condition!";
			like_title = "Follow Us:";
		}

		LikeUS.setText(like_title);
		Privacy.setText(condition_title);
		Privacy.setPaintFlags(Privacy.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		Privacy.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent().setClass(Sp_New_Login.this,
						Spf_Privacy.class);
				startActivity(intent);

			}
		});

		/*
		 * UI
		 */
		check = (CheckBox) findViewById(R.id.checkBox1);

		// Utils.checked is static and is set by make_login, so returning to this screen in the
		// same process starts with the terms already accepted.
		if (Utils.checked == true) {
			check.setChecked(true);
			mSignInButton.setEnabled(true);
			alphaUp.setFillAfter(false);
			mSignInButton.startAnimation(alphaUp);
			MascFacebook.setVisibility(View.GONE);
		}

		check.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Ticking clears the dimming and hides the overlay, and unticking restores both;
				// each change is also saved as login_state with the values login_on and login_of.
				if (check.isChecked()) {
					mSignInButton.setEnabled(true);
					alphaUp.setFillAfter(false);
					mSignInButton.startAnimation(alphaUp);
					MascFacebook.setVisibility(View.GONE);
					// editor is only assigned at the end of onCreate; this works because clicks
					// are delivered after onCreate returns.
					editor.putString("login_state", "login_on");
					editor.commit();

				} else {
					mSignInButton.setEnabled(false);
					alphaUp.setFillAfter(true);
					mSignInButton.startAnimation(alphaUp);
					MascFacebook.setVisibility(View.VISIBLE);
					editor.putString("login_state", "login_of");
					editor.commit();
				}
			}
		});

		/*
		 * Network check
		 */
		if (!Utils.isNetworkAvailable(getApplicationContext())) {
			// The alert is only shown; the screen still loads without a network.
			Utils.showAlert(getApplicationContext(), this);
		}

		Like_Google.setOnClickListener(this);
		Like_Facebook.setOnClickListener(this);
		Like_Youtube.setOnClickListener(this);
		Like_Pinterest.setOnClickListener(this);
		Like_Twitter.setOnClickListener(this);

		editor = prefs.edit();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Connecting here means an account that is already authorised goes straight through
		// onConnected to make_login without a button press; otherwise onConnectionFailed stores
		// the result that the button later resolves.
		mPlusClient.connect();
	}

	@Override
	public void onStop() {
		mPlusClient.disconnect();
		super.onStop();
	}

	/*
	 * Ask before leaving the application for the chosen social page
	 */
	public void onClick(View v) {
		int id = v.getId();
		String social = "";
		// An unknown id leaves social empty and Urls.social at its previous value.
		switch (id) {
		case R.id.like_google:
			social = "Google+";
			Urls.social = Urls.Like_Google;
			break;
		case R.id.like_pinterest:
			social = "Pinterest";
			Urls.social = Urls.Like_Pinterest;
			break;
		case R.id.like_facebook:
			social = "Facebook";
			Urls.social = Urls.Like_Facebook;
			break;
		case R.id.like_twitter:
			social = "Twitter";
			Urls.social = Urls.Like_Twitter;
			break;
		case R.id.like_youtube:
			social = "Youtube";
			Urls.social = Urls.Like_Youtube;
			break;

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Vuoi chiudere l'applicazione \n e andare sulla pagina "
						+ social + " \n di Healthy Spices?")
				.setCancelable(false)
				.setPositiveButton("Continua",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								/*
								 * Open the social page
								 */
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(Urls.social));
								startActivity(i);
							}
						})
				.setNegativeButton("Annulla",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).show();

	}

	/*
	 * Google+ Section
	 */
	protected Dialog onCreateDialog(int id) {
		// Builds the dialog requested by showDialog; for the Play Services id it checks
		// availability again, so a problem fixed in the meantime yields no dialog.
		Dialog dialog;
		switch (id) {
		case DIALOG_GET_GOOGLE_PLAY_SERVICES:
			int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (errorCode == ConnectionResult.SUCCESS) {
				dialog = null;
			} else if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
				// A recoverable error gets the Play Services dialog, whose install or update
				// result comes back under REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES.
				return GooglePlayServicesUtil.getErrorDialog(errorCode, this,
						REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
			} else {
				dialog = new AlertDialog.Builder(this)
						.setMessage("Generic Error").setCancelable(true)
						.create();
			}
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// A successful sign-in or Play Services result triggers a new connect unless one is
		// already running; a connect that is already in progress will report by itself.
		if ((requestCode == REQUEST_CODE_SIGN_IN && responseCode == RESULT_OK)
				|| (requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES && responseCode == RESULT_OK)) {
			if (!mPlusClient.isConnected() && !mPlusClient.isConnecting()) {
				mPlusClient.connect();
			}
		} else if (requestCode == REQUEST_CODE_SIGN_IN) {
			// sign-in cancelled: the button can be pressed again
			mSignInButton.setEnabled(true);
			MascFacebook.setVisibility(View.GONE);
		}
		/*
		 * Facebook
		 */
		uiHelper.onActivityResult(requestCode, responseCode, intent);
	}

	public void onAccessRevoked(ConnectionResult status) {
		Log.d("SignInActivity", "onAccessRevoked");
	}

	/**
	 * Reads the Google+ profile into the shared fields and logs in; the mail address comes from
	 * the account name, not from the Person, and with no Person no login is made.
	 */
	public void onConnected(Bundle connectionHint) {
		Log.d("SignInActivity", "Connected");
		Person person = mPlusClient.getCurrentPerson();
		if (person == null) {
			Log.d("SignInActivity", "Unknown Person");
			return;
		}

		Utils.LoginType = "google";
		userProfileUrl = Urls.USER_PROFILE;
		social_url = Urls.SOCIAL_LOGIN;
		social_name = person.getName().getGivenName();
		social_surname = person.getName().getFamilyName();
		social_birthday = person.getBirthday();
		social_mail = mPlusClient.getAccountName();
		social_nickname = person.getNickname();
		social_location = person.getCurrentLocation();
		social_type = "google";
		make_login(social_url, social_mail, social_name, social_surname, imei,
				social_nickname, social_birthday, social_location, social_type);
	}

	public void onDisconnected() {
		Log.d("SignInActivity", "Disconnected");
		// Reconnecting keeps the client connected for as long as the activity is started.
		mPlusClient.connect();
	}

	/*
	 * Google+ connection failure
	 */
	public void onConnectionFailed(ConnectionResult result) {
		Log.d("SignInActivity", result.toString());
		// The failure is kept so that the next tap on the sign-in button can resolve it instead of
		// connecting again.
		mConnectionResult = result;
		// a failed sign-in can be tried again once the terms are accepted
		mSignInButton.setEnabled(check.isChecked());
		MascFacebook.setVisibility(check.isChecked() ? View.GONE : View.VISIBLE);
	}

	/*
	 * Facebook stuff
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		// Initialised with the field, so it already exists when onCreate hands it to
		// UiLifecycleHelper.
		public void call(Session session, SessionState state,
				Exception exception) {
			Log.d("FacebookLoginButton", "call");
			onSessionStateChange(session, state, exception);
		}
	};

	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {

		Log.d("FacebookLoginButton", "onSessionStateChange");

		Log.d("FacebookLoginButton", session.isOpened() ? "true" : "false");

		// Only an opened session leads to the profile request; other state changes are just
		// logged.
		if (session != null && session.isOpened()) {
			makeMeRequest(session);
		}
	}

	/*
	 * request user data and call the main menu
	 */
	private void makeMeRequest(final Session session) {
		// Make an API call to get user data and define a
		// new callback to handle the response.
		Request request = Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					// A reply for a session that is no longer active is ignored, so an old request
					// cannot log in with stale data.
					public void onCompleted(GraphUser user, Response response) {

						// Only for the current session and a returned user
						if (session == Session.getActiveSession()) {
							if (user != null) {
								/*
								 * Login info
								 */
								Utils.fbUser = user;
								Utils.LoginType = "facebook";
								userProfileUrl = Urls.USER_PROFILE;
								social_url = Urls.SOCIAL_LOGIN;
								social_name = user.getFirstName();
								social_surname = user.getLastName();
								social_birthday = user.getBirthday();
								/*
								 * Problem with Mail
								 */
								social_mail = (String) Utils.fbUser.asMap()
										.get("email");
								social_nickname = user.getUsername();
								// Location is a graph object here, and only its name property is
								// sent.
								social_location = user.getLocation() == null ? null
										: (String) user.getLocation().getProperty("name");
								social_type = "facebook";

								make_login(social_url, social_mail, social_name,
										social_surname, imei, social_nickname,
										social_birthday, social_location,
										social_type);
							}
						}
						// Request errors are shown as a toast even when the session check above
						// skipped the login.
						if (response.getError() != null) {
							Toast.makeText(Sp_New_Login.this, response.getError()
									.getErrorMessage(), Toast.LENGTH_LONG).show();
						}
					}
				});
		request.executeAsync();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("FacebookLoginButton", "onResume");
		// The lifecycle callbacks down to onSaveInstanceState forward to the Facebook helper,
		// which needs each of them to track and restore the session.
		uiHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("FacebookLoginButton", "onPause");
		uiHelper.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		Log.d("FacebookLoginButton", "onDestroy");
		uiHelper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("FacebookLoginButton", "onSaveInstanceState");
		uiHelper.onSaveInstanceState(outState);
	}

	/*
	 * Make Login
	 */
	
	public void make_login() {
		// Goes to the main menu without contacting the server, marking the terms as accepted
		// first.
		Utils.checked = true;
		Intent intent = new Intent().setClass(this, Sp_MainMenu.class);
		startActivity(intent);
		finish();
	}
			
	/**
	 * Posts the social profile as form parameters to social_url; null values such as a missing
	 * birthday or device id are put into the map as they are.
	 */
	public void make_login(String social_url, String social_mail,
			String social_name, String social_surname, String imei,
			String social_nickname, String social_birthday,
			String social_location, String social_type) {

		Log.d("SpNewLogin", "make_login");
		
		// Set before the request, so the terms count as accepted even if the server rejects the
		// login.
		Utils.checked = true;
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("social_email", social_mail);
		params.put("social_name", social_name);
		params.put("social_surname", social_surname);
		params.put("social_imei", imei);
		params.put("social_nickname", social_nickname);
		params.put("social_birthday", social_birthday);
		params.put("social_location", social_location);
		params.put("social_type", social_type);

		Log.d("Information", "social_type" + social_type);
		Log.d("Information", "social_url" + social_url);

		AQuery aq = new AQuery(this);
		new SaveData(this);

		aq.ajax(social_url, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						Log.d("SpNewLogin", "AjaxStatus: " + status.getMessage());
						Log.d("SpNewLogin", "AjaxError: " + status.getError());
						Log.d("SpNewLogin", "AjaxCode: " + status.getCode());
						// A null json means the request or its parsing failed; apart from the
						// status lines logged above, nothing happens then.
						if (json != null) {
							Log.d("SpNewLogin", "JSON != NULL");
							try {
								// For example {"success":"1","user":{...}} opens Sp_MainMenu and
								// finishes this screen, while {"success":"0","error_msg":"..."}
								// shows the message; getString throws JSONException when the key
								// is missing, which the catch below logs.
								if (json.getString(KEY_SUCCESS) != null) {
									Log.d("SpNewLogin", "KEY SUCCESS " + json.getString(KEY_SUCCESS));
									String res = json.getString(KEY_SUCCESS);

									if (Integer.parseInt(res) == 1) {
										Log.d("SpNewLogin", "SUCCESS");
										JSONObject json_user = json
												.getJSONObject("user");
										Intent intent = new Intent().setClass(
												Sp_New_Login.this,
												Sp_MainMenu.class);
										startActivity(intent);

										Sp_New_Login.this.finish();
									}

									else {
										String errorMsg = json
												.getString(KEY_ERROR_MSG);
										Toast.makeText(Sp_New_Login.this, errorMsg,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Posts the profile under different parameter names, including action, gender and image, and
	 * on success only logs the uid and sid from the reply; unlike the other overload it never
	 * opens the main menu.
	 */
	public void make_login(String action, String url, String name,
			String surname, String mail, String nickname,
			String social_type, String location, String birthday,
			String gender, String image, String imei) {

		Utils.checked = true;
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("action", action);
		params.put("name", name);
		params.put("surname", surname);
		params.put("mail", mail);
		params.put("nickname", nickname);
		params.put("social_type", social_type);
		params.put("location", location);
		params.put("birthday", birthday);
		params.put("gender", gender);
		params.put("image", image);
		params.put("imei", imei);

		AQuery aq = new AQuery(this);
		aq.ajax(url, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {

						if (json != null) {
							try {
								if (json.getString(KEY_SUCCESS) != null) {
									String res = json.getString(KEY_SUCCESS);
									if (Integer.parseInt(res) == 1) {
										Log.d("SpNewLogin",
												"USER ID: "
														+ json.getString("uid"));
										Log.d("SpNewLogin",
												"SESSION ID: "
														+ json.getString("sid"));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							// A missing or unparsable reply is reported with a fixed toast.
							Toast.makeText(Sp_New_Login.this, "JSON is NULL",
									Toast.LENGTH_LONG).show();

						}

					}

				});
	}

	/*
	 * Language and Toast
	 */
	private String toast1, toast2, toast3;
	/**
	 * Default shared preferences, assigned in onCreate before the language check reads them.
	 */
	private SharedPreferences prefs;
	private String state;
	private SharedPreferences.Editor editor;

	/**
	 * Asks before leaving; the title, message and confirm label come from string resources, and No
	 * just dismisses the dialog.
	 */
	public void onBackPressed() {

		toast1 = getResources().getString(R.string.toast_closing_1);
		toast2 = getResources().getString(R.string.toast_closing_2);
		toast3 = getResources().getString(R.string.toast_closing_3);

		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(toast1)
				.setMessage(toast2)
				.setPositiveButton(toast3,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Sp_New_Login.this.finish();
							}

						}).setNegativeButton("No", null).show();
	}

	/**
	 * Checks the mobile network first and then Wi-Fi, returning true if either is CONNECTED; any
	 * exception counts as offline. In onCreate its result is only logged.
	 */
	public boolean isNetworkOnline() {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null
					&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null
						&& netInfo.getState() == NetworkInfo.State.CONNECTED)
					status = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return status;

	}
}
