/*
 * One test walks SaveData through storing, reading, deleting and clearing a profile, a language
 * and favourites. It checks the results against the default shared preferences and SaveData's
 * getters, in order, since each step depends on the state the previous one left.
 */
package com.ralvirex;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvirex.Utils.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

	private final SaveData save = new SaveData(RuntimeEnvironment.getApplication());
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void userProfileLanguageAndFavouritesAreStoredReadAndDeleted() {
		// SaveUser stores the email under "spices_email" but leaves getName empty; only
		// SaveToPhone sets the name.
		save.SaveUser("Ada", "Rossi", "ada@example.com", "uid1", "2026-12-16");
		assertEquals("ada@example.com", prefs.getString("spices_email", ""));
		assertEquals("", save.getName());
		save.SaveToPhone("Ada", "Rossi", "ada", "7");
		assertEquals("Ada", save.getName());
		save.SaveLanguage("Inglese");
		assertEquals("Inglese", prefs.getString("language", ""));

		// Favourites form one string of quoted ids, each followed by a comma: "3" then "5" gives
		// "'3','5',", and deleting "3" leaves "'5',".
		save.SaveToFavorites("3");
		save.SaveToFavorites("5");
		assertEquals("'3','5',", save.GetFavorites());
		save.DeleteFavorite("3");
		assertEquals("'5',", save.GetFavorites());

		// ClearAll empties both the stored name and the favourites string.
		save.ClearAll();
		assertEquals("", save.getName());
		assertEquals("", save.GetFavorites());
	}
}
