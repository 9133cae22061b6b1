/*
 * Drives the phrase screens under Robolectric, from the category grid through sub categories and
 * items to the phrase detail, with the RealTabs shadows in place. A banner server is started
 * before every test and stopped after it, so the slideshows have banners unless a test stops them
 * early. The tests chain AppFlow.openRow calls starting at the categories tab. They check titles,
 * list rows, the intents that taps start, the detail's media player and speaker image, favourites
 * written through the Dao, and that closed screens leave no timer threads or live player behind.
 */
package com.priravio.speakthai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Favorite;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;


/** Sub categories, items and the phrase detail with their banner slideshows, favourites added from the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class})
public class PhraseTest {

    // Used to look up the phrase's sound resource and to open the favourites Dao.
    private final Context context = RuntimeEnvironment.getApplication();
    @Before
    public void startServer() throws Exception {
        // Runs before each test so every screen opened afterwards has banners.
        // bannerTapsDoNothingWhileNoBannerIsStored stops them again to test the empty case.
        AppFlow.startBanners();
    }

    @After
    public void stopServer() {
        AppFlow.stopBanners();
    }

    /** Greetings, opened from the categories tab in English. */
    private static Activity greetings() {
        // Row 0 of the category grid is Greetings, as the first test checks.
        return AppFlow.openRow(AppFlow.tab(0, 0), R.id.gvCategory, 0);
    }

    private static ImageView slideshow(Activity screen) {
        ImageView banner = (ImageView) screen.findViewById(R.id.imgBannerSlide);
        // The picture shows up only after a wait, so this polls until the banner has a drawable.
        // Clicking before that could find no banner bound.
        AppFlow.waitUntil("a banner in the slideshow", () -> banner.getDrawable() != null);
        return banner;
    }

    @Test
    public void subCategoriesListInOrderShowBannersAndOpenTheirItems() {
        Activity sub = greetings();
        assertEquals("Greetings", AppFlow.text(sub, R.id.txtTitle));
        assertEquals(Arrays.asList("Hello and goodbye", "Thanks and sorry"),
                AppFlow.rows((AdapterView<?>) sub.findViewById(R.id.lvSubCategory)));

        // the slideshow banner's tap opens its URL
        slideshow(sub).performClick();
        // Either URL is accepted because the slideshow may be on any stored banner at the moment
        // of the click.
        Intent link = AppFlow.nextStarted(sub);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), Arrays.asList("https://www.example.com/cooking", "https://www.example.com/cruise")
                .contains(link.getDataString()));

        ItemActivity items = AppFlow.openRow(sub, R.id.lvSubCategory, 1);
        assertEquals("Thanks and sorry", AppFlow.text(items, R.id.txtTitle));
    }

    @Test
    public void itemsListThePhrasesInTheLanguageAndOpenTheDetail() {
        ItemActivity items = AppFlow.openRow(greetings(), R.id.lvSubCategory, 0);
        assertEquals("Hello and goodbye", AppFlow.text(items, R.id.txtTitle));
        assertEquals(Arrays.asList("Hello", "Goodbye"), AppFlow.rows((AdapterView<?>) items.findViewById(R.id.lvItems)));
        slideshow(items);

        AppFlow.tapRow((AdapterView<?>) items.findViewById(R.id.lvItems), 1);
        Intent detail = AppFlow.nextStarted(items);
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 (Goodbye) passes item id "2" as a string extra.
        assertEquals("2", detail.getStringExtra("item_id"));
    }

    @Test
    public void detailShowsThePhraseAndPlaysItsOwnSound() {
        // startRow returns the ActivityController, which lets the test later drive the detail
        // through pause, stop and resume.
        ActivityController<ItemDetailActivity> screen = AppFlow.startRow(AppFlow.openRow(greetings(), R.id.lvSubCategory, 0), R.id.lvItems, 0);
        ItemDetailActivity detail = screen.get();
        assertEquals("Hello", AppFlow.text(detail, R.id.txtTitle));
        assertEquals("sa-wat-dee", AppFlow.text(detail, R.id.txtKaraoke));
        assertEquals("สวัสดี", AppFlow.text(detail, R.id.txtThai));
        slideshow(detail);

        // mediaPlayer is a private field, read by reflection so the test can reach its shadow.
        MediaPlayer player = ReflectionHelpers.getField(detail, "mediaPlayer");
        // Resolves the raw Hello sound by name. The player's data source must be the
        // android.resource URI built from that id, so a phrase that loaded another phrase's sound
        // fails here.
        int sound = context.getResources().getIdentifier("raw/s_hello", null, context.getPackageName());
        assertEquals(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                shadowOf(player).getDataSource());

        ImageView speaker = (ImageView) detail.findViewById(R.id.imgSpeak);
        speaker.performClick();
        assertTrue(player.isPlaying());
        // While playing, the speaker shows btn_speak1. After one second of main-looper time,
        // playback is expected to be over and the image back to btn_speak2.
        AppFlow.waitUntil("the speaker to animate", () -> shadowOf(speaker.getDrawable()).getCreatedFromResId() == R.drawable.btn_speak1);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppFlow.waitUntil("the speaker to rest", () -> shadowOf(speaker.getDrawable()).getCreatedFromResId() == R.drawable.btn_speak2);
        assertTrue(!player.isPlaying());

        // the user leaves the screen and comes back: the speaker plays again (the host, as a device does,
        // refuses calls that the player's state does not allow)
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Takes the detail through the full leave-and-return lifecycle before the second tap. With
        // EMULATE set, any call the player's state forbids would fail.
        screen.pause().stop().restart().start().resume();
        speaker.performClick();
        assertTrue(player.isPlaying());
    }

    // java.util.Timer names its unnamed threads "Timer-" followed by a number. Comparing this
    // count before and after catches a slideshow or speaker timer left running.
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void closedScreensLeaveNoSlideshowTimerOrPlayerBehind() {
        Activity categories = AppFlow.tab(0, 0);
        // The baseline is taken after the categories tab is open, so only timers from the three
        // screens started below are counted.
        long before = timerThreads();
        ActivityController<CategorySubActivity> sub = AppFlow.startRow(categories, R.id.gvCategory, 0);
        ActivityController<ItemActivity> items = AppFlow.startRow(sub.get(), R.id.lvSubCategory, 0);
        ActivityController<ItemDetailActivity> detail = AppFlow.startRow(items.get(), R.id.lvItems, 0);
        MediaPlayer player = ReflectionHelpers.getField(detail.get(), "mediaPlayer");
        detail.get().findViewById(R.id.imgSpeak).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!player.isPlaying());

        // Destroys the screens in reverse order of opening, as back presses would. Afterwards the
        // timer count must fall back to the baseline, and the player must be in END, the state
        // MediaPlayer enters after release.
        detail.pause().stop().destroy();
        items.pause().stop().destroy();
        sub.pause().stop().destroy();
        AppFlow.waitUntil("the slideshow and speaker timers to end", () -> timerThreads() == before);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** Each slideshow screen, from the sub categories to the phrase detail, opened in turn from the categories tab. */
    private static void eachSlideshowScreen(Activity categories, java.util.function.Consumer<Activity> check) {
        Activity screen = categories;
        // Each pair is a list id and the row to tap: Greetings, then its first sub category, then
        // its first phrase.
        int[][] rows = {{R.id.gvCategory, 0}, {R.id.lvSubCategory, 0}, {R.id.lvItems, 0}};
        for (int[] row : rows) {
            screen = AppFlow.openRow(screen, row[0], row[1]);
            check.accept(screen);
        }
    }

    @Test
    public void bannerTapsDoNothingWhileNoBannerIsStored() {
        // Stops the banners before any screen opens, so no slideshow has a stored banner. The
        // @After method then calls stopBanners a second time.
        AppFlow.stopBanners();
        eachSlideshowScreen(AppFlow.tab(0, 0), screen -> {
            // Runs pending main-looper work before the tap. A null next activity shows that the
            // tap started nothing.
            ShadowLooper.idleMainLooper();
            screen.findViewById(R.id.imgBannerSlide).performClick();
            assertNull(shadowOf(screen).peekNextStartedActivity());
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a picture that is not there decodes to nothing, as on a device
    public void slideshowsWhosePicturesAreMissingStillOpenTheBannersUrl() {
        Activity categories = AppFlow.tab(0, 0);
        // the banners are stored but their pictures are not saved
        for (File picture : SplashScreenActivity.PATH_BANNER.listFiles()) {
            assertTrue(picture.delete());
        }
        eachSlideshowScreen(categories, screen -> {
            View banner = screen.findViewById(R.id.imgBannerSlide);
            // Repeats the click until it starts an activity, because the link may be bound only
            // after the screen has loaded.
            AppFlow.waitUntil("the banner's link", () -> {
                banner.performClick();
                return shadowOf(screen).peekNextStartedActivity() != null;
            });
            assertTrue(AppFlow.nextStarted(screen).getDataString().startsWith("https://www.example.com/"));
        });
    }

    @Test
    public void starAddsThePhraseToTheLanguagesFavouritesOnce() {
        ItemDetailActivity detail = AppFlow.openRow(AppFlow.openRow(greetings(), R.id.lvSubCategory, 0), R.id.lvItems, 1);
        Dao<Favorite> favorites = new Dao<Favorite>(Favorite.class, context, SpeakThaiProvider.FAVORITE_CONTENT_URI);
        // Two rounds: the second star tap and confirm must not add a duplicate, so item 2 in
        // English stays at one row.
        for (int i = 0; i < 2; i++) {
            detail.findViewById(R.id.imgFavorite).performClick();
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(1, favorites.get("item_id_column='2' AND lang_code_column='en'", null).size());
        }
        // The total of three means exactly two other English favourites existed before the star
        // taps.
        assertEquals(3, favorites.get("lang_code_column='en'", null).size());
    }
}
