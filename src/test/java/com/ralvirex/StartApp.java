/*
 * Walks the app from its launcher activity through each activity it starts, up to and including
 * Sp_New_Login, with the SpicesServer running and the package signed. Each screen is built and
 * resumed and given half a second of main-looper time. Its visible texts are then printed and its
 * decor view is drawn into a numbered PNG under target/screens. After three more seconds of looper
 * time, the next started intent becomes the next screen, and a null intent ends the loop. NATIVE
 * graphics mode makes draw render real pixels.
 */
package com.ralvirex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvirex.login.Sp_New_Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.SpicesServer;

/**
 * The app's start, outside the test run (mvn -Pstart test): the server replacement on loopback,
 * then the launcher activity and each one it opens, until the login screen. Prints each screen's
 * class and texts and saves it as target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("Server replacement at " + SpicesServer.start());
		// Gives the package a signature before any screen starts.
		Screens.installed();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.ralvirex", SplashScreenFirst.class.getName());
		// The counter numbers the files, starting with the launcher at 1, so the first file is
		// target/screens/1-SplashScreenFirst.png.
		for (int screen = 1; intent != null; screen++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			View decor = activity.getWindow().getDecorView();
			StringBuilder texts = new StringBuilder();
			collect(decor, texts);
			System.out.println(screen + ". " + type.getName() + ":" + texts);
			save(decor, new File("target/screens/" + screen + "-" + type.getSimpleName() + ".png"));
			// The login screen is the last one captured; breaking here skips the wait and the read
			// of a next intent.
			if (type == Sp_New_Login.class) {
				break;
			}
			// Three seconds let timed transitions fire before the next started intent is read; if
			// none was started, intent is null and the loop ends.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// Hidden or gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Empty texts are left out, and newlines become spaces so each screen prints on one
			// line.
			texts.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void save(View decor, File file) throws Exception {
		// A decor view that was never laid out has zero width, which createBitmap rejects, so it
		// is sized to 480 x 800 first.
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Creates target/screens if it is missing; PNG is lossless, so the quality value 100 has
		// no effect.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}
}
