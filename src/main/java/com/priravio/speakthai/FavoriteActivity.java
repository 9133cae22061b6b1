/*
 * Lists the saved favorites for the current language through a CursorLoader and
 * FavoriteCursorAdapter. The language, the tablet flag and the title, delete and cancel labels
 * come from two shared-preference files. They are read in onCreate and again in onResume, which
 * then restarts the loader so that a language changed on another screen takes effect on return.
 * Tapping a row resolves the favorite to its item, logs the item's title and opens
 * ItemDetailActivity. A long press asks for confirmation and then deletes the favorite. The static
 * isTablet and lang_name are read by FavoriteCursorAdapter while it binds rows.
 */
package com.priravio.speakthai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Favorite;
import com.priravio.speakthai.adbgen.Item;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{
	private FavoriteCursorAdapter adapter;
	private Dao<Favorite> favoriteDao;
	private Dao<Item> itemDao;
	private ListView listView;
	/**
	 * Static so that FavoriteCursorAdapter can read it when it creates rows.
	 */
	public static boolean isTablet = false;
	/**
	 * Static; it is both the loader's language filter and the key into each item's JSON title, and
	 * it is null when no language is saved.
	 */
	public static String lang_name;
	/**
	 * Read from preferences but only logged.
	 */
	private String lang_id;
	private TextView title;
	private SharedPreferences share;
	private SharedPreferences share_properties;
	
	/**
	 * UI labels; a value stored in the properties preferences wins, and the string resource is the
	 * fallback when the key is absent.
	 */
	private String _favorites;		
	private String _delete;
	private String _cancel;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_main);        
        
        share = getSharedPreferences(getString(R.string.str_spf_languages), MODE_PRIVATE);
		lang_id = share.getString(getString(R.string.str_spf_language_id), null);
		lang_name = share.getString(getString(R.string.str_spf_language_name), null);
		
		Log.i("Shared Preferences Selected Language", "lang_id = " + lang_id +", lang_name = " + lang_name);
		
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE);
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
		
		_favorites = share_properties.getString(getString(R.string.str_spf_ppt_favorites), getString(R.string.str_favorites));
		_delete = share_properties.getString(getString(R.string.str_spf_ppt_delete), getString(R.string.str_delete));		
		_cancel = share_properties.getString(getString(R.string.str_spf_ppt_cancel), getString(R.string.str_cancel));
		
		title = (TextView) findViewById(R.id.txtTitle);
        title.setText(_favorites);

        if(isTablet){
			title.setTextSize(28);
			title.setPadding(20, 12, 0, 12);
		}
		
		adapter = new FavoriteCursorAdapter(this, null);
		favoriteDao = new Dao<Favorite>(Favorite.class, this, SpeakThaiProvider.FAVORITE_CONTENT_URI);
		itemDao = new Dao<Item>(Item.class, this,SpeakThaiProvider.ITEM_CONTENT_URI);
		
		listView = (ListView) findViewById(R.id.lvItems);
		listView.setAdapter(adapter);
		

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// id is the favorite's row id; the favorite only points at an item, whose id
				// drives both the label and the intent.
				Favorite fav = favoriteDao.getById((int) id);
				int item_id = fav.getItemId();
				
				// Expects at least one matching item, because get(0) on an empty list throws
				// IndexOutOfBoundsException.
				List<Item> item_detail = itemDao.get("item_id_column='"+item_id+"'", null);  
				
				String name = null;
				try {                                   
					   // The title is a JSON object keyed by language name. getString throws
					   // JSONException when the current language has no key, and the event is then
					   // sent with a null label.
					   JSONObject jsonObject = new JSONObject(item_detail.get(0).getItemTitle());                 
					   name = jsonObject.getString(lang_name);
					 } catch (JSONException e) {
							e.printStackTrace();
					 }
				EasyTracker easyTracker = EasyTracker.getInstance(FavoriteActivity.this);
				easyTracker.send(MapBuilder.createEvent("Item Detail Screen",     // Category
				        "View",  // Action
				        name,            // Label
				        null)            // Value
				   .build()
				);
		
				Intent intent = new Intent(FavoriteActivity.this,
								ItemDetailActivity.class);
				// The item id is passed as a string, and "from" tells the detail screen that it
				// was opened from favorites.
				intent.putExtra("item_id", "" + item_id);
				intent.putExtra("from", "Favorite");
				startActivity(intent);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
								// deleteFavorite always returns true, which consumes the long
								// press so that the normal click does not also fire.
								return deleteFavorite(id);
			}
			
		});
				
        getSupportLoaderManager().initLoader(0, null, this);
        registerForContextMenu(listView);
        
    }
    
    /**
     * Looks up the favorite now and shows a confirmation dialog. It returns true at once, before
     * the user answers, and the row is deleted only if the positive button is pressed.
     */
    private boolean deleteFavorite(long id) {
    	int current_id = (int) id;
		// Fetched before the dialog opens so that the button listener can capture it as a final
		// local.
		final Favorite fav = favoriteDao.getById(current_id);
		
		AlertDialog ad = new AlertDialog.Builder(this)
		.setTitle(_delete+" ?")		
		.setPositiveButton(_delete, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
					favoriteDao.delete(fav);
			}
		})
		.setNegativeButton(_cancel, null).create();
		
		ad.show();
		return true;
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Reads the same preferences as onCreate again, since another screen may have changed them
    	// while this one was hidden.
    	share = getSharedPreferences(getString(R.string.str_spf_languages), MODE_PRIVATE);
		lang_id = share.getString(getString(R.string.str_spf_language_id), null);
		lang_name = share.getString(getString(R.string.str_spf_language_name), null);
		
		Log.i("Shared Preferences Selected Language", "lang_id = " + lang_id +", lang_name = " + lang_name);
		
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE);
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
		
		_favorites = share_properties.getString(getString(R.string.str_spf_ppt_favorites), getString(R.string.str_favorites));
		_delete = share_properties.getString(getString(R.string.str_spf_ppt_delete), getString(R.string.str_delete));		
		_cancel = share_properties.getString(getString(R.string.str_spf_ppt_cancel), getString(R.string.str_cancel));
    	
		title.setText(_favorites);
        
        // restartLoader builds a new query from the current lang_name, whereas initLoader would
        // reuse the existing loader and its old selection. On first launch it follows the
        // initLoader call in onCreate, so the query runs again.
        getSupportLoaderManager().restartLoader(0, null, this);
    }
    
    @Override
    protected void onStart() {
       super.onStart();
       Tracker easyTracker = EasyTracker.getInstance(this);
	   // Sets the screen name before the app-view hit is sent, so the hit counts for this screen.
	   easyTracker.set("&cd", "Favorite Screen");  
	   easyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    protected void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
    }
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
		// Favorites whose lang_code_column equals lang_name, ordered by favorite_order_column.
		return new CursorLoader(this, SpeakThaiProvider.FAVORITE_CONTENT_URI, null,"lang_code_column='"+lang_name+"'", null,"favorite_order_column");				
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The loader owns the old cursor and closes it; swapCursor only hands the new one to the
		// adapter.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor.
		adapter.swapCursor(null);
	}
}
