/*
 * Shows the raw resource named by the "get_image" extra full screen in a zoomable WebView. It gets
 * the resource id from GalleryActivity.getFileId, then reads that resource's packaged path.
 */
package com.priravio.speakthai;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.webkit.WebView;

/** Shows one gallery picture full screen. */
public class GalleryFullImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_full_image);

		// the picture's file inside the app, e.g. res/raw/watarun.png
		TypedValue file = new TypedValue();
		getResources().getValue(GalleryActivity.getFileId(this, getIntent().getStringExtra("get_image")), file, true);

		WebView webView = (WebView) findViewById(R.id.wvFullImage);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.loadUrl("file:///android_" + file.string);
	}
}
