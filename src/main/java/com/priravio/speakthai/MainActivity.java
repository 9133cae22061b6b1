/*
 * Builds the app's four-tab home screen, with tab titles in the chosen language and sizes adjusted
 * for tablets and small screens. It reads the language and a tablet flag from two
 * SharedPreferences files, then loads that language's text entries through the Dao and takes the
 * tab titles from the JSON in each entry, keeping the string resources where parsing fails. Each
 * tab hosts its own activity through an Intent. After all four tabs are added, each tab view gets
 * an icon background, a size scaled from the screen width, and a title text size chosen by the
 * tablet flag and the width.
 */
package com.priravio.speakthai;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.priravio.speakthai.adbgen.TextApp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TabActivity {
	
	private TabHost tabHost;
	private Dao<TextApp> textAppDao;
	
	/**
	 * share holds the selected language id and name; share_properties holds device properties such
	 * as the tablet flag.
	 */
	private SharedPreferences share,share_properties;
	private String lang_id,lang_name,TAB_CATEGORY,TAB_FAVORITES,TAB_SETTINGS,TAB_ABOUT_US;
	private boolean isTablet = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		
		// Get Language ID and Language Name from SharedPreferences Storage.
		share = getSharedPreferences(getString(R.string.str_spf_languages), MODE_PRIVATE);
		lang_id = share.getString(getString(R.string.str_spf_language_id), null);
		lang_name = share.getString(getString(R.string.str_spf_language_name), null);
		Log.i("Shared Preferences Selected Language", "lang_id = "+lang_id+", lang_name = "+lang_name);
		
		// Get properties from SharedPreferences Storage.
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE);
		this.isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
		Log.i("Shared Preferences Properties","this.isTablet == "+this.isTablet);
		
		// Get data from Storage.
		textAppDao = new Dao<TextApp>(TextApp.class, this, SpeakThaiProvider.TEXTAPP_CONTENT_URI);
		// Selects rows whose lang_code_column equals the stored language name; with no stored
		// name, lang_name is null and the concatenation puts the text null into the clause.
		List<TextApp> textApp = textAppDao.get("lang_code_column='"+lang_name+"'", null);
		
		// Default titles, for a text entry that is malformed or lacks one of them
		TAB_CATEGORY = getString(R.string.str_category);
		TAB_FAVORITES = getString(R.string.str_favorites);
		TAB_SETTINGS = getString(R.string.str_setting);
		TAB_ABOUT_US = getString(R.string.str_aboutus);
		
		// Each entry overwrites all four titles, so the last entry that parses wins. getString
		// throws on a missing key, so titles read from that entry before the missing key stay set
		// and the later ones keep their earlier values.
		for(int i=0;i<textApp.size();i++) {
			try {
				JSONObject jsonObj = new JSONObject(textApp.get(i).getTextApp());
				
				TAB_CATEGORY   = jsonObj.getString("_category");
				TAB_FAVORITES  = jsonObj.getString("_favorites");
				TAB_SETTINGS   = jsonObj.getString("_setting");
				TAB_ABOUT_US   = jsonObj.getString("_aboutus");
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		tabHost = getTabHost();
		tabHost.getTabWidget().setBackgroundResource(R.drawable.bg_tab);
		if(this.isTablet) {
			// Applied after the phone background, so on tablets this one replaces it.
			tabHost.getTabWidget().setBackgroundResource(R.drawable.bg_tab_big);
		}
		
		/** Create Category tab */
		TabHost.TabSpec tab_category = tabHost.newTabSpec(TAB_CATEGORY);
		tab_category.setIndicator(TAB_CATEGORY);
		
		Intent categoryIntent = new Intent(this, CategoryMainActivity.class);
		tab_category.setContent(categoryIntent);
		
		/** Create Favorite tab */
		TabHost.TabSpec tab_favorite = tabHost.newTabSpec(TAB_FAVORITES);
		tab_favorite.setIndicator(TAB_FAVORITES);
		
		Intent favoriteIntent = new Intent(this, FavoriteActivity.class);
		tab_favorite.setContent(favoriteIntent);
		
		/** Create Setting tab */
		TabHost.TabSpec tab_settings = tabHost.newTabSpec(TAB_SETTINGS);
		tab_settings.setIndicator(TAB_SETTINGS);
		
		Intent settingsIntent = new Intent(this, SettingActivity.class);
		tab_settings.setContent(settingsIntent);
		
		/** Create About us tab */
		TabHost.TabSpec tab_about_us = tabHost.newTabSpec(TAB_ABOUT_US);
		tab_about_us.setIndicator(TAB_ABOUT_US);
		
		Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
		tab_about_us.setContent(aboutUsIntent);
		
		/** Add tabs inside the TabHost */
		tabHost.addTab(tab_category);
		tabHost.addTab(tab_favorite);
		tabHost.addTab(tab_settings);
		tabHost.addTab(tab_about_us);
		
		int    width = 0, height_new = 0, width_new = 0;
		Display display = getWindowManager().getDefaultDisplay(); 
		width = display.getWidth();
		// Both icon arrays are indexed by tab position, so their order must match the addTab order
		// above.
		int []arr = {R.drawable.icon_category, R.drawable.icon_favorite, R.drawable.icon_setting, R.drawable.icon_about_us};
		int []arr_for_tablet = {R.drawable.icon_category_big, R.drawable.icon_favorite_big, R.drawable.icon_setting_big, R.drawable.icon_about_us_big};
		
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
			// db is read only for its intrinsic size, which fixes the tab's aspect ratio; the
			// tablet background replaces it below when the flag is set.
			Drawable db = getResources().getDrawable(R.drawable.bg_tab);
			
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(arr[i]);
			if(this.isTablet) {
				db = getResources().getDrawable(R.drawable.bg_tab_big);
				tabHost.getTabWidget().getChildAt(i).setBackgroundResource(arr_for_tablet[i]);
			}
			
			// MeasureSpec.getSize keeps only the size bits, so for a plain pixel width it returns
			// that width and each tab is asked to be as wide as the screen.
			width_new = View.MeasureSpec.getSize(width);
			// Keeps the background's aspect ratio at screen width, rounded up: a 720 px screen and
			// an 80×480 drawable give 720 * 80 / 480 = 120.
			height_new = (int) Math.ceil(((float)width * (float)db.getIntrinsicHeight() / (float)db.getIntrinsicWidth()));
			
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = width_new;
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = height_new;
			// Screens at most 480 px wide get a fixed height of 96, or 50 at 240 px or less. At
			// exactly 480 the height is 96 but the text below is 13, since that test uses strict
			// less-than.
			if(width<=480) {
				tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 96;
				if(width<=240) {
					tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 50;
				}
			}
			
			// android.R.id.title is the label inside the default indicator created by
			// setIndicator(String).
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			if(this.isTablet) {
				tv.setTextSize(20);
			} else if(width < 480) {
				tv.setTextSize(10);
			} else {
				tv.setTextSize(13);
			}
		}
		
	}
}
