/*
 * Shows a list of about-us entries for the language saved in shared preferences. A CursorLoader
 * queries the provider's about-us URI and passes each cursor to an AboutUsCursorAdapter bound to
 * the ListView. onCreate reads the language name, the tablet flag and the title text, attaches an
 * adapter with no cursor yet, and starts loader 0. onResume reads the language and title again and
 * restarts the loader, so the rows follow whatever language is stored at that moment. The static
 * isTablet flag is shared with the adapter, which reads it when it inflates each row.
 */
package com.priravio.speakthai;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.ListView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class AboutUsActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    private AboutUsCursorAdapter adapter;
    private ListView listView;
    private TextView title;

    // SharedPreferences property of alias
    private SharedPreferences share;
    private SharedPreferences share_properties;
    /**
     * Used as the value matched against lang_code_column in the loader's selection; it is null
     * when the preference is absent.
     */
    private String lang_name;

    // Translate Language
    private String _aboutus;

    /**
     * Static so AboutUsCursorAdapter.newView can read it; it must be set before the first row is
     * inflated.
     */
    public static boolean isTablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_main);

        // SharedPreferences property of alias
        share = getSharedPreferences(this.getString(R.string.str_spf_languages), MODE_PRIVATE);
        lang_name = share.getString(this.getString(R.string.str_spf_language_name), null);
        // SharedPreferences is_tablet
        share_properties = getSharedPreferences(this.getString(R.string.str_spf_properties), MODE_PRIVATE);
        // Read before the adapter is created and the loader started, so every inflated row already
        // sees the right flag.
        isTablet = share_properties.getBoolean(this.getString(R.string.str_spf_ppt_is_tablet), false);

        // Get Key:Value properties for About Us Screen
        _aboutus = share_properties.getString(this.getString(R.string.str_spf_ppt_aboutus), this.getString(R.string.str_aboutus));

        title = (TextView) findViewById(R.id.txtTitle);
        // About Us
        title.setText(_aboutus);
        // Tablets get a larger title with extra padding; phones keep the sizes from the layout.
        if(isTablet) {
            title.setTextSize(28);
            title.setPadding(20,12,0,12);
        }

        // Starts with a null cursor; rows only appear once onLoadFinished swaps in a real cursor.
        adapter = new AboutUsCursorAdapter(this, null);
        listView = (ListView) findViewById(R.id.lvAboutUs);
        listView.setAdapter(adapter);

        // Loader id 0 is the only loader here; initLoader reuses an existing loader with that id
        // instead of querying again.
        getSupportLoaderManager().initLoader(0, null, this);

        registerForContextMenu(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SharedPreferences property of alias
        share = getSharedPreferences(this.getString(R.string.str_spf_languages), MODE_PRIVATE);
        lang_name = share.getString(this.getString(R.string.str_spf_language_name), null);
        // SharedPreferences properties
        share_properties = getSharedPreferences(this.getString(R.string.str_spf_properties), MODE_PRIVATE);
        // Get Key:Value properties for About Us Screen
        _aboutus = share_properties.getString(this.getString(R.string.str_spf_ppt_aboutus), this.getString(R.string.str_aboutus));
        title.setText(_aboutus);

        // Discards loader 0 and builds a new query with the current lang_name. On a first launch
        // this runs right after initLoader, so the query is built twice.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics tracker
        EasyTracker.getInstance(this).set("&cd", "About Us Screen");   // Set screen name
        // The screen name is set on the tracker before the view is sent, so the hit carries it.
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
        // For a stored name of en, the selection becomes lang_code_column='en'. No projection and
        // no sort order are given, so the provider's defaults apply.
        return new CursorLoader(this, SpeakThaiProvider.ABOUTUS_CONTENT_URI, null, "lang_code_column" + "='"+lang_name+"'", null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // swapCursor does not close the previous cursor; the loader owns and closes the cursors it
        // delivers.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Drops the adapter's reference before the loader closes the cursor, so the list never
        // reads a closed cursor.
        adapter.swapCursor(null);
    }

}
