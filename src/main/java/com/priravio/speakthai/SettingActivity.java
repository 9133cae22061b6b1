/*
 * Shows the list of languages from the content provider and lets the user pick one. On start it
 * reads the saved language code and tablet flag from two preference files, and it labels the
 * screen with the saved UI strings. A CursorLoader then feeds the languages, ordered by
 * lang_order_column, into a SettingCursorAdapter. Tapping a row stores that language's id and
 * code, parses each TextApp row for that code as JSON, and copies its UI strings into the
 * properties preferences; it then closes this screen and opens MainActivity. The static lang_name
 * and isTablet fields are read by the adapter when it builds and binds rows.
 */
package com.priravio.speakthai;

import android.content.Context;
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
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Languages;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.priravio.speakthai.adbgen.TextApp;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{
	
	private ListView listView;
	/**
	 * Static so that SettingCursorAdapter can read it while it builds rows; it is set from the
	 * properties preferences in onCreate.
	 */
	public static boolean isTablet = false;
	/**
	 * The language code saved in the languages preferences, read once in onCreate. The adapter
	 * ticks the row whose code equals it, and while it is null no row is ticked.
	 */
	public static String lang_name;
	private SharedPreferences share_properties;
	private Dao<Languages> languagesDao;
	private SharedPreferences share;
	private Dao<TextApp> textAppDao;
	/**
	 * Labels for this screen, loaded from the properties preferences, with the string resources as
	 * defaults when nothing has been saved yet.
	 */
	private String _setting;
	private String _choose_your_languages;
	private TextView txt_choose_languages,title;
	private RelativeLayout bgChooseLang;
	private SettingCursorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		
		//Get SharePrefrences
		share = getSharedPreferences(getString(R.string.str_spf_languages), Context.MODE_PRIVATE);
		lang_name = share.getString(getString(R.string.str_spf_language_name), null);
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), Context.MODE_PRIVATE);
		
		//isTablet
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
				
		//Language properties
		_setting = share_properties.getString(getString(R.string.str_spf_ppt_setting), getString(R.string.str_setting));
		_choose_your_languages = share_properties.getString(getString(R.string.str_spf_ppt_choose_your_languages), getString(R.string.str_choose_your_languages));
		
		title = ((TextView) findViewById(R.id.txtTitle));
		title.setText(_setting);
		txt_choose_languages = ((TextView) findViewById(R.id.txtChooseYourLanguages));
		txt_choose_languages.setText(_choose_your_languages);
		
		
		// Tablet layout: a 28sp title and a 20sp prompt (setTextSize takes sp), pixel padding, and
		// a larger background behind the prompt.
		if (isTablet) {
			title.setTextSize(28);
			title.setPadding(20, 12, 0, 12);
			bgChooseLang = (RelativeLayout) findViewById(R.id.bgChooseLang);
			bgChooseLang.setBackgroundResource(R.drawable.bg_blue_large);
			
			txt_choose_languages.setTextSize(20);
		}
		
		// Starts with no cursor, so the list stays empty until onLoadFinished hands over the
		// loaded languages.
		adapter = new SettingCursorAdapter(this, null);
		languagesDao = new Dao<Languages>(Languages.class, SettingActivity.this, SpeakThaiProvider.LANGUAGES_CONTENT_URI);
		textAppDao = new Dao<TextApp>(TextApp.class, SettingActivity.this, SpeakThaiProvider.TEXTAPP_CONTENT_URI);
		
        //Initiate detail list view
        listView = (ListView) findViewById(R.id.lvLanguagesSettings);
        listView.setAdapter(adapter);
        //Here's what we do when we click an item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				//Cancel all item's check box
                int count = listView.getAdapter().getCount();
        		// count is the number of languages, which can be larger than the number of child
        		// views currently on screen; that is why the null check below is needed.
        		for(int i=0; i<count; i++){
        			RelativeLayout vwParentRow = (RelativeLayout)listView.getChildAt(i);
        			// rows scrolled out of view have no child view
        			if (vwParentRow == null) {
        				continue;
        			}
        			
        			CheckedTextView checkbox_language = (CheckedTextView)vwParentRow.findViewById(R.id.chkBoxLanguages);
        			checkbox_language.setChecked(false);
        		}
				
				Languages lang = languagesDao.get(position);
				
        		// The id is stored as a string, and the code is stored under the language-name
        		// key, which onCreate reads back into lang_name the next time this screen opens.
        		SharedPreferences.Editor editSharePFLanguages = getSharedPreferences(getString(R.string.str_spf_languages), Context.MODE_PRIVATE).edit();
        		editSharePFLanguages.putString(getString(R.string.str_spf_language_id), String.valueOf(lang.getLangId()));
        		editSharePFLanguages.putString(getString(R.string.str_spf_language_name), lang.getLangCode());
    			editSharePFLanguages.commit();
    			
				// Selects the TextApp rows whose lang_code_column equals the chosen code. If none
				// match, the loop below does nothing and the previously saved UI strings stay as
				// they were.
				List<TextApp> textApp = textAppDao.get("lang_code_column='"+lang.getLangCode()+"'", null);
				
				//Save convert textApp language to sharePrefrences 
				for (int i=0; i<textApp.size(); i++) {
					JSONObject jsonObj;
					try {
						// Each row holds one JSON object of UI strings. getString throws
						// JSONException when a key is missing, so the rest of that row is skipped:
						// the title and prompt may already show its values, but none of the
						// properties below are committed.
						jsonObj = new JSONObject(textApp.get(i).getTextApp());
						String strSetting = jsonObj.getString("_setting");
						String strChoose = jsonObj.getString("_choose_your_languages");
						title.setText(strSetting);
						txt_choose_languages.setText(strChoose);
						
						// Writes every UI string under its properties key in a single commit; the
						// _setting and _choose_your_languages values become what onCreate shows
						// next time.
						SharedPreferences.Editor editSharePFProperties = getSharedPreferences(getString(R.string.str_spf_properties), Context.MODE_PRIVATE).edit(); 
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_aboutus), jsonObj.getString("_aboutus"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_add_to_favorites), jsonObj.getString("_add_to_favorites"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_cancel), jsonObj.getString("_cancel"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_canceled), jsonObj.getString("_canceled"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_category), jsonObj.getString("_category"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_choose_your_languages), strChoose);
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_delete), jsonObj.getString("_delete"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_favorites), jsonObj.getString("_favorites"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_languages), jsonObj.getString("_languages"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_message_was_not_sent), jsonObj.getString("_message_was_not_sent"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_message_was_sent), jsonObj.getString("_message_was_sent"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_no_data), jsonObj.getString("_no_data"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_no_matching_results), jsonObj.getString("_no_matching_results"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_ok), jsonObj.getString("_ok"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_search), jsonObj.getString("_search"));
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_setting), strSetting);
			    		editSharePFProperties.putString(getString(R.string.str_spf_ppt_share_success), jsonObj.getString("_share_success"));
			    		editSharePFProperties.commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// The tapped row's own view is ticked after all visible rows were cleared above.
				CheckedTextView checkbox_language = (CheckedTextView)view.findViewById(R.id.chkBoxLanguages);
    			checkbox_language.setChecked(true);
    			// Both preference files are committed before this point, so anything MainActivity
    			// reads from them already holds the new language; finish keeps this screen from
    			// staying underneath it.
    			finish();
    			startActivity(new Intent(SettingActivity.this, MainActivity.class));
			}
		});
		
        // Loader id 0 leads to onCreateLoader, and the loaded cursor arrives in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
        registerForContextMenu(listView);
        
	}
	@Override
	protected void onStart() {
		super.onStart();

		// &cd is the Google Analytics screen-name field; a view hit is sent on every start,
		// including when the user returns from another screen.
		Tracker easyTracker = EasyTracker.getInstance(SettingActivity.this);
		easyTracker.set("&cd", "Setting Screen");
		easyTracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
			// Queries all columns of all languages with no selection, ordered by
			// lang_order_column, so list positions follow that order.
			return new CursorLoader(this,
			                                SpeakThaiProvider.LANGUAGES_CONTENT_URI,
			                                null, null, null, "lang_order_column");
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor, unlike changeCursor, does not close the old cursor; the loader owns and
		// closes the cursors it delivers.
		adapter.swapCursor(cursor);		
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor, so the list stops
		// reading from it.
		adapter.swapCursor(null);	
	}

}
