/*
 * Posts a story to the signed-in user's feed through the Facebook SDK, using the text and picture
 * link passed in as intent extras, and can also open a Facebook requests dialog. The share button
 * queues a POST to me/feed on the active session, then shows a progress dialog that the request
 * callback cancels on success before finishing. onResume passes the active session's state to
 * onSessionStateChange. When requestId or pendingPublishReauthorization is set, that method
 * fetches and then deletes the request, or retries the post once. prefs is read only to choose the
 * language of the dialog text.
 */
package com.ralvirex.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;
import com.ralvirex.R;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare extends Activity {

	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private static final String TAG = "FacebookFragment";
	/**
	 * Cleared in onSessionStateChange before publishing again, so each time it is set it causes at
	 * most one retry.
	 */
	private boolean pendingPublishReauthorization = false;
	private Button shareButton;
	private Button sendRequest;
	/**
	 * Request id to fetch once the session is open; reset to null right after the fetch is queued.
	 */
	private String requestId;
	String text_to_share;
	String link_image;
	ProgressDialog myProgressDialog;
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spf_share);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Intent intent = getIntent();
		// getStringExtra gives null for an extra that is absent.
		text_to_share = intent.getStringExtra("facebook_share");
		link_image = intent.getStringExtra("facebook_share_link");
		
		shareButton = (Button) findViewById(R.id.shareButton);
		sendRequest = (Button) findViewById(R.id.send_request);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The POST runs asynchronously, so the dialog created on the next line is already
				// assigned when the callback cancels it.
				publishStory();
				openLoadingDialog();
			}
		});
		sendRequest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRequestDialog();
			}
		});
	}

	private void getRequestData(final String inRequestId) {
		Request request = new Request(
				Session.getActiveSession(), inRequestId, null, HttpMethod.GET,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						GraphObject graphObject = response.getGraphObject();
						FacebookRequestError error = response.getError();
						// dataError becomes true only on a JSON parse failure, or when the graph
						// object has no "data" and the response carries an error; a null graph
						// object leaves it false, so the request is still deleted.
						boolean dataError = false;
						if (graphObject != null) {
							if (graphObject.getProperty("data") != null) {
								try {
									JSONObject jsonObject = new JSONObject(
											(String) graphObject
													.getProperty("data"));
									JSONObject fromObject = (JSONObject) graphObject
											.getProperty("from");
								} catch (JSONException e) {
									dataError = true;
								}
							} else if (error != null) {
								dataError = true;
							}
						}
						
						if (!dataError) {
							// request succeeded, delete it
							deleteRequest(inRequestId);

						}
					}
				});

		// executeBatchAsync returns at once; the callback runs when the response arrives.
		Request.executeBatchAsync(request);
	}

	private void deleteRequest(String inRequestId) {
		Request request = new Request(
				Session.getActiveSession(), inRequestId, null, HttpMethod.DELETE,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
					}
				});
		Request.executeBatchAsync(request);
	}

	private void sendRequestDialog() {
		Bundle params = new Bundle();
		params.putString("message", "Learn how to send Request");

		WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						// The dialog result is only read into a local request id; errors and
						// cancellation lead to no action.
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
							} else {
							}
						} else {
							final String requestId = values.getString("request");
						}
					}

				}).build();
		requestsDialog.show();
	}
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		
		// requestId is cleared after the fetch is queued, so a later resume does not fetch it
		// again.
		if (state.isOpened() && requestId != null) {
			getRequestData(requestId);
			requestId = null;
		}
		if (state.isOpened()) {
			// Retries the post only on OPENED_TOKEN_UPDATED; the flag is cleared first, so one
			// state change triggers one retry.
			if (pendingPublishReauthorization
					&& state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
				pendingPublishReauthorization = false;
				publishStory();
			}
		} else if (state.isClosed()) {
		}
	}

	private void publishStory() {
		Session session = null;
		try {
			session = Session.getActiveSession();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If no active session is obtained, nothing is posted.
		if (session != null) {

			Bundle postParams = new Bundle();
			
			postParams.putString("name", "HealthySpices");
			postParams.putString("caption",
					"http://www.app-share.example/");
			// Concatenating with "" turns a missing extra into the text "null".
			postParams.putString("description", "" + text_to_share);
			postParams.putString("link",
					"http://www.app-share.example/");
			postParams.putString("picture", link_image);

			Request.Callback callback = new Request.Callback() {
				public void onCompleted(Response response) {
					GraphObject graphObject = response.getGraphObject();
					// The post id is only logged; a response without an id logs the JSON error
					// instead.
					if (graphObject != null) {
						JSONObject graphResponse = graphObject
								.getInnerJSONObject();
						String postId = null;
						try {
							postId = graphResponse.getString("id");

							Log.e(TAG, " id: " + postId);
						} catch (JSONException e) {
							Log.i(TAG,
									"JSON error " + e.getMessage());
						}
					}
					FacebookRequestError error = response.getError();
					// On failure the error message is shown and the progress dialog stays open; on
					// success the dialog is cancelled and the activity finishes before the toast
					// is shown.
					if (error != null) {
						Toast.makeText(FacebookShare.this,
								error.getErrorMessage(), Toast.LENGTH_SHORT)
								.show();
					} else {
						myProgressDialog.cancel();
						FacebookShare.this.finish();
						Toast.makeText(FacebookShare.this,
								"Post Sent With Succes", Toast.LENGTH_LONG)
								.show();
					}
				}
			};

			String graphPath = "me/feed";

			Request request = new Request(session, graphPath, postParams,
					HttpMethod.POST, callback);

			// RequestAsyncTask runs the POST off the main thread and delivers the callback
			// afterwards.
			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
		}
	}

	public void openLoadingDialog() {
		myProgressDialog = new ProgressDialog(this);
		myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (prefs.getString("language", "").equals("Italiano")) {
			myProgressDialog
					.setMessage("Pubblicando,La preghiamo di attendere...");
		} else {
			myProgressDialog.setMessage("Publishing,Please wait...");
		}
		// Cancelable lets the user dismiss the spinner with the back key.
		myProgressDialog.setCancelable(true);
		myProgressDialog.show();
	}

	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		// Returns false at the first element missing from superset, and an empty subset gives
		// true; for example [a,b] within [a,b,c] is true and [a,d] is false.
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		Session session = Session.getActiveSession();
		// Only open or closed sessions are passed on; a session in any other state is skipped
		// until a later resume.
		if (session != null && (session.isOpened() || session.isClosed())) {
			onSessionStateChange(session, session.getState(), null);
		}
	}
}
