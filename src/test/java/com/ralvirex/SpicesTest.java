/*
 * Tests the spice screens against the SpicesServer started before each test. Lists fill off the
 * main thread, so loaded waits for the adapter and checks its row count before any row is read.
 * Rows are built with adapter.getView and clicked, and each started intent is checked extra by
 * extra. Share entries are reached through Screens.clickMenu, which opens the options panel when
 * there is no action bar and hands the item to onMenuItemSelected. The language tests store
 * "Italiano" in the default preferences before a screen starts and expect its texts to follow it.
 */
package com.ralvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvirex.share.FacebookShare;
import com.ralvirex.share.ShareUtils;
import com.ralvirex.share.TwitterShare;
import com.ralvirex.spices.AccompagnaDetails;
import com.ralvirex.spices.CuriositaAdapter;
import com.ralvirex.spices.CuriositaDetails;
import com.ralvirex.spices.MixturesActivity;
import com.ralvirex.spices.PreventionActivity;
import com.ralvirex.symptoms.SymptomsDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpicesTest {

	/**
	 * Application of the Robolectric environment, used to reach the default shared preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		Screens.server();
	}

	/**
	 * Waits up to ten seconds for listView1 to get an adapter, then requires exactly the given
	 * number of rows; zero rows is a valid outcome, as for spice "9".
	 */
	private static ListAdapter loaded(Activity activity, int rows) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		Screens.waitFor(() -> list.getAdapter() != null);
		assertEquals(rows, list.getAdapter().getCount());
		return list.getAdapter();
	}

	/**
	 * Each row view is expected to be a TextView itself; the parent is null because the row is
	 * read outside any list.
	 */
	private static String row(ListAdapter adapter, int position) {
		return ((TextView) adapter.getView(position, null, null)).getText().toString();
	}

	/**
	 * Builds the intent the list screens take: the spice id under "id_spices".
	 */
	private static Intent spice(String id) {
		return new Intent().putExtra("id_spices", id);
	}

	@Test
	public void mixturesAreListedAndARowOpensItsDetails() {
		// The test expects spice "1" to give two mixtures, the first named "Curry".
		MixturesActivity mixtures = Screens.start(MixturesActivity.class, spice("1"));
		ListAdapter adapter = loaded(mixtures, 2);
		assertEquals("Curry", row(adapter, 0));
		// laid out on a 480 x 800 px screen, the list shows its rows above the banner
		View screen = mixtures.getWindow().getDecorView();
		// Measuring and laying out the decor view at 480 x 800 gives the list a real size; without
		// it the height stays 0 and no rows are attached as children.
		screen.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		ListView list = (ListView) mixtures.findViewById(R.id.listView1);
		assertTrue(list.getHeight() > 0);
		assertEquals(2, list.getChildCount());
		// The row click must carry the row's id, its name, its description with the markup kept,
		// and the name again as the Wikipedia title.
		adapter.getView(0, null, null).performClick();
		Intent detail = shadowOf(mixtures).getNextStartedActivity();
		assertEquals(SymptomsDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals("11", detail.getStringExtra("id_symptoms"));
		assertEquals("Curry", detail.getStringExtra("name_sickness"));
		assertEquals("Curcuma, <i>coriandolo</i> e cumino.", detail.getStringExtra("description_sickness"));
		assertEquals("Curry", detail.getStringExtra("wiki_name"));
	}

	@Test
	public void anUnknownSpiceListsNothing() {
		// Spice "9" must still get an adapter, only with no rows.
		loaded(Screens.start(MixturesActivity.class, spice("9")), 0);
	}

	@Test
	public void preventionIsListedAndARowOpensItsDetails() {
		PreventionActivity prevention = Screens.start(PreventionActivity.class, spice("1"));
		ListAdapter adapter = loaded(prevention, 2);
		// Position 1 is the second prevention row; its click opens AccompagnaDetails with id "102"
		// and that text.
		assertEquals("Antinfiammatorio naturale.", row(adapter, 1));
		adapter.getView(1, null, null).performClick();
		Intent detail = shadowOf(prevention).getNextStartedActivity();
		assertEquals(AccompagnaDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("id_accom"));
		assertEquals("Antinfiammatorio naturale.", detail.getStringExtra("description_accom"));

		// The share text from this screen is "Prevenzione:" followed by the row 1 text.
		Screens.clickMenu(prevention, "Facebook");
		Intent share = shadowOf(prevention).getNextStartedActivity();
		assertEquals(FacebookShare.class.getName(), share.getComponent().getClassName());
		assertEquals("Prevenzione:Antinfiammatorio naturale.", share.getStringExtra("facebook_share"));
	}

	@Test
	public void shareMenuHandsTheTextOnToEachService() {
		MixturesActivity mixtures = Screens.start(MixturesActivity.class, spice("2"));
		// Spice "2" has one mixture; once it loads, ShareUtils.Text_To_Share already holds "Si
		// accompagna con:" plus its description, before any menu entry is tapped.
		loaded(mixtures, 1);
		String text = "Si accompagna con:Miscela di cannella, zenzero e pepe.";
		assertEquals(text, ShareUtils.Text_To_Share);

		// Each service gets the same text: Facebook as the "facebook_share" extra, Twitter through
		// a TwitterShare dialog, Google+ as an ACTION_SEND started for a result, email as
		// EXTRA_TEXT and a message as "sms_body".
		Screens.clickMenu(mixtures, "Facebook");
		assertEquals(text, shadowOf(mixtures).getNextStartedActivity().getStringExtra("facebook_share"));
		Screens.clickMenu(mixtures, "Twitter");
		TwitterShare twitter = (TwitterShare) ShadowDialog.getLatestDialog();
		assertTrue(twitter.isShowing());
		Screens.clickMenu(mixtures, "Google+");
		Intent plus = shadowOf(mixtures).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, plus.getAction());
		assertEquals(text, plus.getStringExtra(Intent.EXTRA_TEXT));
		Screens.clickMenu(mixtures, "Email");
		assertEquals(text, shadowOf(mixtures).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		Screens.clickMenu(mixtures, "Message");
		assertEquals(text, shadowOf(mixtures).getNextStartedActivity().getStringExtra("sms_body"));
	}

	@Test
	public void symptomDetailsShowPlainTextAndOpenWikipediaInTheStoredLanguage() {
		// Stored before the details screen starts, so the Wikipedia page opened later is the
		// Italian one.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "Italiano").commit();
		SymptomsDetails details = Screens.start(SymptomsDetails.class, new Intent().putExtra("id_symptoms", "11")
				.putExtra("name_sickness", "Curry").putExtra("description_sickness", "Curcuma, <i>coriandolo</i>.")
				.putExtra("wiki_name", "Curry"));
		// The description extra carries HTML and the screen shows it without tags: "Curcuma,
		// <i>coriandolo</i>." becomes "Curcuma, coriandolo.".
		assertEquals("Curcuma, coriandolo.", ((TextView) details.findViewById(R.id.descrizione_riceta)).getText().toString());

		Screens.clickMenu(details, "Wikipedia");
		Intent wiki = shadowOf(details).getNextStartedActivity();
		assertEquals("Curry", wiki.getStringExtra("title"));
		// The Wikipedia entry's intent is started as WikiActivity, which must load the Italian
		// Wikipedia page named by the "title" extra.
		WikiActivity page = Screens.start(WikiActivity.class, wiki);
		assertEquals("http://it.wikipedia.org/wiki/Curry", shadowOf((WebView) page.findViewById(R.id.wikiDetails)).getLastLoadedUrl());
	}

	@Test
	public void accompanimentTitleFollowsTheLanguageAndTheTextLosesItsMarkup() {
		// The same extras serve both starts; only the stored language changes between them.
		Intent extras = new Intent().putExtra("id_accom", "101").putExtra("title_accom", "Si accompagna con ")
				.putExtra("description_accom", "Aiuta la <b>digestione</b>.");
		AccompagnaDetails english = Screens.start(AccompagnaDetails.class, extras);
		// With no language stored, the title is the English text rather than the "title_accom"
		// extra, and the bold tags are dropped from the description.
		assertEquals("It goes well with...", ((TextView) english.findViewById(R.id.titolo_riceta)).getText().toString());
		assertEquals("Aiuta la digestione.", ((TextView) english.findViewById(R.id.descrizione_riceta)).getText().toString());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "Italiano").commit();
		AccompagnaDetails italian = Screens.start(AccompagnaDetails.class, extras);
		// With "Italiano" stored, the title matches the extra apart from its trailing space, hence
		// the trim.
		assertEquals("Si accompagna con", ((TextView) italian.findViewById(R.id.titolo_riceta)).getText().toString().trim());
	}

	@Test
	public void curiosityRowsShowPlainNamesAndOpenTheirEntry() {
		// A bare Activity hosts the adapter, so the intent started by the row click is read from
		// it.
		Activity host = Robolectric.setupActivity(Activity.class);
		// Three parallel lists describe one row: its id, its name with markup, and its
		// description.
		CuriositaAdapter adapter = new CuriositaAdapter(host, List.of("5"), List.of("Il <b>pepe</b>"), List.of("Re delle spezie"));
		TextView row = (TextView) adapter.getView(0, null, null);
		assertEquals("Il pepe", row.getText().toString());
		row.performClick();
		Intent entry = shadowOf(host).getNextStartedActivity();
		// The intent the row started is fed to CuriositaDetails, which shows the name without
		// markup and the description as given.
		CuriositaDetails details = Screens.start(CuriositaDetails.class, entry);
		assertEquals("Il pepe", ((TextView) details.findViewById(R.id.titolo_riceta)).getText().toString());
		assertEquals("Re delle spezie", ((TextView) details.findViewById(R.id.descrizione_riceta)).getText().toString());
	}
}
