/*
 * Tests the search box on the categories tab and on the results screen, the share menu of the
 * phrase detail, and the gallery, under Robolectric with the RealTabs shadows. search() types a
 * query, fires the keyboard search action and idles the main looper. share() opens the share
 * dialog, checks its three entries and clicks one. Assertions read the started intents, toasts and
 * list contents. The share test sets network state through AppFlow, then takes the network away to
 * check the offline message.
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
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Search, share and the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class})
public class SearchShareGalleryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // Setting the text does not search by itself. The IME_ACTION_SEARCH editor action triggers the
    // search, and idling lets posted work finish before the assertions.
    private static void search(Activity screen, String word) {
        EditText box = (EditText) screen.findViewById(R.id.edtTxtSearch);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchListsMatchingPhrasesOrOffersAWebSearch() {
        Activity categories = AppFlow.tab(0, 0);
        // A query of spaces only must start no activity.
        search(categories, "   ");
        assertNull(shadowOf(categories).peekNextStartedActivity());

        // "thank" starts the results screen with the query in the inputSearch extra and leaves the
        // box empty.
        search(categories, "thank");
        Intent found = AppFlow.nextStarted(categories);
        assertEquals("thank", found.getStringExtra("inputSearch"));
        assertEquals("", ((EditText) categories.findViewById(R.id.edtTxtSearch)).getText().toString());
        SearchActivity results = AppFlow.open(found);
        ListView list = (ListView) results.findViewById(R.id.lvItems);
        // Only "Thank you" matches, and tapping it passes id 3, the same id the favourites list
        // uses for it.
        assertEquals(Arrays.asList("Thank you"), AppFlow.rows(list));
        AppFlow.tapRow(list, 0);
        assertEquals("3", AppFlow.nextStarted(results).getStringExtra("item_id"));

        // no match, then the web search
        search(results, "zebra");
        // "zebra" matches nothing: the message appears, the list empties, and the button opens a
        // web search with the query as q.
        TextView noMatching = (TextView) results.findViewById(R.id.txtNoMatching);
        assertEquals("No matching results", noMatching.getText().toString());
        AppFlow.waitUntil("the list to empty", () -> list.getAdapter().getCount() == 0);
        results.findViewById(R.id.btnGoogleSearch).performClick();
        assertEquals("https://www.google.co.th/search?q=zebra", AppFlow.nextStarted(results).getDataString());

        // searching again from the result box
        search(results, "please");
        // A new search from the results screen retitles it with the query, clears the no-match
        // message and fills three rows for "please".
        assertEquals("please", AppFlow.text(results, R.id.txtTitle));
        assertEquals("", noMatching.getText().toString());
        AppFlow.waitUntil("the new results", () -> list.getAdapter().getCount() == 3);
    }

    private static void share(Activity detail, int row) {
        detail.findViewById(R.id.imgShare).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(Arrays.asList("Facebook", "Twitter", "Email"), AppFlow.rows(menu));
        // Passes the row as both the position and the id of the click.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shareMenuPostsTweetsAndMailsThePhrase() {
        // a device online through wifi, with no mobile radio
        AppFlow.wifiOnly(context);
        Activity categories = AppFlow.tab(0, 0);
        // Opens the detail for Hello: first category, first sub category, first phrase.
        Activity detail = AppFlow.openRow(AppFlow.openRow(AppFlow.openRow(categories, R.id.gvCategory, 0), R.id.lvSubCategory, 0), R.id.lvItems, 0);

        share(detail, 0);
        // The Facebook entry reports by toast instead of starting an activity.
        assertEquals("Share success", ShadowToast.getTextOfLatestToast());

        share(detail, 1);
        Intent tweet = AppFlow.nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The Twitter text is the phrase, its karaoke in parentheses, then the Thai, URL-encoded
        // and followed by a url parameter.
        assertTrue(tweet.getDataString(), tweet.getDataString().startsWith("http://twitter.com/share?text=" + Uri.encode("Hello (sa-wat-dee) สวัสดี") + "&url="));

        share(detail, 2);
        // Email wraps a SENDTO mailto intent in a chooser, with the inner intent under
        // EXTRA_INTENT.
        Intent chooser = AppFlow.nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Speak Thai share word to you", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("sa-wat-dee"));

        // Once offline, the Facebook entry shows a no-network toast instead.
        AppFlow.goOffline(context);
        share(detail, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No network connection !"));
    }

    @Test
    public void galleryShowsThumbnailsInOrderAndAPictureFullScreen() {
        // Row 2 of the category grid is Gallery.
        GalleryActivity gallery = AppFlow.openRow(AppFlow.tab(0, 0), R.id.gvCategory, 2);
        assertEquals("Gallery", AppFlow.text(gallery, R.id.txtTitle));
        AdapterView<?> grid = (AdapterView<?>) gallery.findViewById(R.id.gvGallery);
        assertEquals(3, AppFlow.rows(grid).size());
        assertTrue(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgGallery)).getDrawable() != null);

        // Thumbnail 1 passes the image name grandpalace, and the full screen loads that raw PNG
        // from android_res into a WebView.
        GalleryFullImageActivity full = AppFlow.openRow(gallery, R.id.gvGallery, 1);
        assertEquals("grandpalace", full.getIntent().getStringExtra("get_image"));
        assertEquals("file:///android_res/raw/grandpalace.png",
                shadowOf((WebView) full.findViewById(R.id.wvFullImage)).getLastLoadedUrl());
    }
}
