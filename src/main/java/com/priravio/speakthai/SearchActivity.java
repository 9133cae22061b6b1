/*
 * Searches items whose title contains a text, first taken from the inputSearch extra and later
 * from the edit field. Each search pairs a Dao query, whose match count chooses between the result
 * list and a no-matching panel with a web search button, with a restart of CursorLoader 0. That
 * loader fetches the same rows from the content provider and hands the cursor to the list adapter.
 * Each query builds the same LIKE clause from the current inputSearch, which the text watcher
 * keeps in step with the field. Tapping a row opens the item's detail screen.
 */
package com.priravio.speakthai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Item;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;

import java.util.List;

public class SearchActivity extends FragmentActivity  implements LoaderManager.LoaderCallbacks<Cursor> {
    
	private ListView listView;
    private SearchCursorAdapter adapter;
    private TextView title,txtNoMatching;
    private ImageView imgIcSearch,btnGoogleSearch;
    private EditText  editSearch;
    private String inputSearch,_no_matching_results;
    
    private SharedPreferences share;
    private SharedPreferences share_properties;
    
    /**
     * isTablet and lang_name are static, so every instance shares them and each onCreate reassigns
     * them.
     */
    public static boolean isTablet = false;
    private int item_result_size = 0;
    public static String lang_name;
    
    private Dao<Item> itemDao;
    private List<Item> item_result;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_search);
		
		/** Get current language name from Preference Storage. */
		share = getSharedPreferences(getString(R.string.str_spf_languages), MODE_PRIVATE);
		lang_name = share.getString(getString(R.string.str_spf_language_name), null); 
		
		/** Get properties from SharedPreferences Storage. */
		share_properties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE);
		isTablet = share_properties.getBoolean(getString(R.string.str_spf_ppt_is_tablet), false);
		// Falls back to the string resource when the properties file holds no text for this key.
		_no_matching_results = share_properties.getString(getString(R.string.str_spf_ppt_no_matching_results), getString(R.string.str_no_matching_results));
		
		/** Get inputSearch value from the starting intent. */
		inputSearch = getIntent().getStringExtra("inputSearch");
		
		/** Load items matching inputSearch. */
		SearchData();
		adapter = new SearchCursorAdapter(this,null);
		itemDao = new Dao<Item>(Item.class, this, SpeakThaiProvider.ITEM_CONTENT_URI);
		
		/** Set layout no matching results. */
		txtNoMatching = (TextView)findViewById(R.id.txtNoMatching);
		btnGoogleSearch = (ImageView)findViewById(R.id.btnGoogleSearch);
		btnGoogleSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.google.co.th/search?q="+inputSearch));
				startActivity(intent);
			}
		});

		/** Check item search result. */
		item_result = itemDao.get("item_title_column LIKE '%"+escapeSql(inputSearch)+"%'", null);
		item_result_size = item_result.size();
    	if(item_result_size != 0) {
			SearchData();
		} else {
			ShowNoMatchingResult();
		}
		
		/** Show search layout. */
		title = (TextView)findViewById(R.id.txtTitle);
		title.setText(inputSearch);
		if(isTablet) {
			title.setTextSize(28);
			title.setPadding(20, 12, 0, 12);
		}
		
		
		/** Edit input search. */
		editSearch = (EditText)findViewById(R.id.edtTxtSearch);
		editSearch.setText(inputSearch);
		editSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.d("beforeTextChanged","beforeTextChanged");
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.d("onTextChanged","onTextChanged");
			}
			
			@Override
			public void afterTextChanged(Editable search) {
				Log.d("afterTextChanged","afterTextChanged");
				// Keeps inputSearch equal to the field after every edit, so the listeners below
				// and onCreateLoader read the typed text directly.
				inputSearch = String.valueOf(search);
			}
		});
		
		// Edit text search listener
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				title.setText(inputSearch);
				item_result = itemDao.get("item_title_column LIKE '%"+escapeSql(inputSearch)+"%'", null);
				item_result_size = item_result.size();
		    	if(item_result_size != 0) {
					SearchData();
					// Clearing the text, padding and backgrounds hides the no-matching panel left
					// by an earlier empty search.
					txtNoMatching.setText("");
					txtNoMatching.setPadding(0, 0, 0, 0);
					txtNoMatching.setBackgroundResource(0);
					btnGoogleSearch.setBackgroundResource(0);
				} else {
					ShowNoMatchingResult();
				}
		    	return false;
			}
		});
		
		/** Image ic search. */
		imgIcSearch = (ImageView)findViewById(R.id.imgIconSearch);
		imgIcSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Searches only when the field holds non-whitespace text, but the query uses
				// inputSearch untrimmed, so surrounding spaces stay in the pattern.
				if(editSearch.getText().toString().trim().length() != 0) {
					title.setText(inputSearch);
					item_result = itemDao.get("item_title_column LIKE '%"+escapeSql(inputSearch)+"%'", null);
					item_result_size = item_result.size();
			    	if(item_result_size != 0) {
						SearchData();
						txtNoMatching.setText("");
						txtNoMatching.setPadding(0, 0, 0, 0);
						txtNoMatching.setBackgroundResource(0);
						btnGoogleSearch.setBackgroundResource(0);
					} else {
						ShowNoMatchingResult();
					}
				}
			}
		});
		
		/** Display Search Result Listview. */
		listView = (ListView) findViewById(R.id.lvItems);
		listView.setAdapter(adapter);
		
		/** Click Listview go to view detail of item. */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// id is the row id the cursor adapter reports for the tapped row, used as the key
				// for the Dao lookup.
				Item item = itemDao.getById((int)id);
				int item_id = item.getItemId();
				
				Intent intent = new Intent(SearchActivity.this, ItemDetailActivity.class);
				// The item id is passed as a String extra, along with the screen it came from.
				intent.putExtra("item_id", ""+item_id);
				intent.putExtra("from", "Search");
				startActivity(intent);
			}
		});
		
		/** Initialize getSupportLoaderManager. */
		getSupportLoaderManager().initLoader(0, null, this);
		
		/** Register the list for the context menu. */
		registerForContextMenu(listView);
	}

    /** Doubles single quotes so the text stays inside an SQL string literal. */
    private static String escapeSql(String text) {
    	// Example: it's becomes it''s, which SQL reads back as it's inside '...'.
    	return text == null ? null : text.replace("'", "''");
    }

    private void SearchData() {  
    	getSupportLoaderManager().restartLoader(0, null, this);
    }
    
    private void ShowNoMatchingResult() {
    	// Restarts the loader even with zero matches, so the list receives the empty result and
    	// earlier rows disappear.
    	getSupportLoaderManager().restartLoader(0, null, this);
		txtNoMatching.setText(_no_matching_results);
		
		if(isTablet) {
			txtNoMatching.setTextSize(30);
			txtNoMatching.setPadding(0, 120, 0, 120);
			txtNoMatching.setBackgroundResource(R.drawable.bg_no_matching_big);
			btnGoogleSearch.setBackgroundResource(R.drawable.btn_google_search_big);
		} else {
			txtNoMatching.setTextSize(22);
			txtNoMatching.setPadding(0, 60, 0, 60);
			txtNoMatching.setBackgroundResource(R.drawable.bg_no_matching);
			btnGoogleSearch.setBackgroundResource(R.drawable.btn_google_search);
		}
    }
    
    //Event Of Backpress
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the field and the search text as the screen is left.
        editSearch.setText("");
        editSearch.clearFocus();
        inputSearch = "";
    }

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
    	// Uses a null projection, so every column is returned, and no sort order; a null
    	// inputSearch puts the text null into the pattern.
    	return new CursorLoader(this, SpeakThaiProvider.ITEM_CONTENT_URI, null, "item_title_column LIKE '%"+escapeSql(inputSearch)+"%'", null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The loader owns the cursors it delivers, so swapCursor replaces the adapter's cursor
		// without closing the old one.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Dropping the cursor here stops the adapter from reading one the loader is about to
		// close.
		adapter.swapCursor(null);
	}
	
}
