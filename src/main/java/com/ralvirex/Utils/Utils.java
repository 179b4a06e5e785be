package com.ralvirex.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.model.GraphUser;

/**
 * Login state shared by the screens, the Facebook application id, the store links of
 * Spf_AboutUs and the network check every screen makes.
 */
public class Utils {

	//Facebook application id (placeholder)
	public static String APP_ID = "000000000000000";

	//terms accepted in this run
	public static boolean checked = false;

	//"google" or "facebook" once a sign-in succeeded
	public static String LoginType = "";
	public static GraphUser fbUser;
	public static int ishaILoguar = 0;

	//apps links
	public static String Link_ios_Moreorless = "https://itunes.apple.com/app/example-moreorless/id000000001";
	public static String Link_ios_PetIsland = "https://itunes.apple.com/app/example-petisland/id000000002";
	public static String Link_ios_SwapIsland = "https://itunes.apple.com/app/example-swapisland/id000000003";
	public static String Link_android_NapoMemo = "https://play.google.com/store/apps/details?id=com.example.napomemo";
	public static String Link_android_NapoXmas = "https://play.google.com/store/apps/details?id=com.example.napoxmas";

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showAlert(Context context, Activity activity) {
		new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Connessione assente")
				.setMessage("Nessuna connessione a internet, controlla la rete e riprova.")
				.setPositiveButton("OK", null)
				.show();
	}
}
