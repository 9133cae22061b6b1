/*
 * Shows a banner image, loaded from a file path given in the starting Intent, at the full screen
 * width. Tapping the image sends an analytics click event labelled with the banner name and opens
 * the banner URL with an ACTION_VIEW intent. The close button finishes this activity and starts
 * MainActivity. The tablet flag from shared preferences and the screen height change only the
 * close button's image and padding.
 */
package com.priravio.speakthai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class PopupBannerActivity extends Activity {

	private ImageView btnCloseDialog,imagev;
	private Intent n_intent;
	private boolean isTablet = false;
	private Intent intent;
	private SharedPreferences share_properties;
	private int width,height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_banner);

		share_properties = getSharedPreferences(
				getString(R.string.str_spf_properties), MODE_PRIVATE);
		this.isTablet = share_properties.getBoolean(
				getString(R.string.str_spf_ppt_is_tablet), false);

		//Get screen width , height
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height  = display.getHeight();
		
		intent = getIntent();
		// The extras banner_path, banner_name and banner_url all come from the Intent that started
		// this activity.
		Drawable db = Drawable.createFromPath(intent
				.getStringExtra("banner_path"));

		int height_new = 0, width_new = 0;
		width_new = View.MeasureSpec.getSize(width);
		// Scales the height to keep the image's aspect ratio at full width, rounded up: a 480 px
		// screen and a 600×300 image give 480 * 300 / 600 = 240.
		height_new = (int) Math
				.ceil(((float) width
						* (float) db.getIntrinsicHeight() / (float) db
						.getIntrinsicWidth()));

		imagev = (ImageView) findViewById(R.id.imgBannerFull);
		imagev.setImageDrawable(db);
		imagev.getLayoutParams().width = width_new;
		imagev.getLayoutParams().height = height_new;
		
		imagev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Track Popup Banner
				EasyTracker easyTracker = EasyTracker.getInstance(
						PopupBannerActivity.this);
				// The event label is the banner_name extra, read each time the image is tapped.
				easyTracker.send(MapBuilder.createEvent("Popup Banner", // category
						"Click", // action
						intent.getStringExtra("banner_name"), // label
						null) // value
						.build());

				// Start Link Url.
				n_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("banner_url")));
				startActivity(n_intent);
			}

		});

		btnCloseDialog = (ImageView) findViewById(R.id.dialogBtnClose);
		// Screens 480 px tall or less get 18 px of right padding on the close button.
		if(height <= 480) {
			btnCloseDialog.setPadding(0, 0, 18, 0);
		}		
		if(this.isTablet) {
			btnCloseDialog.setImageResource(R.drawable.ic_close_big);
		}
		
		btnCloseDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PopupBannerActivity.this, MainActivity.class);
				// Finishing first takes this popup off the back stack, so Back from the new
				// MainActivity does not return to the banner.
				finish();
				startActivity(intent);
			}
		});
	}

}
