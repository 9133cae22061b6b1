/*
 * Covers the first-run language screen and the four tabs of MainActivity under Robolectric, with
 * the RealTabs shadows so TabActivity really starts the tab activities. Tests open screens through
 * AppFlow, read rows and views, tap rows, and then check the next started intent. They also check
 * two shared-preference files: one holds the chosen language and the other holds that language's
 * interface texts. Expected texts are in English, Chinese or Russian, following the language each
 * test opens the tabs in, which matches the order of the language list.
 */
package com.priravio.speakthai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The language screen and the four tabs: categories, favourites, settings and about us. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class})
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // The file name comes from a string resource, and mode 0 is MODE_PRIVATE.
    private SharedPreferences prefs(int name) {
        return context.getSharedPreferences(context.getString(name), 0);
    }

    @Test
    public void choosingALanguageSavesItAndItsTextsThenOpensTheTabs() {
        FirstActivity first = AppFlow.launch();
        AdapterView<?> languages = (AdapterView<?>) first.findViewById(R.id.lvLanguages);
        assertEquals(Arrays.asList("English", "中文", "Русский"), AppFlow.rows(languages));
        // Builds row 1's view straight from the adapter to read its flag. The drawable must come
        // from raw/ic_flag_zh, looked up by name because it is a raw resource.
        ImageView flag = (ImageView) languages.getAdapter().getView(1, null, languages).findViewById(R.id.imgFlag);
        assertEquals(context.getResources().getIdentifier("raw/ic_flag_zh", null, context.getPackageName()),
                shadowOf(flag.getDrawable()).getCreatedFromResId());

        AppFlow.tapRow(languages, 1);
        Intent next = AppFlow.nextStarted(first);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Tapping row 1 stores language id "2" (one above the row index) and code "zh". It also
        // copies that language's category label into the properties file before MainActivity
        // starts.
        assertEquals("2", prefs(R.string.str_spf_languages).getString(context.getString(R.string.str_spf_language_id), null));
        assertEquals("zh", prefs(R.string.str_spf_languages).getString(context.getString(R.string.str_spf_language_name), null));
        assertEquals("分类", prefs(R.string.str_spf_properties).getString(context.getString(R.string.str_spf_ppt_category), null));
    }

    @Test
    public void tabsAreTitledInTheChosenLanguage() {
        // Index 2 is Russian, the third language row, so all four tab titles are in Russian and
        // the categories tab is the current one.
        MainActivity main = AppFlow.open(AppFlow.chooseLanguage(2));
        TabWidget tabs = main.getTabWidget();
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) tabs.getChildAt(i).findViewById(android.R.id.title)).getText().toString();
        }
        assertEquals(Arrays.asList("Категории", "Избранное", "Настройки", "О нас"), Arrays.asList(titles));
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CategoryMainActivity);
    }

    @Test
    public void categoriesListTheLanguagesMainCategoriesAndOpenThem() {
        Activity categories = AppFlow.tab(0, 0);
        AdapterView<?> grid = (AdapterView<?>) categories.findViewById(R.id.gvCategory);
        assertEquals(Arrays.asList("Greetings", "Food", "Gallery"), AppFlow.rows(grid));
        ImageView picture = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgCategory);
        assertEquals(context.getResources().getIdentifier("raw/category_id_1", null, context.getPackageName()),
                shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Row 1 (Food) opens CategorySubActivity, titled with the category. Row 2 (Gallery) opens
        // GalleryActivity instead, so the grid chooses the target screen per row.
        AppFlow.tapRow(grid, 1);
        Intent sub = AppFlow.nextStarted(categories);
        assertEquals(CategorySubActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("Food", AppFlow.text(AppFlow.open(sub), R.id.txtTitle));

        AppFlow.tapRow(grid, 2);
        assertEquals(GalleryActivity.class.getName(), AppFlow.nextStarted(categories).getComponent().getClassName());
    }

    @Test
    public void favouritesListInOrderOpenTheDetailAndDeleteOnLongPress() {
        Activity favorites = AppFlow.tab(0, 1);
        assertEquals("Favorites", AppFlow.text(favorites, R.id.txtTitle));
        AdapterView<?> list = (AdapterView<?>) favorites.findViewById(R.id.lvItems);
        assertEquals(Arrays.asList("Hello", "Thank you"), AppFlow.rows(list));

        AppFlow.tapRow(list, 1);
        Intent detail = AppFlow.nextStarted(favorites);
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 (Thank you) passes item id "3".
        assertEquals("3", detail.getStringExtra("item_id"));

        // Calls the long-click listener directly with row 0's adapter id. Confirming the dialog
        // deletes Hello.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getAdapter().getItemId(0));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits because the list refreshes some time after the confirm click.
        AppFlow.waitUntil("the deleted favourite to leave the list", () -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Thank you"), AppFlow.rows(list));
    }

    @Test
    public void settingSwitchesTheLanguageAndReopensTheTabs() {
        Activity setting = AppFlow.tab(0, 2);
        AdapterView<?> list = (AdapterView<?>) setting.findViewById(R.id.lvLanguagesSettings);
        assertEquals(Arrays.asList("English", "中文", "Русский"), AppFlow.rows(list));
        // Only English is checked, since these tabs were opened in English.
        assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list).findViewById(R.id.chkBoxLanguages)).isChecked());
        assertFalse(((CheckedTextView) list.getAdapter().getView(2, null, list).findViewById(R.id.chkBoxLanguages)).isChecked());

        // Tapping Russian starts MainActivity again and rewrites both preference files, including
        // the code "ru" and the setting label.
        AppFlow.tapRow(list, 2);
        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted(setting).getComponent().getClassName());
        assertEquals("ru", prefs(R.string.str_spf_languages).getString(context.getString(R.string.str_spf_language_name), null));
        assertEquals("Настройки", prefs(R.string.str_spf_properties).getString(context.getString(R.string.str_spf_ppt_setting), null));
    }

    @Test
    public void aboutUsShowsTheLanguagesRecord() {
        Activity aboutUs = AppFlow.tab(1, 3);
        // The tabs here were opened in the second language, so the title is expected in Chinese.
        assertEquals("关于我们", AppFlow.text(aboutUs, R.id.txtTitle));
        String record = AppFlow.rows((AdapterView<?>) aboutUs.findViewById(R.id.lvAboutUs)).get(0);
        // Checks the record for one word rather than for the whole text.
        assertTrue(record, record.contains("曼谷"));
    }
}
