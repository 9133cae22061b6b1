/*
 * Shows the language chooser: a CursorLoader feeds the languages table, ordered by
 * lang_order_column, into FirstCursorAdapter. A tap records the chosen language, copies that
 * language's interface strings into preferences, and moves on to the next screen. onCreate builds
 * the adapter and DAOs before initLoader, because the loader callbacks write into the adapter and
 * the click handler reads through the DAOs. The static isTablet flag is read here from the
 * properties preferences and shared with FirstCursorAdapter to enlarge rows. After a tap the
 * activity finishes and opens the popup banner screen when a group-3 banner exists, or
 * MainActivity otherwise.
 */
package com.priravio.speakthai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Banner;
import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Languages;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.priravio.speakthai.adbgen.TextApp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{
	private TextView title;
	private FirstCursorAdapter adapter;
	private Dao<Languages> languagesDao;
	private Dao<TextApp> textAppDao;
	private Dao<Banner> bannerDao;
	private ListView listView;
	private SharedPreferences share_properties;
	/**
	 * Defaults to false and is overwritten in each onCreate from the stored preference.
	 * FirstCursorAdapter.newView reads it, so it is set before the loader delivers any rows.
	 */
	public static boolean isTablet = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_main);
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE);
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
		
		title = (TextView)findViewById(R.id.txtTitle);
		title.setText(getString(R.string.str_languages));	 	
	 	
	 	// Tablet sizes are applied on top of the layout defaults; phones keep the XML values
	 	// unchanged.
	 	if (isTablet) {
	 		title.setTextSize(28);	 		
	 		title.setPadding(20, 12, 0, 12);
	 		((RelativeLayout) findViewById(R.id.bgChooseLang)).setBackgroundResource(R.drawable.bg_blue_large);
	 		((TextView) findViewById(R.id.txtChooseYourLanguages)).setTextSize(20);
	 	}
		
		// Create new adapter that will hold all items
		adapter = new FirstCursorAdapter(this, null);
		
		//get languages from database
		languagesDao = new Dao<Languages>(Languages.class, this, SpeakThaiProvider.LANGUAGES_CONTENT_URI);	
		textAppDao = new Dao<TextApp>(TextApp.class, this, SpeakThaiProvider.TEXTAPP_CONTENT_URI);	
		bannerDao = new Dao<Banner>(Banner.class, this, SpeakThaiProvider.BANNER_CONTENT_URI);	
		
		// Link adapter to listview
		listView = (ListView) findViewById(R.id.lvLanguages);
		// The adapter starts with a null cursor, so the list stays empty until onLoadFinished
		// swaps in the loaded languages.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				
				Languages lang = languagesDao.get(position);
				SharedPreferences.Editor editSharePFLanguages = getSharedPreferences(getString(R.string.str_spf_languages), MODE_PRIVATE).edit();
				// The id is stored as a string, and the language code, not a display name, goes
				// under the language-name key.
				editSharePFLanguages.putString(getString(R.string.str_spf_language_id), String.valueOf(lang.getLangId()));
				editSharePFLanguages.putString(getString(R.string.str_spf_language_name), lang.getLangCode());
				// commit() writes synchronously, so the choice is stored before the next activity
				// is started.
				editSharePFLanguages.commit();
				
				//load text msgs
				List<TextApp> textApp = textAppDao.get("lang_code_column='" + lang.getLangCode() + "'", null);
				// Each matching TextApp row holds a JSON object of interface strings. Every row
				// writes the same 17 property keys, so when several rows match, the last one wins.
				for (int i=0; i<textApp.size(); i++) {
		       		try {
		    		// A parse failure or any missing key throws JSONException before the commit
		    		// below, so that row's strings are not saved and the earlier stored values
		    		// remain.
		    		JSONObject jsonObj = new JSONObject(textApp.get(i).getTextApp());
		    		SharedPreferences.Editor editSharePFProperties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE).edit();
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_aboutus), jsonObj.getString("_aboutus"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_add_to_favorites), jsonObj.getString("_add_to_favorites"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_cancel), jsonObj.getString("_cancel"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_canceled), jsonObj.getString("_canceled"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_category), jsonObj.getString("_category"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_choose_your_languages), jsonObj.getString("_choose_your_languages"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_delete), jsonObj.getString("_delete"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_favorites), jsonObj.getString("_favorites"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_languages), jsonObj.getString("_languages"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_message_was_not_sent), jsonObj.getString("_message_was_not_sent"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_message_was_sent), jsonObj.getString("_message_was_sent"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_no_data), jsonObj.getString("_no_data"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_no_matching_results), jsonObj.getString("_no_matching_results"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_ok), jsonObj.getString("_ok"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_search), jsonObj.getString("_search"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_setting), jsonObj.getString("_setting"));
		    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_share_success), jsonObj.getString("_share_success"));
		    		editSharePFProperties.commit();
		       		} catch (JSONException e) {
		       				e.printStackTrace();
		    			}
		    		}
				
				//get popup banner		
				String imagePath = null;
				String imageName = null;
				String imageUrl = null;
				
				// Only the last banner of group 3 survives the loop. With no such banner,
				// imagePath stays null and the popup screen is skipped.
				List<Banner> img = bannerDao.get("banner_group_column='3'", null);
				for (int i=0; i<img.size(); i++) {
					// The stored image name is prefixed with SplashScreenActivity.PATH_BANNER to
					// form the file path passed to the popup.
					imagePath = SplashScreenActivity.PATH_BANNER + img.get(i).getBannerImg();
					imageName = img.get(i).getBannerName();	
					imageUrl = img.get(i).getBannerUrl();
				}
				//check image
				if (imagePath != null) {
					intent = new Intent(FirstActivity.this, PopupBannerActivity.class);
					intent.putExtra("banner_path", imagePath);
					intent.putExtra("banner_name", imageName);
					intent.putExtra("banner_url", imageUrl);
				} else {
					intent = new Intent(FirstActivity.this, MainActivity.class);
				}
				//start next activity
				finish();
				// finish() just above removes this chooser from the back stack, so pressing Back
				// on the next screen does not return here.
				startActivity(intent);
			}
		});
	
		// Initializing the loader
		getSupportLoaderManager().initLoader(0, null, this);
		registerForContextMenu(listView);
	}

	/*********************************************************************************************
				Loader related methods        Loader related methods      Loader related methods
	**********************************************************************************************/	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
		// Loads every column of all language rows, with no selection, ordered by
		// lang_order_column.
		return new CursorLoader(this, SpeakThaiProvider.LANGUAGES_CONTENT_URI, null, null, null, "lang_order_column");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor returns the old cursor without closing it, leaving the loader to manage
		// cursor lifetimes.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor, so the list never
		// reads a closed cursor.
		adapter.swapCursor(null);
	}	
}
