package com.ralvirex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

import stubserver.SpicesServer;

/** Helpers of the tests: the server replacement, activities started from their intents. */
public final class Screens {

	private Screens() {
	}

	/** The server replacement on loopback, the app pointed at it. */
	public static void server() {
		try {
			SpicesServer.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The app as installed on a device: signed, which Sp_New_Login's key hash reads. */
	public static void installed() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.ralvirex").signatures = new Signature[] { new Signature("cafe") };
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds: answers come from background threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets answers that may come arrive: the main looper runs for a second. */
	public static void settle() {
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Taps a button of the dialog shown last. */
	public static AlertDialog answer(int button) {
		return answer((AlertDialog) ShadowAlertDialog.getLatestDialog(), button);
	}

	public static AlertDialog answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
		return dialog;
	}

	/** The alert shown whose message holds the text. */
	public static AlertDialog dialogSaying(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
				return (AlertDialog) dialog;
			}
		}
		throw new AssertionError("no dialog saying " + text);
	}

	/** A tap on the entry with that title in the activity's options menu, as the window hands it on. */
	public static boolean clickMenu(Activity activity, String title) {
		idle();
		Menu menu = panelMenu(activity);
		if (menu == null) {
			// no action bar: the menu key opens the panel
			activity.openOptionsMenu();
			idle();
			menu = panelMenu(activity);
		}
		MenuItem item = find(menu, title);
		assertNotNull("no menu entry " + title, item);
		return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}

	private static Menu panelMenu(Activity activity) {
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		return ReflectionHelpers.getField(panel, "menu");
	}

	private static MenuItem find(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(String.valueOf(item.getTitle()))) {
				return item;
			}
			MenuItem inner = item.hasSubMenu() ? find(item.getSubMenu(), title) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** The activity the given one started last, as a class name. */
	public static String next(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
