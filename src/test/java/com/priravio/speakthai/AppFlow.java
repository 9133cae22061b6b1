package com.priravio.speakthai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.priravio.speakthai.adbgen.Banner;
import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import bannerserver.BannerServer;

/** Drives the app under Robolectric as a user does: start it, wait for the screens it opens, read them. */
final class AppFlow {

    /** The banners the stand-in's banners.json holds. */
    static final int BANNERS = 6;

    /**
     * Shared by every run in this JVM. It is null while stopped, which startSplash reads as no
     * banners to wait for.
     */
    private static BannerServer bannerServer;

    private AppFlow() {
    }

    /** Starts the banner server stand-in for the runs that follow, until stopBanners(). */
    static void startBanners() throws IOException {
        // The path is relative to the directory the tests run in.
        bannerServer = BannerServer.start(new File("stubs/bannerserver"));
    }

    static void stopBanners() {
        if (bannerServer != null) {
            bannerServer.stop();
            // Cleared so that a later startSplash no longer waits for banners.
            bannerServer = null;
        }
    }

    /** Runs the main looper (and lets the app's own threads work) until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // A 30 s cap in real time; past it the run fails, naming what it waited for.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The sleep gives the app's background threads real time. idleFor then moves the main
            // looper's clock 100 ms and runs the posts that fall due.
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt ends the run as a failure.
            throw new AssertionError(e);
        }
    }

    /** The next screen that this one starts. */
    static Intent nextStarted(Activity from) {
        // Peeking leaves the intent queued while polling. getNextStartedActivity then takes it, so
        // the next call waits for a new one.
        waitUntil("a screen started by " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as the system would. */
    static <T extends Activity> T open(Intent intent) {
        return AppFlow.<T>start(intent).get();
    }

    /** Opens the screen an intent names, keeping the controller that takes it through its later states. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The intent must name its component, since the class is loaded from that name.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start and resume, as opening it would.
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher's start: the splash screen, followed until it opens the next screen. */
    static <T extends Activity> T launch() {
        // the host knows the bundled sounds: each plays for 800 ms
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(800, 0));
        return open(nextStarted(startSplash()));
    }

    /** Starts the splash screen; with the banner server up, lets it store the banners before its clock runs on. */
    static Activity startSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        if (bannerServer != null) {
            Dao<Banner> banners = new Dao<Banner>(Banner.class, splash, SpeakThaiProvider.BANNER_CONTENT_URI);
            long deadline = System.currentTimeMillis() + 30000;
            // Stops at 6 stored banners or after 30 s without failing, so a slow server lets the
            // run go on with fewer banners.
            while (banners.size() < BANNERS && System.currentTimeMillis() < deadline) {
                sleep();
                // idle() runs only what is due now and keeps the main looper's clock still, so the
                // splash's own timing does not advance.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return splash;
    }

    /** A first start, then a tap on the language at that row of the language screen: the screen it opens. */
    static Intent chooseLanguage(int position) {
        // This holds only if the splash opens FirstActivity; any other screen fails the cast.
        FirstActivity first = launch();
        tapRow((AdapterView<?>) first.findViewById(R.id.lvLanguages), position);
        return nextStarted(first);
    }

    /** A first start, the language at that row chosen, then the tab at that index as the tabs show it
     * (the run needs the RealTabs shadows). */
    static Activity tab(int language, int index) {
        Activity next = open(chooseLanguage(language));
        // A popup banner may come first, and closing it starts the screen behind it.
        if (next instanceof PopupBannerActivity) {
            next.findViewById(R.id.dialogBtnClose).performClick();
            next = open(nextStarted(next));
        }
        MainActivity main = (MainActivity) next;
        main.getTabHost().setCurrentTab(index);
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps the row at a position and opens the screen that the tap starts. */
    static <T extends Activity> T openRow(Activity screen, int listId, int position) {
        return AppFlow.<T>startRow(screen, listId, position).get();
    }

    /** Taps the row at a position and opens the screen that the tap starts, keeping its controller. */
    static <T extends Activity> ActivityController<T> startRow(Activity screen, int listId, int position) {
        tapRow((AdapterView<?>) screen.findViewById(listId), position);
        return start(nextStarted(screen));
    }

    /** The texts each row of a list or grid shows, once its loader has delivered them. */
    static List<String> rows(AdapterView<?> list) {
        // An empty list never passes this check and times out after 30 s.
        waitUntil("rows of a list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row is built for each position, and its texts are joined as in "Hello |
            // Bye".
            rows.add(String.join(" | ", texts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    /** Taps the row at a position, as the list does on a click. */
    static void tapRow(AdapterView<?> list, int position) {
        // Waits for the loader first, so the position refers to delivered rows.
        rows(list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** The text a screen's TextView shows. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Takes the device offline: its mobile and wifi networks disconnected. */
    static void goOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** Makes the device one with wifi and no mobile radio (a wifi-only tablet), online through its wifi. */
    static void wifiOnly(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no mobile network info at all, as on a device without a mobile radio.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The non-empty texts of a view and its children, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Lists inside are skipped, because their rows come from their own adapters and are read
        // by rows().
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
