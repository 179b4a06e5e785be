/*
 * Tests FacebookShare with a session signed in on the device. The share button posts the
 * "facebook_share" text and the "facebook_share_link" picture to the feed, a closed session shows
 * an error toast instead, and send_request opens a WebDialog. Answers arrive from background
 * threads, so the tests use Screens.waitFor, which runs the main looper until the condition holds
 * or ten seconds pass.
 */
package com.ralvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.ralvirex.share.FacebookShare;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Signs a Graph user in on the device and opens the active session; a caller that needs a
	 * closed session closes it afterwards.
	 */
	private static Session signIn() throws Exception {
		Session.signInOnDevice(new GraphUser(new JSONObject().put("id", "42").put("name", "Bea Verdi")));
		return Session.openActiveSession();
	}

	/**
	 * The link extra must come back as the post's picture, as the first test checks on the feed.
	 */
	private static FacebookShare share(String text) {
		return Screens.start(FacebookShare.class, new Intent().putExtra("facebook_share", text)
				.putExtra("facebook_share_link", "http://img.example/curry.png"));
	}

	@Test
	public void shareButtonPostsTheStoryToTheFeedAndFinishes() throws Exception {
		Session session = signIn();
		FacebookShare share = share("Si accompagna con:Curry");
		share.findViewById(R.id.shareButton).performClick();
		// Finishing marks the post as done; the success toast is read only after that.
		Screens.waitFor(() -> share.isFinishing());
		assertEquals("Post Sent With Succes", ShadowToast.getTextOfLatestToast());

		Response[] feed = new Response[1];
		// Reads the feed back with a GET on me/feed; the one-element array lets the lambda hand
		// out the response, and entry 0 of its data is the post just made.
		new Request(session, "me/feed", null, HttpMethod.GET, response -> feed[0] = response).executeAsync();
		Screens.waitFor(() -> feed[0] != null);
		JSONObject post = ((org.json.JSONArray) feed[0].getGraphObject().getProperty("data")).getJSONObject(0);
		assertEquals("Si accompagna con:Curry", post.getString("description"));
		assertEquals("http://img.example/curry.png", post.getString("picture"));
	}

	@Test
	public void withoutAnOpenSessionTheErrorIsShownAndTheScreenStays() throws Exception {
		// closeAndClearTokenInformation leaves no open session, so the share must report "No open
		// session" and the screen must stay open.
		signIn().closeAndClearTokenInformation();
		FacebookShare share = share("x");
		share.findViewById(R.id.shareButton).performClick();
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No open session", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
	}

	@Test
	public void sendRequestOpensTheRequestsDialog() throws Exception {
		signIn();
		share("x").findViewById(R.id.send_request).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
