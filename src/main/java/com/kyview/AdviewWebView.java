package com.kyview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The landing page of a clicked ad: shows the "adviewurl" extra in a WebView. */
public class AdviewWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("adviewurl"));
	}
}
