/*
 * Dialog with no title bar whose whole content is a WebView with JavaScript on. The plain
 * WebViewClient makes links load inside the view instead of being handed to a browser.
 */
package com.ralvirex.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Dialog that opens the given Twitter address in a WebView.
 */
public class TwitterShare extends Dialog {

	public TwitterShare(Activity context, String url) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView web = new WebView(context);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
		setContentView(web);
	}
}
