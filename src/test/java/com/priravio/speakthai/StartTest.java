/*
 * Drives the app's splash screen under Robolectric through first and later starts, and checks
 * where each start leads and what it leaves behind. Each test first sets its conditions (the
 * banner server running or not, network state, a chosen language, a moved or blocked banner file),
 * then starts the splash screen through AppFlow. It then inspects the intent of the next started
 * activity, the row counts the SpeakThaiProvider URIs report, the banner picture folder and the
 * properties preferences. The @After hook stops the banner server after every test, so a server
 * started by one test is not left running into the next.
 */
package com.priravio.speakthai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.SpeakThaiProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;


/** The first start and later starts, online, with the banner server down, and offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Robolectric application; every provider query and preference read here goes through it,
     * so it sees the data the activities wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    @After
    public void stopServer() {
        AppFlow.stopBanners();
    }

    /**
     * Queries the whole table behind the URI, with no projection, selection or sort order, and
     * returns the cursor's row count; try-with-resources closes the cursor.
     */
    private int rows(android.net.Uri uri) {
        try (android.database.Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    private SharedPreferences properties() {
        // Mode 0 is MODE_PRIVATE; the file name comes from the string resource str_spf_properties.
        return context.getSharedPreferences(context.getString(R.string.str_spf_properties), 0);
    }

    @Test
    public void firstStartOnlineStoresContentAndBannersThenOpensTheLanguageScreen() throws Exception {
        // a device online through wifi, with no mobile radio
        AppFlow.wifiOnly(context);
        // The server is started before the splash screen so that the banner download can reach it.
        AppFlow.startBanners();
        Activity splash = AppFlow.startSplash();
        Intent next = AppFlow.nextStarted(splash);

        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        // Read after the next activity has started, so it shows where loading ended.
        assertEquals("Loading 100 %", ((TextView) splash.findViewById(R.id.progressAsPercentage)).getText().toString());
        // The three languages here match the three rows checked at the end of this test.
        assertEquals(3, rows(SpeakThaiProvider.LANGUAGES_CONTENT_URI));
        assertEquals(3, rows(SpeakThaiProvider.TEXTAPP_CONTENT_URI));
        assertEquals(9, rows(SpeakThaiProvider.CATEGORY_CONTENT_URI));
        assertEquals(12, rows(SpeakThaiProvider.SUBCATEGORY_CONTENT_URI));
        assertEquals(8, rows(SpeakThaiProvider.ITEM_CONTENT_URI));
        assertEquals(6, rows(SpeakThaiProvider.FAVORITE_CONTENT_URI));
        assertEquals(3, rows(SpeakThaiProvider.ABOUTUS_CONTENT_URI));
        assertEquals(3, rows(SpeakThaiProvider.GALLERY_CONTENT_URI));
        // The six stored banners match the six files counted in the banner folder on the next
        // line.
        assertEquals(6, rows(SpeakThaiProvider.BANNER_CONTENT_URI));
        assertEquals(6, SplashScreenActivity.PATH_BANNER.list().length);
        assertTrue(new File(SplashScreenActivity.PATH_BANNER, "banner_id_6.png").length() > 0);
        // The default is false, so this fails if the version flag was never written.
        assertTrue(properties().getBoolean(context.getString(R.string.str_spf_ppt_version), false));
        // Only the key's presence is checked, not its value.
        assertTrue(properties().contains(context.getString(R.string.str_spf_ppt_is_tablet)));

        FirstActivity first = AppFlow.open(next);
        assertEquals(Arrays.asList("English", "中文", "Русский"),
                AppFlow.rows((AdapterView<?>) first.findViewById(R.id.lvLanguages)));
    }

    @Test
    public void firstStartWithTheBannerServerDownStillOpensTheLanguageScreen() {
        // No startBanners call here, so the download has no server to reach; the start must still
        // end on the language screen and store no banners.
        FirstActivity first = AppFlow.launch();
        assertEquals(3, AppFlow.rows((AdapterView<?>) first.findViewById(R.id.lvLanguages)).size());
        assertEquals(0, rows(SpeakThaiProvider.BANNER_CONTENT_URI));
    }

    @Test
    public void laterStartOpensThePopupBannerOfTheChosenLanguage() throws Exception {
        AppFlow.startBanners();
        // Row 0 is English, by the order checked in the first test.
        AppFlow.chooseLanguage(0);

        Activity splash = AppFlow.startSplash();
        Intent next = AppFlow.nextStarted(splash);
        assertEquals(PopupBannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.example.com/welcome", next.getStringExtra("banner_url"));
        // Both extras point at the banner with id 6: the path joins PATH_BANNER and
        // "/banner_id_6.png".
        assertEquals(SplashScreenActivity.PATH_BANNER + "/banner_id_6.png", next.getStringExtra("banner_path"));
    }

    @Test
    public void offlineFirstStartThenLaterStartsWithoutPopupBannerOpenTheLanguageScreenOrTheTabs() {
        AppFlow.goOffline(context);
        assertTrue(AppFlow.launch() instanceof FirstActivity);
        Activity splash = AppFlow.startSplash();
        // no language chosen yet
        FirstActivity first = AppFlow.open(AppFlow.nextStarted(splash));

        // Tapping row 1 chooses a language; after that, this tap and the next splash start both
        // lead to MainActivity.
        AppFlow.tapRow((AdapterView<?>) first.findViewById(R.id.lvLanguages), 1);
        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted(first).getComponent().getClassName());
        splash = AppFlow.startSplash();
        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted(splash).getComponent().getClassName());
        // No banners are stored, because both starts ran offline.
        assertEquals(0, rows(SpeakThaiProvider.BANNER_CONTENT_URI));
    }

    @Test
    public void laterStartWaitsForAMissingBannerPictureWithoutHoldingTheMainThread() throws Exception {
        AppFlow.startBanners();
        AppFlow.chooseLanguage(0);
        AppFlow.goOffline(context);
        // one banner picture is not saved yet: the stored banners and the saved files disagree until it is
        File picture = new File(SplashScreenActivity.PATH_BANNER, "banner_id_1.png");
        // The picture is moved out of the banner folder under a .part name, so the folder holds
        // one file fewer than the stored banners.
        File part = new File(SplashScreenActivity.PATH_BANNER.getParentFile(), "banner_id_1.png.part");
        assertTrue(picture.renameTo(part));
        // Sleeps three seconds of real time, then moves the picture back; if interrupted, it
        // returns without restoring it.
        Thread saving = new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            part.renameTo(picture);
        });

        Activity splash = AppFlow.startSplash();
        saving.start();
        // idleFor runs the main looper's tasks on this thread while advancing its clock five
        // seconds, which takes far less than the saving thread's real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The picture is still missing here, so nothing may have started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals(PopupBannerActivity.class.getName(), AppFlow.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void startsGoOnWhenTheBannerFolderCannotBeMade() throws Exception {
        // a file stands where the Banner folder goes: it can be neither made nor listed
        File folder = new File(Environment.getExternalStorageDirectory() + context.getString(R.string.str_sdcard_path) + "/Banner");
        // mkdirs creates the parent folders so that createNewFile can put a plain file at the
        // Banner path.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        AppFlow.goOffline(context);

        assertTrue(AppFlow.launch() instanceof FirstActivity);
        assertEquals(FirstActivity.class.getName(), AppFlow.nextStarted(AppFlow.startSplash()).getComponent().getClassName());
    }

    @Test
    public void popupBannerShowsItsPictureOpensItsUrlAndClosesToTheTabs() throws Exception {
        AppFlow.startBanners();
        Intent popupIntent = AppFlow.chooseLanguage(0);
        assertEquals(PopupBannerActivity.class.getName(), popupIntent.getComponent().getClassName());
        PopupBannerActivity popup = AppFlow.open(popupIntent);
        ImageView picture = (ImageView) popup.findViewById(R.id.imgBannerFull);
        // A drawable with this intrinsic width must have been loaded into the full-size image.
        assertEquals(32, picture.getDrawable().getIntrinsicWidth());

        // Clicking the picture must start ACTION_VIEW with the banner's URL.
        picture.performClick();
        Intent link = AppFlow.nextStarted(popup);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/welcome", link.getDataString());

        // Closing the popup starts MainActivity and finishes the popup.
        popup.findViewById(R.id.dialogBtnClose).performClick();
        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted(popup).getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }
}
