package com.priravio.speakthai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Starts Speak Thai as a user does, under Robolectric (the host here): the launcher's
 * SplashScreenActivity, with the banner server stand-in of stubs/ running, followed screen by
 * screen until the language screen, printing what each screen shows.
 * Run: mvn -q test -Dtest=SpeakThaiApp
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakThaiApp {

    @Test
    public void start() throws Exception {
        AppFlow.startBanners();
        try {
            Activity screen = AppFlow.startSplash();
            // Each screen is printed only after the screen it starts is known, so the splash's
            // texts are those it shows when it hands over.
            while (!(screen instanceof FirstActivity)) {
                Intent next = AppFlow.nextStarted(screen);
                show(screen);
                screen = AppFlow.open(next);
            }
            AppFlow.rows((AdapterView<?>) screen.findViewById(R.id.lvLanguages));
            show(screen);
        } finally {
            // The server is stopped even when a screen fails, so the next run can bind the same
            // port again.
            AppFlow.stopBanners();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // AdapterView is itself a ViewGroup, so it must be tested first; its rows are read through
        // AppFlow instead of its child views.
        if (view instanceof AdapterView) {
            for (String row : AppFlow.rows((AdapterView<?>) view)) {
                System.out.println("   - " + row);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            for (String text : AppFlow.texts(view)) {
                System.out.println("   " + text);
            }
        }
    }
}
