/*
 * Shows a splash screen whose seek bar fills over two seconds, then hands off to
 * SplashScreenActivity. onCreate sets up the layout and bar and starts a CountDownTimer that ticks
 * every 20 ms. Each tick turns elapsed time into bar progress, and onFinish starts the next screen
 * and closes this one. The timer is kept in a field so onDestroy can cancel it.
 */
package com.ralvirex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.ralvirex.Utils.SaveData;

public class SplashScreenFirst extends Activity {

	private static final int SPLASH_DISPLAY_TIME = 1000;
	SaveData save_user;
	SeekBar loadingbar;
	String status_login;
	SharedPreferences prefs;
	CountDownTimer timer;



	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    Window window = getWindow();
	    // Requests a 32-bit RGBA surface for this window once it is attached.
	    window.setFormat(PixelFormat.RGBA_8888);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before setContentView, so both checks come first; on
		// Gingerbread and lower both conditions hold and both calls run.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.activity_splash_screen_first);
		
		 loadingbar = (SeekBar)findViewById(R.id.seekBar1);
		 loadingbar.setVisibility(View.VISIBLE);
		 // Max 100 matches the timer: 2000 ms divided into 20 ms steps gives 100 progress units.
		 loadingbar.setMax(100);
		 loadingbar.setProgress(1);
		 
		 save_user = new SaveData(SplashScreenFirst.this );
		 
		 	loadingbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					
				}
			});
		       
		 	 // Fills the loading bar over two seconds, then opens the next splash screen
		 	 timer = new CountDownTimer(2000,20) {
		    	  // Keeps the last progress value computed by onTick.
		    	  int dtotal;
		    	  @Override
		    	  public void onTick(long millisUntilFinished) {
		           // Elapsed milliseconds divided by 20 gives the progress; with 1500 ms left,
		           // (2000-1500)/20 = 25.
		           dtotal = (int) (((2000-millisUntilFinished)/20));
		           loadingbar.setProgress(dtotal);
		    	  }

		    	 @Override
		    	  public void onFinish() {
		    		 Intent mainIntent = new Intent().setClass(
		    	             SplashScreenFirst.this, SplashScreenActivity.class);
		    	     startActivity(mainIntent);
		    	     // Finishing removes the splash from the back stack, so Back from the next
		    	     // screen does not return here.
		    	     finish();
		    	    
		    	  }
		    	}.start();
		    	
	}

	@Override
	protected void onDestroy() {
		// Leaving during the countdown opens nothing afterwards
		timer.cancel();
		super.onDestroy();
	}



}
