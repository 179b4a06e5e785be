/*
 * Stand-in for the Facebook SDK 3 LoginButton: a plain Button whose tap opens the active session
 * for the person signed in on Facebook on the device (Session.signInOnDevice).
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Session.openActiveSession();
			}
		});
	}
}
