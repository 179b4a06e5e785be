/*
 * Reads and writes the app's default SharedPreferences. It stores the user profile, the phone
 * profile, the chosen language and a favorites list kept as one string. A single Editor is made in
 * the constructor and reused by every save method. Each save method calls commit, so every write
 * reaches storage before the method returns.
 */
package com.ralvirex.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveData {
	SharedPreferences.Editor editor;
	SharedPreferences preferences;
	Context ctx;

	public SaveData(Context applicationContext) {
		ctx = applicationContext;
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		// This one editor is shared by all methods; because each method commits, no puts are left
		// pending between calls.
		editor = preferences.edit();
	}

	public void SaveUser( String name, String surname, String email, String uid, String data) {
		editor.putString("spices_name", name);
		editor.putString("spices_surname", surname);
		editor.putString("spices_email", email);
		editor.putString("spices_uid", uid);
		editor.putString("spices_data", data);
		
		editor.commit();
	} 
	
	public void SaveToPhone( String name_tophone, String surname_tophone, String nickname_tophone, String id_user_tophone) {
		editor.putString("spices_name_phone", name_tophone);
		editor.putString("spices_surname_phone", surname_tophone);
		editor.putString("spices_nickname_phone", nickname_tophone);
		editor.putString("spices_id_phone", id_user_tophone);
		
		editor.commit();
	}

	//get name
	public String getName() {
		// Reads the key written by SaveToPhone, not SaveUser's "spices_name"; returns "" if
		// nothing was saved.
		return preferences.getString("spices_name_phone", "");
	}
	//Save Language
	public void SaveLanguage(String name_language) {
		// WikiActivity reads this "language" key and opens Italian Wikipedia only when the value
		// is exactly "Italiano".
		editor.putString("language", name_language);
		editor.commit();
	}

	//Save Favorites Pins
	public void SaveToFavorites(String favorite_id) {
		
		String old_favorites = preferences.getString("Favorite_id", "");
		System.out.println("favorites:"+old_favorites+favorite_id);
		// Each id is wrapped in quotes and ended with a comma: "'4'," plus id 7 gives "'4','7',".
		// Duplicates are not checked, so adding 4 again appends another "'4',".
		editor.putString("Favorite_id", old_favorites+"'"+favorite_id+"'"+",");
		editor.commit();
	}
	
	public String GetFavorites()
	{
		System.out.println(" get favorites:"+preferences.getString("Favorite_id", ""));
		return preferences.getString("Favorite_id", "");
	}

	public void DeleteFavorite(String id_favorite_delete)
	{
		String old_favorites = preferences.getString("Favorite_id", "");
		// Removes every occurrence of the quoted id; the quotes keep id 7 from matching inside 17,
		// so "'17','7'," becomes "'17',".
		String new_favorites = old_favorites.replace("'"+id_favorite_delete+"',", "");
		System.out.println("New Favorites:"+new_favorites);
		editor.putString("Favorite_id",new_favorites);
		editor.commit();
	}
	//clear data
	public void ClearAll() {
		// Clears every key in the default preferences, including language and favorites, not only
		// the user fields.
		editor.clear();
		editor.commit();
	}

}
