/*
 * Loads the bundled JSON data into content-provider tables, fetches banner data when a network is
 * up, shows load progress and then opens the next screen. onCreate builds one Dao per table and
 * prepares the banner folder. If the stored full-offline flag is set, it polls until the banner
 * images match the banner rows and then opens the banner popup, MainActivity or FirstActivity.
 * Otherwise it starts the import tasks, and DownloadLanguages starts the three language-dependent
 * tasks when it finishes. A background thread started ten seconds later waits on the shared
 * volatile flags, stores the full-offline and tablet flags in preferences and opens FirstActivity,
 * while the lifecycle callbacks set the flags that end every polling loop.
 */
package com.priravio.speakthai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.AboutUs;
import com.priravio.speakthai.adbgen.Banner;
import com.priravio.speakthai.adbgen.Category;
import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Favorite;
import com.priravio.speakthai.adbgen.Gallery;
import com.priravio.speakthai.adbgen.Item;
import com.priravio.speakthai.adbgen.Languages;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;
import com.priravio.speakthai.adbgen.SubCategory;
import com.priravio.speakthai.adbgen.TextApp;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity {

    /**
     * Banner image folder on external storage, assigned in onCreate; banner rows store names such
     * as "/banner_id_7.png" that are appended directly to this path to form the full file path.
     */
    public static File PATH_BANNER;
    private SharedPreferences share;
    private String lang_id, lang_name;
    private RestClient restClientBanner = null;
    /**
     * Completion flags are set on the main thread by each import task's onPostExecute and read by
     * the polling thread in startNewActivity; volatile makes those writes visible to that thread.
     * isSavedLanguages is only logged, and the wait checks the other six.
     */
    private volatile boolean isSavedLanguages = false;
    private volatile boolean isSavedTextApp = false;
    private volatile boolean isSavedMainAndSubCategory = false;
    private volatile boolean isSavedItems = false;
    private volatile boolean isSavedFavorite = false;
    private volatile boolean isSavedAboutUs = false;
    private volatile boolean isSavedGallery = false;
    /**
     * Set once the number of banner files matches the banner row count. onStop, onBackPressed and
     * onDestroy force it true so the banner polling ends, and onStart resets it to false.
     */
    private volatile boolean isLoadedBanners = false;
    /**
     * Loop guard for the thread in startNewActivity: startFirstActivity and the stop, back and
     * destroy callbacks set it true to end that loop, and onStart sets it false again.
     */
    private volatile boolean success = false;
    /**
     * True only after startNewActivity has stored the flag, which happens once every import flag
     * it checks is set; later launches then skip the import branch.
     */
    private boolean version_full_offline = false;

    /**
     * Starting value of the progress denominator before any banner count is added.
     */
    private final int TOTAL_DATA = 47;
    /**
     * Progress denominator and numerator. The denominator starts at TOTAL_DATA and grows by each
     * banner array's length in LoadBanner, or by the stored banner count when offline. The timer
     * thread recomputes the numerator from the table sizes.
     */
    private volatile int total_data_with_banner = TOTAL_DATA, sum_current_data = 0;
    private SharedPreferences share_properties;

    /**
     * Shows the load percentage; its text is changed only through mhandler, on the main thread.
     */
    private TextView mProgressPercent;
    /**
     * Created on the main thread inside startTimerThread, so runnables posted to it from the
     * counting thread run on the main thread.
     */
    private Handler mhandler;
    private Runnable runnable;
    /**
     * One Dao per provider table, each bound to its content URI in onCreate; the tasks, the
     * polling threads and the banner callback all read and write through these.
     */
    private Dao<Languages> languagesDao;
    private Dao<TextApp> textAppDao;
    private Dao<Category> categoryDao;
    private Dao<SubCategory> subCategoryDao;
    private Dao<Item> itemDao;
    private Dao<Favorite> favoriteDao;
    private Dao<AboutUs> aboutusDao;
    private Dao<Gallery> galleryDao;
    private Dao<Banner> bannerDao;

    /**
     * handler drives the delayed banner polling in the full-offline branch; handler2 schedules
     * startNewActivity in the import branch.
     */
    private Handler handler;
    private Handler handler2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        mProgressPercent = (TextView) findViewById(R.id.progressAsPercentage);

        // All the Daos are built before any task or poll starts, because both branches below read
        // banner and table counts through them.
        languagesDao = new Dao<Languages>(Languages.class, this, SpeakThaiProvider.LANGUAGES_CONTENT_URI);
        textAppDao = new Dao<TextApp>(TextApp.class, this, SpeakThaiProvider.TEXTAPP_CONTENT_URI);
        categoryDao = new Dao<Category>(Category.class, this, SpeakThaiProvider.CATEGORY_CONTENT_URI);
        subCategoryDao = new Dao<SubCategory>(SubCategory.class, this, SpeakThaiProvider.SUBCATEGORY_CONTENT_URI);
        itemDao = new Dao<Item>(Item.class, this, SpeakThaiProvider.ITEM_CONTENT_URI);
        favoriteDao = new Dao<Favorite>(Favorite.class, this, SpeakThaiProvider.FAVORITE_CONTENT_URI);
        aboutusDao = new Dao<AboutUs>(AboutUs.class, this, SpeakThaiProvider.ABOUTUS_CONTENT_URI);
        galleryDao = new Dao<Gallery>(Gallery.class, this, SpeakThaiProvider.GALLERY_CONTENT_URI);
        bannerDao = new Dao<Banner>(Banner.class, this, SpeakThaiProvider.BANNER_CONTENT_URI);

        // Joins the external storage root, a path string resource and "/Banner"; mkdirs also
        // creates any missing parent folders.
        PATH_BANNER = new File(Environment.getExternalStorageDirectory() + this.getString(R.string.str_sdcard_path) + "/Banner");
        if (!PATH_BANNER.exists())
            PATH_BANNER.mkdirs();

        // With a connection, the banner list is fetched and the folder and banner rows are rebuilt
        // from it; without one, the stored banner rows are counted into the progress total.
        if (isInternetOn()) {

            if (!isLoadedBanners) {
                LoadBanner();
            }

        } else {
            // Example: 5 stored banner rows give a total of 5 + 47 = 52 for the percentage.
            total_data_with_banner = bannerDao.size() + TOTAL_DATA;

            // With no banner rows, leftover image files are deleted so that the file count (0)
            // equals the row count when the banner checks compare them.
            if (bannerDao.size() == 0) {
                if (PATH_BANNER != null && PATH_BANNER.isDirectory()) {
                    File[] files = PATH_BANNER.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                }
            }
        }

        // Language chosen in an earlier run; both values are null on a first launch, which later
        // routes the user to FirstActivity.
        share = getSharedPreferences(this.getString(R.string.str_spf_languages), MODE_PRIVATE);
        lang_id = share.getString(this.getString(R.string.str_spf_language_id), null);
        lang_name = share.getString(this.getString(R.string.str_spf_language_name), null);
        Log.i("Shared Preferences Selected Language", "lang_id = " + lang_id + ", lang_name = " + lang_name);

        share_properties = getSharedPreferences(this.getString(R.string.str_spf_properties), MODE_PRIVATE);
        // Defaults to false, so a first launch takes the import branch below.
        version_full_offline = share_properties.getBoolean(this.getString(R.string.str_spf_ppt_version), false);
        Log.i("Shared Preferences Properties", "version_full_offline == " + version_full_offline);

        /* *** full offline version: wait for the banners, then open the next screen *** */
        if (version_full_offline) {
            /* *** SplashScreen *** */
            handler = new Handler();
            // First check after 3 seconds. Each run compares the number of files in the banner
            // folder with the banner row count and looks at group-3 banners only when the two are
            // equal; otherwise the runnable re-posts itself 100 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLoadedBanners) {
                        File[] list = PATH_BANNER.listFiles();
                        // listFiles returns null when the folder is missing or unreadable, and
                        // that case counts as zero files.
                        int count_banner = list == null ? 0 : list.length;
                        if (bannerDao.size() == count_banner) {
                            // Group 3 is the group number taken from key "p3" of the banner
                            // response in LoadBanner.
                            List<Banner> img = bannerDao.get("banner_group_column='3'", null);
                            if (img.size() != 0) {
                                String imagePath = null, imageName = null, imageUrl = null;
                                // Each pass overwrites the three values, so after the loop they
                                // hold the last row of the result.
                                for (int i = 0; i < img.size(); i++) {
                                    imagePath = PATH_BANNER + img.get(i).getBannerImg();
                                    imageName = img.get(i).getBannerName();
                                    imageUrl = img.get(i).getBannerUrl();
                                }

                                // createFromPath returns null when the file is missing or cannot
                                // be decoded; isLoadedBanners then stays false and the check
                                // repeats after 100 ms.
                                Drawable d = Drawable.createFromPath(imagePath);
                                if (d != null) {
                                    isLoadedBanners = true;
                                    // A saved language leads to the banner popup, which gets the
                                    // image path, name and link as extras; with no saved language
                                    // the popup is skipped and FirstActivity opens.
                                    if (lang_name != null && lang_id != null) {
                                        Intent intent;
                                        if (imagePath != null) {
                                            intent = new Intent(SplashScreenActivity.this, PopupBannerActivity.class);
                                            intent.putExtra("banner_path", imagePath);
                                            intent.putExtra("banner_name", imageName);
                                            intent.putExtra("banner_url", imageUrl);
                                        } else {
                                            intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                        }
                                        finish();
                                        startActivity(intent);
                                    } else {
                                        finish();
                                        startActivity(new Intent(SplashScreenActivity.this, FirstActivity.class));
                                    }
                                }
                            } else {
                                // No group-3 banner, so there is nothing to pop up: MainActivity
                                // opens if a language was saved, otherwise FirstActivity.
                                isLoadedBanners = true;
                                if (lang_name != null && lang_id != null) {
                                    finish();
                                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                                } else {
                                    finish();
                                    startActivity(new Intent(SplashScreenActivity.this, FirstActivity.class));
                                }
                            }
                        }
                    }
                    // not ready yet: look again later, leaving the main thread free meanwhile
                    if (!isLoadedBanners)
                        handler.postDelayed(this, 100);
                }
            }, 3000);
            /* *** end splashscreen *** */
        } else {
            // These four tasks depend on no other table and start together; DownloadLanguages
            // starts the text, category and about-us tasks from its own onPostExecute.
            new DownloadLanguages().execute();
            new DownloadItems().execute();
            new DownloadFavorite().execute();
            new DownloadGallery().execute();

            /* make the % animated. */
            startTimerThread();

            // After 10 seconds the background wait begins. Navigation still happens only once
            // every flag is set, so ten seconds is a minimum delay and not a timeout.
            handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNewActivity();
                }
            }, 10000);
        }

    }

    private void startTimerThread() {

		/*
		 * Polls the stored row counts on a background thread and shows the load progress.
		 */
        mhandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                // Repeats until the nine table counts reach total_data_with_banner. The total can
                // still grow while this runs if LoadBanner's response arrives, which keeps the
                // loop going. Each pass posts one text update.
                while (sum_current_data < total_data_with_banner) {
                    sum_current_data = bannerDao.size() + languagesDao.size() + textAppDao.size() + categoryDao.size() + subCategoryDao.size() + itemDao.size() + favoriteDao.size() + aboutusDao.size() + galleryDao.size();

                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Integer percent, for example 30 rows of 47 give 3000 / 47 = 63. The
                            // total starts at TOTAL_DATA and is only ever increased, so the
                            // division never sees zero.
                            mProgressPercent.setText(getString(R.string.str_load_data) + " " + Long.toString((sum_current_data * 100) / total_data_with_banner) + " " + "%");
                        }
                    });
                }
            }
        };

        // The counting loop runs on its own thread because it queries Dao sizes repeatedly until
        // done; only the text change goes back through mhandler.
        new Thread(runnable).start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the screen name field ("&cd") on the Google Analytics tracker before sending an
        // app-view hit for this screen.
        Tracker tracker = EasyTracker.getInstance(this);
        tracker.set("&cd", "Splash Screen");
        tracker.send(MapBuilder.createAppView().build());

        // Resets both loop guards when the activity becomes visible, so the polling loops can run.
        success = false;
        isLoadedBanners = false;

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Setting both flags ends the loop in startNewActivity and stops the offline banner poll
        // from re-posting itself.
        success = true;
        isLoadedBanners = true;

        EasyTracker.getInstance(this).activityStop(this);

    }

    @Override
    public void onBackPressed() {
        // Takes the same stop steps as onStop when the back key closes the splash screen.
        super.onBackPressed();

        success = true;
        isLoadedBanners = true;

        EasyTracker.getInstance(this).activityStop(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Takes the same stop steps again on destroy, in case onStop did not run first.
        success = true;
        isLoadedBanners = true;

        EasyTracker.getInstance(this).activityStop(this);

    }

    /**
     * Starts a background thread that loops until success is true. It first waits for the banner
     * file count to equal the banner row count, then for all six import flags other than
     * isSavedLanguages. When they are all set, it stores the preferences and calls
     * startFirstActivity, which sets success and ends the loop.
     */
    protected void startNewActivity() {
        Thread thread = new Thread() {
            public void run() {
                while (!success) {
                    if (!isLoadedBanners) {
                        File[] list = PATH_BANNER.listFiles();
                        int count_banner = list == null ? 0 : list.length;
                        // Offline with no banner rows, both counts are 0, so this passes on the
                        // first pass.
                        if (bannerDao.size() == count_banner)
                            isLoadedBanners = true;
                    } else {
                        Log.d("TAG", "isLoaded == " + isSavedTextApp + " && " + isSavedMainAndSubCategory + " && " + isSavedAboutUs + " && " + isSavedFavorite + " && " + isSavedGallery + " && " + isSavedItems);
                        if (isSavedTextApp && isSavedMainAndSubCategory && isSavedAboutUs && isSavedFavorite && isSavedGallery && isSavedItems) {
                            // Storing the full-offline flag makes the next launch take the offline
                            // branch in onCreate; commit writes the values synchronously, before
                            // the next screen opens.
                            SharedPreferences.Editor editSharePFProperties = getSharedPreferences(getString(R.string.str_spf_properties), MODE_PRIVATE).edit();
                            editSharePFProperties.putBoolean(getString(R.string.str_spf_ppt_version), true);
                            // The tablet flag is computed with this activity as the context, using
                            // the screen-size rule in isTablet.
                            editSharePFProperties.putBoolean(getString(R.string.str_spf_ppt_is_tablet), isTablet(SplashScreenActivity.this));
                            editSharePFProperties.commit();

                            startFirstActivity();
                        }
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * success is set first so the loop in startNewActivity exits once this call returns; the log
     * lines report the counts that were reached.
     */
    protected void startFirstActivity() {
        success = true;

        Log.d("sum", "sum_current_data == " + sum_current_data);
        Log.d("sum", "total_data_with_banner == " + total_data_with_banner);
        // This third log line sums every table except banners.
        Log.d("sum", "TOTAL_DATA == " + (languagesDao.size() + (textAppDao.size() + categoryDao.size() + subCategoryDao.size() + itemDao.size() + favoriteDao.size() + aboutusDao.size() + galleryDao.size())));

        finish();
        startActivity(new Intent(SplashScreenActivity.this, FirstActivity.class));
    }

    /**
     * Reads the bundled languages JSON array and stores one row per entry. onPostExecute then
     * marks the step done and starts the tasks that loop over the stored languages.
     */
    public class DownloadLanguages extends AsyncTask<String, Long, String> {

        @Override
        protected void onPreExecute() {
            Log.v("onPreExecute", "onPreExecute DownloadLanguages " + isSavedLanguages);
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {

            String tmp_lang = "";
            InputStream inputStream = null;
            int bytesRead = 0;
            try {
                inputStream = getResources().openRawResource(R.raw.file_languages);
                // The buffer is sized from available() and filled by a single read, and the string
                // is built from the bytes that read returned.
                byte[] buffer = new byte[inputStream.available()];
                bytesRead = inputStream.read(buffer);
                tmp_lang = new String(buffer, 0, bytesRead, "UTF-8");
                Log.i("tmp_lang", tmp_lang);

                try {
                    JSONArray ArrDataLang = new JSONArray(tmp_lang);
                    // Example: 3 entries and 3 stored rows mean nothing is written; any other
                    // stored count makes the loop walk every entry again.
                    if (languagesDao.size() != ArrDataLang.length()) {
                        for (int i1 = 0; i1 < ArrDataLang.length(); i1++) {

                            JSONObject jsonObject = ArrDataLang.getJSONObject(i1);

                            // The flag icon name comes from the language code, for example code
                            // "en" gives "ic_flag_en".
                            String imageName = "ic_flag_" + jsonObject.getString("LangCode");
                            Languages lang = new Languages();
                            lang.setLangName(jsonObject.getString("LangName"));
                            lang.setLangCode(jsonObject.getString("LangCode"));
                            lang.setLangIcon(imageName);
                            lang.setLangOrder(Integer.parseInt(jsonObject.getString("LangOrder")));
                            // A row already stored under this LangID goes to update; a new LangID
                            // is set on the object and inserted.
                            if (languagesDao.get("lang_id_column='" + jsonObject.getString("LangID") + "'", null).size() != 0) {
                                languagesDao.update(lang);
                            } else {
                                lang.setLangId(Integer.parseInt(jsonObject.getString("LangID")));
                                languagesDao.insert(lang);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed string or a missing key ends the remaining entries and is only
                    // printed; onPostExecute still runs and sets isSavedLanguages.
                    e.printStackTrace();
                }
            } catch (IOException e) {
                Log.e("TAG", e.getMessage());
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    Log.e("TAG", e.getMessage());
                }
            }

            return null;
        }

        /**
         * onPostExecute runs on the main thread after doInBackground returns, so the language rows
         * are already stored when the dependent tasks start.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            isSavedLanguages = true;

            Log.v("onPostExecute", "onPostExecute DownloadLanguages " + "languagesDao.size == " + languagesDao.size() + " == " + isSavedLanguages);
            new DownloadTextApps().execute();
            new DownloadCategory().execute();
            new DownloadAboutUs().execute();
        }
    }

    /**
     * Stores one app-text row per stored language, reading the bundled text resource that sits at
     * the same position as that language.
     */
    public class DownloadTextApps extends AsyncTask<String, Long, String> {
        @Override
        protected void onPreExecute() {
            Log.v("onPreExecute", "onPreExecute DownloadTextApps " + isSavedTextApp);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            String tmp_text_in_app = "";
            // The i-th stored language is paired with the i-th resource here, so the loop needs at
            // most three stored languages.
            int[] TEXT_APP = {R.raw.file_text_in_app_en, R.raw.file_text_in_app_zh, R.raw.file_text_in_app_ru};
            int i = 0, bytesRead = 0;

            // Skips all reads when each language already has a text row, for example 3 languages
            // and 3 text rows.
            if (languagesDao.size() != textAppDao.size()) {
                for (i = 0; i < languagesDao.size(); i++) {
                    InputStream inputStream = getResources().openRawResource(TEXT_APP[i]);

                    try {
                        byte[] buffer = new byte[inputStream.available()];
                        bytesRead = inputStream.read(buffer);
                        tmp_text_in_app = new String(buffer, 0, bytesRead, "UTF-8");
                        Log.i("tmp TEXT_APP", tmp_text_in_app);
                        TextApp textApp = new TextApp();
                        textApp.setTextApp(tmp_text_in_app);
                        // Text rows are keyed by language code; a code that is not yet stored is
                        // set on the new row and inserted.
                        if (textAppDao.get("lang_code_column='" + languagesDao.get(i).getLangCode() + "'", null).size() != 0) {
                            textAppDao.update(textApp);
                        } else {
                            textApp.setLangCode(languagesDao.get(i).getLangCode());
                            textAppDao.insert(textApp);
                        }
                    } catch (IOException e) {
                        Log.e("TAG", e.getMessage());
                    } finally {
                        try {
                            if (inputStream != null)
                                inputStream.close();
                        } catch (IOException e) {
                            Log.e("TAG", e.getMessage());
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            isSavedTextApp = true;

            Log.v("onPostExecute", "onPostExecute DownloadTextApps " + "textAppDao.size == " + textAppDao.size() + " == " + isSavedTextApp);
        }
    }

    /**
     * Imports categories and their subcategories from one bundled JSON file per stored language,
     * paired by position as in DownloadTextApps.
     */
    public class DownloadCategory extends AsyncTask<String, Long, String> {
        @Override
        protected void onPreExecute() {
            Log.v("onPreExecute", "onPreExecute DownloadCategory " + isSavedMainAndSubCategory);
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {

            String tmp_category = "";
            int[] CATEGORY = {R.raw.file_category_en, R.raw.file_category_zh, R.raw.file_category_ru};
            int i = 0, bytesRead = 0;

            // Runs unless exactly 42 category rows and 120 subcategory rows are already stored; if
            // either count differs, every language file is imported again.
            if ((categoryDao.size() != 42) || (subCategoryDao.size() != 120)) {
                for (i = 0; i < languagesDao.size(); i++) {
                    InputStream inputStream = getResources().openRawResource(CATEGORY[i]);
                    try {
                        byte[] buffer = new byte[inputStream.available()];
                        bytesRead = inputStream.read(buffer);
                        tmp_category = new String(buffer, 0, bytesRead, "UTF-8");
                        Log.i("tmp CATEGORY", tmp_category);
                        try {
                            JSONArray ArrDataCategory = new JSONArray(tmp_category);
                            for (int j = 0; j < ArrDataCategory.length(); j++) {

                                JSONObject jsonObject = ArrDataCategory.getJSONObject(j);

                                // The image name comes from the category id, for example CateID
                                // "5" gives "category_id_5".
                                String imageName = "category_id_" + jsonObject.getString("CateID");
                                Category cate = new Category();
                                cate.setLangCode(languagesDao.get(i).getLangCode());
                                cate.setCateName(jsonObject.getString("cate_name"));
                                cate.setCateOrder(Integer.parseInt(jsonObject.getString("cate_order")));
                                cate.setCateImg(imageName);
                                // Category rows are unique per id and language code, so each
                                // language keeps its own row for the same CateID.
                                if (categoryDao.get("cate_id_column='" + jsonObject.getString("CateID") + "' AND lang_code_column='" + languagesDao.get(i).getLangCode() + "'", null).size() != 0) {
                                    categoryDao.update(cate);
                                } else {
                                    cate.setCateId(Integer.parseInt(jsonObject.getString("CateID")));
                                    categoryDao.insert(cate);
                                }

                                // "childs" is an object keyed by arbitrary names. Each value
                                // carries its own CateID, its parentID, a name and an order, and
                                // is stored as a subcategory for the current language.
                                if (jsonObject.getJSONObject("childs") != null) {
                                    JSONObject jsonObjectSub = jsonObject.getJSONObject("childs");
                                    Iterator<String> iter = jsonObjectSub.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();

                                        SubCategory subCate = new SubCategory();
                                        subCate.setLangCode(languagesDao.get(i).getLangCode());
                                        subCate.setMainCateId(Integer.parseInt(jsonObjectSub.getJSONObject(key).getString("parentID")));
                                        subCate.setSubCateName(jsonObjectSub.getJSONObject(key).getString("cate_name"));
                                        subCate.setSubCateOrder(Integer.parseInt(jsonObjectSub.getJSONObject(key).getString("cate_order")));
                                        if (subCategoryDao.get("sub_cate_id_column='" + jsonObjectSub.getJSONObject(key).getString("CateID") + "' AND lang_code_column='" + languagesDao.get(i).getLangCode() + "'", null).size() != 0) {
                                            subCategoryDao.update(subCate);
                                        } else {
                                            subCate.setSubCateId(Integer.parseInt(jsonObjectSub.getJSONObject(key).getString("CateID")));
                                            subCategoryDao.insert(subCate);
                                        }

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error ends the current language file only; the outer loop
                            // still moves on to the next language.
                            e.printStackTrace();
                        }

                    } catch (IOException e) {
                        Log.e("TAG", e.getMessage());
                    } finally {
                        try {
                            if (inputStream != null)
                                inputStream.close();
                        } catch (IOException e) {
                            Log.e("TAG", e.getMessage());
                        }
                    }

                }

            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            isSavedMainAndSubCategory = true;

            Log.v("onPostExecute", "onPostExecute DownloadCategory " + "categoryDao.size == " + categoryDao.size() + " subCategoryDao.size == " + subCategoryDao.size() + " == " + isSavedMainAndSubCategory);
        }
    }

    /**
     * Imports the bundled items JSON array, one row per item, skipping the work when the stored
     * item count already equals the array length.
     */
    public class DownloadItems extends AsyncTask<String, Long, String> {
        @Override
        protected void onPreExecute() {
            Log.v("onPreExecute", "onPreExecute DownloadItems " + isSavedItems);
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {
            String tmp_items = "";
            int bytesRead = 0;
            InputStream inputStream = null;

            try {
                inputStream = getResources().openRawResource(R.raw.file_items);
                byte[] buffer = new byte[inputStream.available()];
                bytesRead = inputStream.read(buffer);
                tmp_items = new String(buffer, 0, bytesRead, "UTF-8");

                Log.i("tmp_items", tmp_items);

                try {
                    JSONArray ArrDataItems = new JSONArray(tmp_items);
                    if (itemDao.size() != ArrDataItems.length()) {
                        for (int i1 = 0; i1 < ArrDataItems.length(); i1++) {
                            JSONObject jsonObject = ArrDataItems.getJSONObject(i1);

                            // Example: item_audio "Hello.MP3" gives "s_hello". The cut index is
                            // taken from the original string and applied to the lower-cased one,
                            // which lines up while lower-casing keeps the length.
                            String soundNameWithoutExtn = "s_" + jsonObject.getString("item_audio").toLowerCase().substring(0, jsonObject.getString("item_audio").lastIndexOf('.'));
                            Item item = new Item();
                            // cate_id links the item to a subcategory id stored by
                            // DownloadCategory.
                            item.setSubCateId(Integer.parseInt(jsonObject.getString("cate_id")));
                            item.setItemTitle(jsonObject.getString("item_title"));
                            item.setItemKaraoke(jsonObject.getString("item_karaoke"));
                            item.setItemText(jsonObject.getString("item_text"));
                            item.setItemAudio(soundNameWithoutExtn);
                            item.setItemOrder(Integer.parseInt(jsonObject.getString("item_order")));
                            // Items are keyed by item_id alone, so the data carries no language
                            // code for them.
                            if (itemDao.get("item_id_column='" + jsonObject.getString("item_id") + "'", null).size() != 0) {
                                itemDao.update(item);
                            } else {
                                item.setItemId(Integer.parseInt(jsonObject.getString("item_id")));
                                itemDao.insert(item);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                Log.e("TAG", e.getMessage());
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    Log.e("TAG", e.getMessage());
                }
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            isSavedItems = true;

            Log.v("onPostExecute", "onPostExecute DownloadItemsAsync " + "itemDao.size == " + itemDao.size() + " == " + isSavedItems);
        }
    }

    /**
     * Imports the bundled default favorites, one row per entry, unless the stored favorite count
     * already equals the array length.
     */
    public class DownloadFavorite extends AsyncTask<String, Long, String> {
        @Override
        protected void onPreExecute() {
            Log.v("onPreExecute", "onPreExecute DownloadFavorite " + isSavedFavorite);
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {
            String tmp_favorite = "";
            int bytesRead = 0;
            InputStream inputStream = null;

            try {
                inputStream = getResources().openRawResource(R.raw.file_default_favorite);
                byte[] buffer = new byte[inputStream.available()];
                bytesRead = inputStream.read(buffer);
                tmp_favorite = new String(buffer, 0, bytesRead, "UTF-8");
                Log.i("tmp_favorite", tmp_favorite);

                try {
                    JSONArray ArrData = new JSONArray(tmp_favorite);
                    if (favoriteDao.size() != ArrData.length()) {
                        for (int i1 = 0; i1 < ArrData.length(); i1++) {

                            JSONObject jsonObject = ArrData.getJSONObject(i1);

                            Favorite fav = new Favorite();
                            fav.setFavoriteOrder(Integer.parseInt(jsonObject.getString("item_order")));
                            // Favorites are keyed by item id plus language, and the entry's
                            // "lang_name" value fills the language code column.
                            if (favoriteDao.get("item_id_column='" + jsonObject.getString("item_id") + "' AND lang_code_column='" + jsonObject.getString("lang_name") + "'", null).size() != 0) {
                                favoriteDao.update(fav);
                            } else {
                                fav.setItemId(Integer.parseInt(jsonObject.getString("item_id")));
                                fav.setLangCode(jsonObject.getString("lang_name"));
                                favoriteDao.insert(fav);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                Log.e("TAG", e.getMessage());
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    Log.e("TAG", e.getMessage());
                }
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            isSavedFavorite = true;

            Log.v("onPostExecute", "onPostExecute DownloadFavorite " + "favoriteDao.size == " + favoriteDao.size() + " == " + isSavedFavorite);
        }
    }

    /**
     * Reads one bundled JSON object per stored language, paired by position, and stores one
     * about-us row for that language code.
     */
    public class DownloadAboutUs extends AsyncTask<String, Long, String> {
        @Override
        protected void onPreExecute() {
            Log.v("onPreExecute", "onPreExecute DownloadAboutUs " + isSavedAboutUs);
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {

            String tmp_about_us = "";
            int[] ABOUT_US = {R.raw.file_about_us_en, R.raw.file_about_us_zh, R.raw.file_about_us_ru};
            int i = 0, bytesRead = 0;

            // Skips the reads when each stored language already has an about-us row.
            if (languagesDao.size() != aboutusDao.size()) {
                for (i = 0; i < languagesDao.size(); i++) {
                    InputStream inputStream = getResources().openRawResource(ABOUT_US[i]);

                    try {
                        byte[] buffer = new byte[inputStream.available()];
                        bytesRead = inputStream.read(buffer);
                        tmp_about_us = new String(buffer, 0, bytesRead, "UTF-8");
                        Log.i("tmp ABOUT_US", tmp_about_us);
                        try {
                            // Each resource is a single object rather than an array, so it yields
                            // exactly one row per language.
                            JSONObject jsonObj = new JSONObject(tmp_about_us);
                            AboutUs about = new AboutUs();
                            about.setAboutusTitle(jsonObj.getString("aboutus_title"));
                            about.setAboutusAddress(jsonObj.getString("aboutus_address"));
                            about.setAboutusTelephone(jsonObj.getString("aboutus_telephone"));
                            about.setAboutusFax(jsonObj.getString("aboutus_fax"));
                            about.setAboutusEmail(jsonObj.getString("aboutus_email"));
                            about.setAboutusWebsite(jsonObj.getString("aboutus_website"));
                            if (aboutusDao.get("lang_code_column='" + languagesDao.get(i).getLangCode() + "'", null).size() != 0) {
                                aboutusDao.update(about);
                            } else {
                                about.setLangCode(languagesDao.get(i).getLangCode());
                                aboutusDao.insert(about);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        Log.e("TAG", e.getMessage());
                    } finally {
                        try {
                            if (inputStream != null)
                                inputStream.close();

                        } catch (IOException e) {
                            Log.e("TAG", e.getMessage());
                        }
                    }
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            isSavedAboutUs = true;

            Log.v("onPostExecute", "onPostExecute DownloadAboutUs " + "aboutusDao.size == " + aboutusDao.size() + " == " + isSavedAboutUs);
        }
    }

    /**
     * Imports the bundled gallery JSON array, one row per entry, unless the stored gallery count
     * already equals the array length.
     */
    public class DownloadGallery extends AsyncTask<String, Long, String> {
        @Override
        protected void onPreExecute() {
            Log.v("onPreExecute", "onPreExecute DownloadGallery " + isSavedGallery);
            super.onPreExecute();
        }

        protected String doInBackground(String... arg0) {
            String tmp_gallery = "";
            int bytesRead = 0;
            InputStream inputStream = null;
            try {
                inputStream = getResources().openRawResource(R.raw.file_gallery);
                byte[] buffer = new byte[inputStream.available()];
                bytesRead = inputStream.read(buffer);
                tmp_gallery = new String(buffer, 0, bytesRead, "UTF-8");
                Log.i("tmp_gallery", tmp_gallery);

                try {
                    JSONArray ArrData = new JSONArray(tmp_gallery);
                    if (galleryDao.size() != ArrData.length()) {
                        for (int i1 = 0; i1 < ArrData.length(); i1++) {
                            JSONObject jsonObject = ArrData.getJSONObject(i1);

                            // Example: more_photo "img/Photo1.JPG" gives "Photo1.JPG" here, and
                            // then "photo1" on the next line.
                            String imageName = jsonObject.getString("more_photo").substring(jsonObject.getString("more_photo").lastIndexOf('/') + 1, jsonObject.getString("more_photo").length());
                            String imageNameWithoutExtn = imageName.toLowerCase().substring(0, imageName.lastIndexOf('.'));

                            Gallery gallery = new Gallery();
                            gallery.setGalleryName(jsonObject.getString("more_title"));
                            gallery.setGalleryImg(imageNameWithoutExtn);
                            gallery.setGalleryOrder(Integer.parseInt(jsonObject.getString("more_order")));
                            if (galleryDao.get("gallery_id_column='" + jsonObject.getString("more_id") + "'", null).size() != 0) {
                                galleryDao.update(gallery);
                            } else {
                                gallery.setGalleryId(Integer.parseInt(jsonObject.getString("more_id")));
                                galleryDao.insert(gallery);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                Log.e("TAG", e.getMessage());
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                    Log.e("TAG", e.getMessage());
                }
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            isSavedGallery = true;

            Log.v("onPostExecute", "onPostExecute DownloadGallery " + "galleryDao.size == " + galleryDao.size() + " == " + isSavedGallery);
        }
    }

    /**
     * Sends a GET to the banner API URL from a string resource. On a reply, it deletes the old
     * banner files, rebuilds the banner rows and starts one image download per banner. The error
     * callback is empty, so a failed request leaves the files, rows and progress total unchanged.
     */
    private void LoadBanner() {
        restClientBanner = new RestClient(SplashScreenActivity.this.getString(R.string.api_BANNER));
        restClientBanner.setOnRequestFinishListener(new RestClient.OnRequestFinishListener() {
            @Override
            public void onRequestFinishWithError(Exception e) {
            }

            @Override
            public void onRequestFinish(RestClient.RequestMethod method, int responseCode, String message, String response) {
                Log.i("Response BANNER", response);

                // The old files are deleted before the response is parsed.
                if (PATH_BANNER != null && PATH_BANNER.isDirectory()) {
                    File[] files = PATH_BANNER.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }

                bannerDao.destroy();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray ArrData;
                    // Keys are read as "p0", "p1" and so on, one per top-level entry: 3 entries
                    // mean keys p0 to p2. A missing key throws and ends the parsing.
                    for (int k = 0; k < jsonObject.length(); k++) {
                        String key = "p" + k;
                        ArrData = jsonObject.getJSONArray(key);
                        // Each banner adds one to the progress total, matching the one banner row
                        // it produces.
                        total_data_with_banner = total_data_with_banner + ArrData.length();
                        for (int i = 0; i < ArrData.length(); i++) {
                            JSONObject jsObj = ArrData.getJSONObject(i);
                            String banner_id = jsObj.getString("banner_id");
                            String imageURL = jsObj.getString("banner_file");
                            // Example: a banner_file ending in "top.png" with banner_id 7 gives
                            // file type "png", the stored name "/banner_id_7.png" and the download
                            // target "/Banner/banner_id_7.png".
                            String filename = imageURL.substring(imageURL.lastIndexOf('/') + 1, imageURL.length());
                            String filenameArray[] = filename.split("\\.");
                            String filetype = filenameArray[filenameArray.length - 1];
                            String imageName = "/banner_id_" + banner_id + "." + filetype;
                            // The download task gets the image URL and the path under /Banner; the
                            // banner checks later compare that folder's file count with the row
                            // count.
                            new DownloadFileFromURL().execute(imageURL, "/Banner" + imageName);
                            Banner banner = new Banner();
                            // The group number comes from the key, for example "p2" gives 2.
                            banner.setBannerGroup(Integer.parseInt(key.replace("p", "")));
                            banner.setBannerName(jsObj.getString("banner_name"));
                            banner.setBannerImg(imageName);
                            banner.setBannerUrl(jsObj.getString("banner_url"));
                            // Banner rows are keyed by banner_id; a new id is set on the object
                            // and inserted.
                            if (bannerDao.get("banner_id_column='" + banner_id + "'", null).size() != 0) {
                                bannerDao.update(banner);
                            } else {
                                banner.setBannerId(Integer.parseInt(banner_id));
                                bannerDao.insert(banner);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Sends the request; the listener registered above handles both the reply and the error.
        restClientBanner.execute(RestClient.RequestMethod.GET);

    }

    /**
     * Returns true when either the mobile or the wifi network is connected or connecting. Every
     * other case returns false, including a device that reports neither network.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // a device without a mobile radio (or wifi) has no info for it
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Each state test is paired with a null check, because a missing network type leaves its
        // NetworkInfo null.
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED || wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    /**
     * Returns true when a connection to url opens within the timeout, and false for any exception,
     * including a malformed URL or a refused connection.
     */
    public boolean isConnectedToServer(String url, int timeout) {
        try {
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            // URLConnection takes this timeout in milliseconds, and zero means no limit.
            connection.setConnectTimeout(timeout);
            connection.connect();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Masks screenLayout down to its size bucket: large and xlarge count as a tablet, while small
     * and normal do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
