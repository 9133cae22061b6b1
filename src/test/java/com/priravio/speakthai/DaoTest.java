/*
 * Tests the generic Dao on the favourites content URI, going through the app's content provider
 * under Robolectric. The first test runs insert, size, selection, lookup by position and by id,
 * update, delete and destroy in sequence on one table. Each of its assertions depends on the rows
 * that the earlier steps left. The second test checks that the provider refuses, for both query
 * and insert, a path under its authority that it does not match.
 */
package com.priravio.speakthai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.priravio.speakthai.adbgen.Dao;
import com.priravio.speakthai.adbgen.Favorite;
import com.priravio.speakthai.adbgen.SpeakThaiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * The Dao and the content resolver both reach the provider through this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills only the three columns that the assertions read. The order value is stored, but
     * get(int) is shown below to ignore it.
     */
    private Favorite favorite(int itemId, String langCode, int order) {
        Favorite fav = new Favorite();
        fav.setItemId(itemId);
        fav.setLangCode(langCode);
        fav.setFavoriteOrder(order);
        return fav;
    }

    @Test
    public void readsAndWritesThroughTheProvider() {
        Dao<Favorite> dao = new Dao<Favorite>(Favorite.class, context, SpeakThaiProvider.FAVORITE_CONTENT_URI);
        dao.insert(favorite(7, "en", 2));
        dao.insert(favorite(5, "zh", 1));
        dao.insert(favorite(9, "en", 1));
        assertEquals(3, dao.size());

        // selection
        List<Favorite> en = dao.get("lang_code_column='en'", null);
        // Two of the three rows are 'en', and the first one returned is item 7, the first
        // inserted. Its favorite order is 2, higher than item 9's order of 1, so the selection is
        // not sorted by that column.
        assertEquals(2, en.size());
        assertEquals(7, en.get(0).getItemId());
        // position in stored order, whatever the other columns say
        assertEquals(5, dao.get(1).getItemId());
        // Index 3 is one past the last of three rows, and the Dao returns null instead of
        // throwing.
        assertNull(dao.get(3));
        // by _id, the row id the list adapters hand on
        Favorite third = dao.get(2);
        // third is item 9 at position 2. Looking up its id must give back the same row.
        assertEquals(9, dao.getById(third.getId()).getItemId());
        assertNull(dao.getById(999));

        // update and delete by the model's _id
        third.setItemId(12);
        // Update reports one changed row because it matches on the model's _id. Position 0 still
        // holding item 7 shows that no other row was touched.
        assertEquals(1, dao.update(third));
        assertEquals(12, dao.getById(third.getId()).getItemId());
        assertEquals(7, dao.get(0).getItemId());

        // Deleting position 0 (item 7) leaves items 5 and 12, so item 5 moves up to position 0.
        assertEquals(1, dao.delete(dao.get(0)));
        assertEquals(2, dao.size());
        assertEquals(5, dao.get(0).getItemId());

        // destroy removes every remaining row and returns how many it removed: two.
        assertEquals(2, dao.destroy());
        assertEquals(0, dao.size());
    }

    @Test
    public void providerRejectsAnUnknownUri() {
        // Uses the provider's own authority with a path it does not match. Both query and insert
        // must raise IllegalArgumentException.
        Uri unknown = Uri.parse("content://" + SpeakThaiProvider.AUTHORITY + "/unknowns");
        assertThrows(IllegalArgumentException.class,
                () -> context.getContentResolver().query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class,
                () -> context.getContentResolver().insert(unknown, new ContentValues()));
    }
}
