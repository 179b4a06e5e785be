/*
 * Robolectric tests of the main menu's buttons, the shop map BasicMapActivity and the shop detail
 * Map_Detail. Each test starts with the GPS provider enabled in the shadow LocationManager. The
 * map tests wait for the markers a category load puts on the map, then check their titles and icon
 * resources, the stored "link" preference and the intent an info-window click starts. Other tests
 * cover missing Play services, a refresh, a location fix that moves the camera, the settings offer
 * when no provider is on, and the detail page in the stored language or for an unknown shop.
 */
package com.ralvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ralvirex.Utils.Urls;
import com.ralvirex.maps.BasicMapActivity;
import com.ralvirex.maps.Map_Detail;
import com.ralvirex.options.Spf_MainOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Shadow of the application's LocationManager, used to switch providers and to feed fixes to
	 * the activity under test.
	 */
	private final ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));

	@Before
	public void server() {
		Screens.server();
		// Enabled here so the map screen can request updates;
		// withoutALocationSourceTheSettingsAreOffered turns both providers off again.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private static GoogleMap map(BasicMapActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * Collects the distinct icon resource ids, so six markers of three kinds give a set of three.
	 */
	private static Set<Integer> icons(GoogleMap map) {
		Set<Integer> icons = new HashSet<Integer>();
		for (Marker marker : map.getMarkers()) {
			icons.add(marker.getIcon().getResourceId());
		}
		return icons;
	}

	@Test
	public void mainMenuOpensTheMapAndTheOptionsInTheStoredLanguage() {
		prefs.edit().putString("language", "Italiano").commit();
		Sp_MainMenu menu = Screens.start(Sp_MainMenu.class, new Intent());
		Button maps = (Button) menu.findViewById(R.id.menu_maps);
		assertEquals("Mappe", maps.getText().toString());
		maps.performClick();
		assertEquals(BasicMapActivity.class.getName(), Screens.next(menu));
		menu.findViewById(R.id.menu_options).performClick();
		assertEquals(Spf_MainOptions.class.getName(), Screens.next(menu));
	}

	@Test
	public void aCategoryPutsOneMarkerPerShopAndTheInfoWindowOpensItsDetail() {
		BasicMapActivity activity = Screens.start(BasicMapActivity.class, new Intent());
		GoogleMap map = map(activity);
		// Waiting for six markers lets the first all-shops load finish before the category is
		// switched.
		Screens.waitFor(() -> map.getMarkers().size() == 6);
		// Picking entry 2 loads that category's URL, stores it as "link" and replaces the markers
		// with its two hotels.
		activity.onNavigationItemSelected(2, 0);
		Screens.waitFor(() -> map.getMarkers().size() == 2);
		assertEquals(Set.of(R.drawable.icona_hotel), icons(map));
		assertEquals(Urls.getURLS().get(2), prefs.getString("link", ""));

		Marker cannella = map.getMarkers().get(0);
		assertEquals("Hotel Cannella", cannella.getTitle());
		map.clickInfoWindow(cannella);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Map_Detail.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the shop id as a string, "3" for Hotel Cannella, the same id
		// that shopDetailShowsTheShopInTheStoredLanguage loads.
		assertEquals("3", detail.getStringExtra("id_spices"));
	}

	@Test
	public void allShopsFirstGetTheirTypesIconAndMarkupFreeTitles() {
		BasicMapActivity activity = Screens.start(BasicMapActivity.class, new Intent());
		GoogleMap map = map(activity);
		Screens.waitFor(() -> map.getMarkers().size() == 6);
		assertEquals(Set.of(R.drawable.icona_ristorante, R.drawable.icona_hotel, R.drawable.icona_rivenditori), icons(map));
		// The first marker's title has no markup, so titles are stripped of HTML before they reach
		// the map.
		assertEquals("Osteria Zafferano", map.getMarkers().get(0).getTitle());
	}

	@Test
	public void theFirstLoadIsTheStoredCategory() {
		// A stored "link" picks the category the map loads first, here entry 3 with its two
		// markers.
		prefs.edit().putString("link", Urls.getURLS().get(3)).commit();
		// created only: the action bar's categories, which load the first entry, come later
		GoogleMap map = map(Robolectric.buildActivity(BasicMapActivity.class, new Intent()).create().get());
		Screens.waitFor(() -> map.getMarkers().size() == 2);
		assertEquals(Set.of(R.drawable.icona_rivenditori), icons(map));
	}

	@Test
	public void withoutPlayServicesTheMapScreenStaysUp() {
		// The finally block restores SUCCESS, because the availability set here would otherwise
		// carry into later tests.
		GooglePlayServicesUtil.setAvailable(ConnectionResult.SERVICE_MISSING);
		try {
			BasicMapActivity activity = Screens.start(BasicMapActivity.class, new Intent());
			Screens.idle();
			// A refresh without Play services must leave the screen up rather than finish it.
			Screens.clickMenu(activity, "Refresh");
			assertFalse(activity.isFinishing());
		} finally {
			GooglePlayServicesUtil.setAvailable(ConnectionResult.SUCCESS);
		}
	}

	@Test
	public void refreshReloadsTheLastCategory() {
		BasicMapActivity activity = Screens.start(BasicMapActivity.class, new Intent());
		GoogleMap map = map(activity);
		Screens.waitFor(() -> map.getMarkers().size() == 6);
		activity.onNavigationItemSelected(3, 0);
		Screens.waitFor(() -> map.getMarkers().size() == 2);
		String first = map.getMarkers().get(0).getId();

		Screens.clickMenu(activity, "Refresh");
		// A new id on the first marker shows that the two markers were removed and added again
		// rather than kept.
		Screens.waitFor(() -> map.getMarkers().size() == 2 && !map.getMarkers().get(0).getId().equals(first));
		assertEquals(Set.of(R.drawable.icona_rivenditori), icons(map));
	}

	@Test
	public void aLocationUpdateMovesTheCamera() {
		BasicMapActivity activity = Screens.start(BasicMapActivity.class, new Intent());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.85);
		here.setLongitude(14.27);
		// The fix goes to the listener the activity registered for GPS, which centres the camera
		// on it at zoom 10.
		location.simulateLocation(here);
		Screens.idle();
		assertEquals(40.85, map(activity).getCameraTarget().latitude, 1e-9);
		assertEquals(10f, map(activity).getCameraZoom(), 0f);
	}

	@Test
	public void withoutALocationSourceTheSettingsAreOffered() {
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		BasicMapActivity activity = Screens.start(BasicMapActivity.class, new Intent());
		// Finds the dialog whose text contains "impostazioni" and presses its positive button,
		// which opens the system location settings.
		Screens.answer(Screens.dialogSaying("impostazioni"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void shopDetailShowsTheShopInTheStoredLanguage() {
		prefs.edit().putString("language", "Italiano").commit();
		Map_Detail detail = Screens.start(Map_Detail.class, new Intent().putExtra("id_spices", "3"));
		TextView name = (TextView) detail.findViewById(R.id.shop_fornitore);
		Screens.waitFor(() -> name.getText().length() > 0);
		assertEquals("Hotel Cannella", name.getText().toString());
		assertEquals("Lungomare 5, Salerno", ((TextView) detail.findViewById(R.id.shop_indirizzo)).getText().toString());
		assertEquals("http://cannella.example", ((TextView) detail.findViewById(R.id.shop_website)).getText().toString());
		assertEquals("Albergo con ristorante.", ((TextView) detail.findViewById(R.id.shop_details)).getText().toString());
		// The detail page also leaves the image file name in the static Urls.static_images.
		assertEquals("cannella.png", Urls.static_images);
	}

	@Test
	public void anUnknownShopLeavesTheDetailEmpty() {
		// Id 99 matches no shop, so the callback returns before filling any view.
		Map_Detail detail = Screens.start(Map_Detail.class, new Intent().putExtra("id_spices", "99"));
		Screens.settle();
		assertEquals("", ((TextView) detail.findViewById(R.id.shop_fornitore)).getText().toString());
	}
}
