/*
 * Tests the two splash screens on Robolectric's paused main looper, where idleFor advances the
 * clock and runs whatever falls due, so the timings are checked without real waiting. The first
 * splash hands its intent to the second, which must open Sp_New_Login.
 */
package com.ralvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.ralvirex.login.Sp_New_Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashFillsItsBarThenTheSecondSplashOpensTheLogin() {
		SplashScreenFirst first = Robolectric.buildActivity(SplashScreenFirst.class).setup().get();
		SeekBar bar = first.findViewById(R.id.seekBar1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// One second in, the bar must be between 45 and 55, a margin for the step at which the
		// timer fires.
		assertTrue(bar.getProgress() >= 45 && bar.getProgress() <= 55);
		// At 2.1 seconds in total, the first splash must have started SplashScreenActivity and be
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Intent second = shadowOf(first).getNextStartedActivity();
		assertEquals(SplashScreenActivity.class.getName(), second.getComponent().getClassName());
		assertTrue(first.isFinishing());

		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, second).setup().get();
		// The second splash must open Sp_New_Login within one second and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(Sp_New_Login.class.getName(), Screens.next(splash));
		assertTrue(splash.isFinishing());
	}
}
