/*
 * Shows a grid of main categories for the saved language, ordered by cate_order_column, with a
 * search box above it. A CursorLoader (id 0) queries the provider's category URI and passes each
 * cursor to a CategoryCursorAdapter. Tapping a cell looks up the Category through a Dao by the
 * cell's row id. It then opens either CategorySubActivity or GalleryActivity, passing the id as
 * the string extra main_cate_id. A search, started from the keyboard's search action or the icon,
 * opens SearchActivity with the extra inputSearch and then empties the box. The static lang_name,
 * isTablet, width and height fields are filled in onCreate; the adapter reads isTablet and width
 * when it inflates cells. onResume reads the language and title again and restarts the loader.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Category;
import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Serves as the callbacks for loader 0, whose cursor feeds the grid adapter.
 */
public class CategoryMainActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    private CategoryCursorAdapter adapter;
    /**
     * Used only to fetch the full Category for a tapped cell, by its row id.
     */
    private Dao<Category> categoryDao;
    private GridView gridView;
    private EditText editSearch;
    private ImageView imgIconSearch;
    private TextView title;
    /**
     * Holds the category tapped most recently.
     */
    private Category main_cate;

    // SharedPreferences property of alias
    private SharedPreferences share;
    private SharedPreferences share_properties;
    /**
     * Public and static; its value is also the language used in the loader's selection.
     */
    public static String lang_name;

    // Translate
    private String _category;
    /**
     * Read only in onCreate, so the search hint keeps that value even after onResume updates the
     * title.
     */
    private String _search;

    public static boolean isTablet = false;
    /**
     * Display size in pixels, taken in onCreate. The adapter enlarges tablet thumbnails from 160
     * to 180 when width is at least 800.
     */
    public static int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_main);

        // SharedPreferences property of alias
        share = getSharedPreferences(this.getString(R.string.str_spf_languages), MODE_PRIVATE);
        lang_name = share.getString(this.getString(R.string.str_spf_language_name), null);
        // SharedPreferences is_tablet
        share_properties = getSharedPreferences(this.getString(R.string.str_spf_properties), MODE_PRIVATE);
        // Must be set before the adapter inflates any cell; the adapter reads this static flag
        // directly.
        isTablet = share_properties.getBoolean(this.getString(R.string.str_spf_ppt_is_tablet), false);

        // Get Key:Value properties for Main Category Screen
        _category = share_properties.getString(this.getString(R.string.str_spf_ppt_category), this.getString(R.string.str_category));
        _search = share_properties.getString(this.getString(R.string.str_spf_ppt_search), this.getString(R.string.str_search));

        title = (TextView) findViewById(R.id.txtTitle);
        // Category
        title.setText(_category);

        // Measured before the loader starts. For example, a tablet 800 wide gets 180x180
        // thumbnails, and one 720 wide gets 160x160.
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        // SharedPreferences is tablet
        if(isTablet) {
            title.setTextSize(28);
            title.setPadding(20,12,0,12);
        }

        // Starts with no cursor; cells appear only when onLoadFinished swaps one in.
        adapter = new CategoryCursorAdapter(this, null);
        categoryDao = new Dao<Category>(Category.class, this, SpeakThaiProvider.CATEGORY_CONTENT_URI);
        editSearch = (EditText) findViewById(R.id.edtTxtSearch);
        editSearch.setHint(_search);
        // The watcher only logs; typing starts no search, which runs only on the search action or
        // an icon tap.
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("beforeTextChanged","beforeTextChanged");
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged","onTextChanged");
            }
            @Override
            public void afterTextChanged(Editable search) {
                Log.d("afterTextChanged","afterTextChanged");
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any search action is reported as handled, even with empty text, so the keyboard
                // event goes no further. Other actions return false and keep their default
                // handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input of only spaces is ignored, but a non-blank query is passed untrimmed,
                    // e.g. " rice " stays as typed.
                    if(editSearch.getText().toString().trim().length()!=0) { // Have key word in the search
                        Intent _intent = new Intent(CategoryMainActivity.this, SearchActivity.class);
                        _intent.putExtra("inputSearch", editSearch.getText().toString());
                        startActivity(_intent);

                        // Search finish should be clear EditText
                        editSearch.setText("");
                        editSearch.clearFocus();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        imgIconSearch = (ImageView) findViewById(R.id.imgIconSearch);
        imgIconSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view_word) {
                // Applies the same blank check and clearing as the keyboard path, so both entry
                // points behave alike.
                if(editSearch.getText().toString().trim().length()!=0) { // Have key word in the search
                    Intent i = new Intent(CategoryMainActivity.this, SearchActivity.class);
                    i.putExtra("inputSearch", editSearch.getText().toString());
                    startActivity(i);

                    // Search finish should be clear EditText
                    editSearch.setText("");
                    editSearch.clearFocus();
                }
            } // end onClick
        });
        gridView = (GridView) findViewById(R.id.gvCategory);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A CursorAdapter reports the cursor's _id column as the item id; it is narrowed
                // to int for the Dao lookup.
                main_cate = categoryDao.getById((int)id);
                // Only category id 60 goes to GalleryActivity. Every other id sends an analytics
                // event labelled with the category name and opens CategorySubActivity.
                if(main_cate.getCateId()!=60) { // Not Gallery
                    // Send the event
                    EasyTracker tracker = EasyTracker.getInstance(CategoryMainActivity.this);
                    tracker.send(MapBuilder
                            .createEvent(
                                    "Main Category Screen",     // Event category (required)
                                    "View",                     // Event action (required)
                                    main_cate.getCateName(),     // Event label
                                    null)            // Event value
                            .build());
                    Intent i = new Intent(CategoryMainActivity.this, CategorySubActivity.class);
                    // The id is sent as a string, e.g. 12 becomes "12", so receivers must read a
                    // string extra.
                    i.putExtra("main_cate_id", ""+id);
                    startActivity(i);
                } else { // Gallery
                    Intent i = new Intent(CategoryMainActivity.this, GalleryActivity.class);
                    i.putExtra("main_cate_id", ""+id);
                    startActivity(i);
                }
            }
        });
        // Loader 0 is reused across configuration changes rather than queried again.
        getSupportLoaderManager().initLoader(0, null, this);

        registerForContextMenu(gridView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SharedPreferences property of alias
        share = getSharedPreferences(this.getString(R.string.str_spf_languages), MODE_PRIVATE);
        lang_name = share.getString(this.getString(R.string.str_spf_language_name), null);
        // SharedPreferences properties
        share_properties = getSharedPreferences(this.getString(R.string.str_spf_properties), MODE_PRIVATE);

        // Get Key:Value properties for Main Category Screen
        _category = share_properties.getString(this.getString(R.string.str_spf_ppt_category), this.getString(R.string.str_category));
        title.setText(_category);
        // Rebuilds the query with the lang_name just read. On a first launch this follows
        // initLoader directly.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics tracker
        EasyTracker.getInstance(this).set("&cd", "Main Category Screen");  // Set screen name
        // The screen name is set before the view is sent so the hit is attributed to this screen.
        EasyTracker.getInstance(this).send(MapBuilder.createAppView().build());     // Send a screen view
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Google Analytics tracker
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Selects rows whose lang_code_column equals the stored name, sorted ascending by
        // cate_order_column, the default direction in SQL.
        return new CursorLoader(this, SpeakThaiProvider.CATEGORY_CONTENT_URI, null, "lang_code_column" + "='"+lang_name+"'", null, "cate_order_column");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Swaps in the new cursor without closing the old one; the loader owns both cursors.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Drops the reference before the loader closes the cursor.
        adapter.swapCursor(null);
    }

}
