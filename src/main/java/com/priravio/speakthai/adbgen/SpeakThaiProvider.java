/*
 * Exposes ten SQLite tables to other components through a ContentProvider, one collection URI and
 * one single-row URI per table under a shared authority. A static UriMatcher turns each incoming
 * URI into an integer code, and every entry point (getType, insert, query, delete, update)
 * switches on that code to pick the table name and, for single-row codes, to add an "_id=<n>"
 * filter taken from the last path segment. All reads and writes go through the one writable
 * database opened in onCreate, which must run before any other method. Writes call
 * ContentResolver.notifyChange on the request URI, and query tags its cursor with that URI, so
 * observers of a cursor hear about later changes.
 */
package com.priravio.speakthai.adbgen;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Each table has the same set of members: a collection code and a single-row code, a path segment,
 * a directory MIME type, an item MIME type and a public content URI. Collection codes are odd and
 * single-row codes are the following even number, from 1001 up to 1020. The path segment only
 * names the URI; the SQL table each path reaches is fixed by the string literals inside the switch
 * statements below, for example "languagess" reaches languages_table.
 */
public class SpeakThaiProvider extends ContentProvider {

    // database
    private SpeakThaiOpenHelper dbHelper;

    /**
     * Opened once in onCreate and shared by every query, insert, delete and update for the life of
     * the provider; it is null until onCreate has run.
     */
    private SQLiteDatabase database;

    /**
     * Host part of every URI this provider answers; the matcher and all content URIs below are
     * built from it, so changing it changes every public URI at once.
     */
    public static final String AUTHORITY = "com.priravio.speakthai.adbgen.contentprovider";

    /**
     * Collection code for languages; paired with LANGUAGES_ID for a single row.
     */
    private static final int LANGUAGESS = 1001;
    private static final int LANGUAGES_ID = 1002;
    /**
     * Path segment for the languages collection; the SQL table it reaches is languages_table.
     */
    public static final String LANGUAGES_PATH = "languagess";
    /**
     * CURSOR_DIR_BASE_TYPE is "vnd.android.cursor.dir", so this evaluates to
     * "vnd.android.cursor.dir/languagess" and is what getType returns for the collection URI.
     */
    public static final String LANGUAGES_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/languagess";
    /**
     * CURSOR_ITEM_BASE_TYPE is "vnd.android.cursor.item", giving
     * "vnd.android.cursor.item/languages" for one languages row; its suffix differs from the
     * collection suffix above.
     */
    public static final String LANGUAGES_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/languages";

    public static final Uri LANGUAGES_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + LANGUAGES_PATH);

    /**
     * Collection and single-row codes for the textApps path, which reaches textApp_table.
     */
    private static final int TEXTAPPS = 1003;
    private static final int TEXTAPP_ID = 1004;
    public static final String TEXTAPP_PATH = "textApps";
    public static final String TEXTAPP_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/textApps";
    public static final String TEXTAPP_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/textApp";

    /**
     * Public URI for textApp rows; callers append "/<id>" to reach one row.
     */
    public static final Uri TEXTAPP_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + TEXTAPP_PATH);

    /**
     * Codes for the categorys path, backed by category_table.
     */
    private static final int CATEGORYS = 1005;
    private static final int CATEGORY_ID = 1006;
    public static final String CATEGORY_PATH = "categorys";
    public static final String CATEGORY_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/categorys";
    public static final String CATEGORY_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/category";

    public static final Uri CATEGORY_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + CATEGORY_PATH);

    /**
     * Codes for the subCategorys path, backed by subCategory_table.
     */
    private static final int SUBCATEGORYS = 1007;
    private static final int SUBCATEGORY_ID = 1008;
    public static final String SUBCATEGORY_PATH = "subCategorys";
    public static final String SUBCATEGORY_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/subCategorys";
    public static final String SUBCATEGORY_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/subCategory";

    public static final Uri SUBCATEGORY_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + SUBCATEGORY_PATH);

    /**
     * Codes for the favorites path, backed by favorite_table.
     */
    private static final int FAVORITES = 1009;
    private static final int FAVORITE_ID = 1010;
    public static final String FAVORITE_PATH = "favorites";
    public static final String FAVORITE_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/favorites";
    public static final String FAVORITE_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/favorite";

    public static final Uri FAVORITE_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + FAVORITE_PATH);

    /**
     * Codes for the aboutUss path, backed by aboutUs_table.
     */
    private static final int ABOUTUSS = 1011;
    private static final int ABOUTUS_ID = 1012;
    public static final String ABOUTUS_PATH = "aboutUss";
    public static final String ABOUTUS_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/aboutUss";
    public static final String ABOUTUS_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/aboutUs";

    public static final Uri ABOUTUS_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + ABOUTUS_PATH);

    /**
     * Codes for the items path, backed by item_table.
     */
    private static final int ITEMS = 1013;
    private static final int ITEM_ID = 1014;
    public static final String ITEM_PATH = "items";
    public static final String ITEM_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/items";
    public static final String ITEM_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/item";

    public static final Uri ITEM_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + ITEM_PATH);

    /**
     * Codes for the banners path, backed by banner_table.
     */
    private static final int BANNERS = 1015;
    private static final int BANNER_ID = 1016;
    public static final String BANNER_PATH = "banners";
    public static final String BANNER_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/banners";
    public static final String BANNER_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/banner";

    public static final Uri BANNER_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + BANNER_PATH);

    /**
     * Codes for the gallerys path, backed by gallery_table.
     */
    private static final int GALLERYS = 1017;
    private static final int GALLERY_ID = 1018;
    public static final String GALLERY_PATH = "gallerys";
    public static final String GALLERY_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/gallerys";
    public static final String GALLERY_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/gallery";

    public static final Uri GALLERY_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + GALLERY_PATH);

    /**
     * Codes for the inApps path, backed by inApp_table; this last pair brings the code range up to
     * 1020.
     */
    private static final int INAPPS = 1019;
    private static final int INAPP_ID = 1020;
    public static final String INAPP_PATH = "inApps";
    public static final String INAPP_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/inApps";
    public static final String INAPP_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/inApp";

    public static final Uri INAPP_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + INAPP_PATH);


    /**
     * Starts with NO_MATCH (-1), so any URI not registered below matches no case: getType then
     * returns null and the other methods throw IllegalArgumentException.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, LANGUAGES_PATH, LANGUAGESS);
        sURIMatcher.addURI(AUTHORITY, LANGUAGES_PATH + "/#", LANGUAGES_ID);
        sURIMatcher.addURI(AUTHORITY, TEXTAPP_PATH, TEXTAPPS);
        sURIMatcher.addURI(AUTHORITY, TEXTAPP_PATH + "/#", TEXTAPP_ID);
        sURIMatcher.addURI(AUTHORITY, CATEGORY_PATH, CATEGORYS);
        sURIMatcher.addURI(AUTHORITY, CATEGORY_PATH + "/#", CATEGORY_ID);
        sURIMatcher.addURI(AUTHORITY, SUBCATEGORY_PATH, SUBCATEGORYS);
        sURIMatcher.addURI(AUTHORITY, SUBCATEGORY_PATH + "/#", SUBCATEGORY_ID);
        sURIMatcher.addURI(AUTHORITY, FAVORITE_PATH, FAVORITES);
        sURIMatcher.addURI(AUTHORITY, FAVORITE_PATH + "/#", FAVORITE_ID);
        sURIMatcher.addURI(AUTHORITY, ABOUTUS_PATH, ABOUTUSS);
        sURIMatcher.addURI(AUTHORITY, ABOUTUS_PATH + "/#", ABOUTUS_ID);
        sURIMatcher.addURI(AUTHORITY, ITEM_PATH, ITEMS);
        sURIMatcher.addURI(AUTHORITY, ITEM_PATH + "/#", ITEM_ID);
        sURIMatcher.addURI(AUTHORITY, BANNER_PATH, BANNERS);
        sURIMatcher.addURI(AUTHORITY, BANNER_PATH + "/#", BANNER_ID);
        sURIMatcher.addURI(AUTHORITY, GALLERY_PATH, GALLERYS);
        sURIMatcher.addURI(AUTHORITY, GALLERY_PATH + "/#", GALLERY_ID);
        sURIMatcher.addURI(AUTHORITY, INAPP_PATH, INAPPS);
        sURIMatcher.addURI(AUTHORITY, INAPP_PATH + "/#", INAPP_ID);
    }

    /**
     * Builds the helper from the provider's context and opens the writable database straight away,
     * so every later call can use the database field without checking it. A failure to open
     * propagates out of onCreate instead of returning false.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new SpeakThaiOpenHelper(getContext());
        database = dbHelper.getWritableDatabase();
        return true;
    }

    /**
     * Maps a matched code to its MIME type. For example, .../banners gives
     * "vnd.android.cursor.dir/banners" and .../banners/3 gives "vnd.android.cursor.item/banner".
     */
    @Override
    public String getType(Uri uri) {
        int uriType = sURIMatcher.match(uri);
        // Stays null when the URI matches no case, because the switch has no default branch;
        // getType returns null for unknown URIs and does not throw.
        String type = null;
        switch (uriType) {
            case LANGUAGESS:
                type = LANGUAGES_CONTENT_TYPE;
                break;
            case LANGUAGES_ID:
                type = LANGUAGES_CONTENT_ITEM_TYPE;
                break;
            case TEXTAPPS:
                type = TEXTAPP_CONTENT_TYPE;
                break;
            case TEXTAPP_ID:
                type = TEXTAPP_CONTENT_ITEM_TYPE;
                break;
            case CATEGORYS:
                type = CATEGORY_CONTENT_TYPE;
                break;
            case CATEGORY_ID:
                type = CATEGORY_CONTENT_ITEM_TYPE;
                break;
            case SUBCATEGORYS:
                type = SUBCATEGORY_CONTENT_TYPE;
                break;
            case SUBCATEGORY_ID:
                type = SUBCATEGORY_CONTENT_ITEM_TYPE;
                break;
            case FAVORITES:
                type = FAVORITE_CONTENT_TYPE;
                break;
            case FAVORITE_ID:
                type = FAVORITE_CONTENT_ITEM_TYPE;
                break;
            case ABOUTUSS:
                type = ABOUTUS_CONTENT_TYPE;
                break;
            case ABOUTUS_ID:
                type = ABOUTUS_CONTENT_ITEM_TYPE;
                break;
            case ITEMS:
                type = ITEM_CONTENT_TYPE;
                break;
            case ITEM_ID:
                type = ITEM_CONTENT_ITEM_TYPE;
                break;
            case BANNERS:
                type = BANNER_CONTENT_TYPE;
                break;
            case BANNER_ID:
                type = BANNER_CONTENT_ITEM_TYPE;
                break;
            case GALLERYS:
                type = GALLERY_CONTENT_TYPE;
                break;
            case GALLERY_ID:
                type = GALLERY_CONTENT_ITEM_TYPE;
                break;
            case INAPPS:
                type = INAPP_CONTENT_TYPE;
                break;
            case INAPP_ID:
                type = INAPP_CONTENT_ITEM_TYPE;
                break;
        }
        return type;
    }

    /**
     * Only collection URIs are accepted here. A single-row URI such as .../items/5 falls to the
     * default branch and throws, because the row id comes from the database and not from the
     * caller.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        int uriType = sURIMatcher.match(uri);
        // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails; the final
        // return statement relies on that -1.
        long id = 0;
        Uri _uri = null;
        switch (uriType) {
            case LANGUAGESS:
                id = database.insert("languages_table", null, values);
                // Observers are told about the change only when a row was actually written, and
                // they are told on the collection URI that was passed in, not on the new row's
                // URI.
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(LANGUAGES_CONTENT_URI + "/" + id);
                break;
            case TEXTAPPS:
                id = database.insert("textApp_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(TEXTAPP_CONTENT_URI + "/" + id);
                break;
            case CATEGORYS:
                id = database.insert("category_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(CATEGORY_CONTENT_URI + "/" + id);
                break;
            case SUBCATEGORYS:
                id = database.insert("subCategory_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(SUBCATEGORY_CONTENT_URI + "/" + id);
                break;
            case FAVORITES:
                id = database.insert("favorite_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(FAVORITE_CONTENT_URI + "/" + id);
                break;
            case ABOUTUSS:
                id = database.insert("aboutUs_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(ABOUTUS_CONTENT_URI + "/" + id);
                break;
            case ITEMS:
                id = database.insert("item_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(ITEM_CONTENT_URI + "/" + id);
                break;
            case BANNERS:
                id = database.insert("banner_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(BANNER_CONTENT_URI + "/" + id);
                break;
            case GALLERYS:
                id = database.insert("gallery_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(GALLERY_CONTENT_URI + "/" + id);
                break;
            case INAPPS:
                id = database.insert("inApp_table", null, values);
                if (id != -1) getContext().getContentResolver().notifyChange(uri, null);
                _uri = Uri.parse(INAPP_CONTENT_URI + "/" + id);
                break;
            // Reached by every single-row code and by unmatched URIs alike.
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // A failed insert gives null rather than a URI ending in "/-1", so callers must check the
        // result for null.
        return id == -1 ? null : _uri;
    }

    /**
     * Builds the SQL with SQLiteQueryBuilder, choosing the table and, for single-row URIs, a fixed
     * id filter. The caller's projection, selection, selectionArgs and sortOrder are passed
     * through unchanged.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        int uriType = sURIMatcher.match(uri);

        // A new builder is made on every call, so the table and the WHERE clause set for one
        // request never carry over to the next.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriType) {
            case LANGUAGESS:
                qb.setTables("languages_table");
                break;
            case LANGUAGES_ID:
                qb.setTables("languages_table");
                // appendWhere text is joined with AND to the caller's selection. For example
                // .../languagess/12 with selection "name=?" becomes WHERE _id=12 AND (name=?). The
                // id is appended without quotes, which is valid because the "#" pattern admits
                // only digits.
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case TEXTAPPS:
                qb.setTables("textApp_table");
                break;
            case TEXTAPP_ID:
                qb.setTables("textApp_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case CATEGORYS:
                qb.setTables("category_table");
                break;
            case CATEGORY_ID:
                qb.setTables("category_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case SUBCATEGORYS:
                qb.setTables("subCategory_table");
                break;
            case SUBCATEGORY_ID:
                qb.setTables("subCategory_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case FAVORITES:
                qb.setTables("favorite_table");
                break;
            case FAVORITE_ID:
                qb.setTables("favorite_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case ABOUTUSS:
                qb.setTables("aboutUs_table");
                break;
            case ABOUTUS_ID:
                qb.setTables("aboutUs_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case ITEMS:
                qb.setTables("item_table");
                break;
            case ITEM_ID:
                qb.setTables("item_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case BANNERS:
                qb.setTables("banner_table");
                break;
            case BANNER_ID:
                qb.setTables("banner_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case GALLERYS:
                qb.setTables("gallery_table");
                break;
            case GALLERY_ID:
                qb.setTables("gallery_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case INAPPS:
                qb.setTables("inApp_table");
                break;
            case INAPP_ID:
                qb.setTables("inApp_table");
                qb.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            // Unknown URIs throw before anything touches the database.
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // The two nulls are GROUP BY and HAVING, which this provider never sets.
        final Cursor cursor = qb.query(database, projection, selection, selectionArgs,
                null, null, sortOrder);
        // Ties the cursor to the request URI so a later notifyChange on it, as sent by insert,
        // delete and update, tells the cursor's observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Returns the count of rows removed. On a collection URI the caller's selection is used as it
     * is, so a null selection removes every row in that table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        int rowsDeleted = 0;
        // Holds the digits from the last path segment; only the single-row branches assign it.
        String id;
        switch (uriType) {
            // With a collection URI, the selection and its arguments go to SQLiteDatabase.delete
            // unchanged.
            case LANGUAGESS:
                rowsDeleted = database.delete("languages_table", selection,
                        selectionArgs);
                break;

            case LANGUAGES_ID:
                id = uri.getLastPathSegment();
                // With no extra selection, the id is the whole WHERE clause and selectionArgs is
                // passed as null, so any arguments the caller supplied are ignored.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("languages_table",
                            "_id=" + id, null);
                } else {
                    // The caller's selection is wrapped in parentheses so an OR inside it cannot
                    // escape the id filter. For example "a=1 OR b=2" with id 4 becomes "_id=4 AND
                    // (a=1 OR b=2)" and can still reach only row 4.
                    rowsDeleted = database.delete("languages_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case TEXTAPPS:
                rowsDeleted = database.delete("textApp_table", selection,
                        selectionArgs);
                break;

            // The same id-plus-selection pattern repeats in every single-row branch below; only
            // the table name differs.
            case TEXTAPP_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("textApp_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("textApp_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case CATEGORYS:
                rowsDeleted = database.delete("category_table", selection,
                        selectionArgs);
                break;

            case CATEGORY_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("category_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("category_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case SUBCATEGORYS:
                rowsDeleted = database.delete("subCategory_table", selection,
                        selectionArgs);
                break;

            case SUBCATEGORY_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("subCategory_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("subCategory_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case FAVORITES:
                rowsDeleted = database.delete("favorite_table", selection,
                        selectionArgs);
                break;

            case FAVORITE_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("favorite_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("favorite_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ABOUTUSS:
                rowsDeleted = database.delete("aboutUs_table", selection,
                        selectionArgs);
                break;

            case ABOUTUS_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("aboutUs_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("aboutUs_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ITEMS:
                rowsDeleted = database.delete("item_table", selection,
                        selectionArgs);
                break;

            // For .../items/9 with no selection, this deletes from item_table where _id=9 and
            // returns 1, or 0 if no such row exists.
            case ITEM_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("item_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("item_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case BANNERS:
                rowsDeleted = database.delete("banner_table", selection,
                        selectionArgs);
                break;

            case BANNER_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("banner_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("banner_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case GALLERYS:
                rowsDeleted = database.delete("gallery_table", selection,
                        selectionArgs);
                break;

            case GALLERY_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("gallery_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("gallery_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case INAPPS:
                rowsDeleted = database.delete("inApp_table", selection,
                        selectionArgs);
                break;

            case INAPP_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = database.delete("inApp_table",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = database.delete("inApp_table",
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            // An unmatched URI throws here, so the notifyChange that follows never runs for it.
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers are notified after every matched delete, even when rowsDeleted is 0. The
        // notice goes to the request URI, so a single-row delete is reported on the row URI and
        // not on the collection URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    /**
     * Mirrors delete: the same URI codes, the same id-plus-selection WHERE rules and the same
     * notification, but it applies the values to the matching rows and returns how many rows
     * SQLiteDatabase.update changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        int rowsUpdated = 0;
        String id;
        switch (uriType) {
            // A collection update uses the caller's selection as given; a null selection applies
            // the values to every row of the table.
            case LANGUAGESS:
                rowsUpdated = database.update("languages_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            case LANGUAGES_ID:
                id = uri.getLastPathSegment();
                // With an empty selection only the id filter applies, and selectionArgs is dropped
                // as null because the clause has no placeholders.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("languages_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    // The parentheses keep an OR in the caller's clause inside the single-row
                    // limit, the same as in delete.
                    rowsUpdated = database.update("languages_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case TEXTAPPS:
                rowsUpdated = database.update("textApp_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            case TEXTAPP_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    // For .../textApps/3 with no selection, this writes the values into
                    // textApp_table row 3 alone.
                    rowsUpdated = database.update("textApp_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("textApp_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case CATEGORYS:
                rowsUpdated = database.update("category_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            case CATEGORY_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("category_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("category_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case SUBCATEGORYS:
                rowsUpdated = database.update("subCategory_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            case SUBCATEGORY_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("subCategory_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("subCategory_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case FAVORITES:
                rowsUpdated = database.update("favorite_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            case FAVORITE_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("favorite_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("favorite_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ABOUTUSS:
                rowsUpdated = database.update("aboutUs_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            case ABOUTUS_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("aboutUs_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("aboutUs_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case ITEMS:
                rowsUpdated = database.update("item_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            // The same single-row rule holds here: the numeric last segment selects item_table row
            // _id=<n>, and any caller clause can only narrow that single row further.
            case ITEM_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("item_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("item_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case BANNERS:
                rowsUpdated = database.update("banner_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            case BANNER_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("banner_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("banner_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case GALLERYS:
                rowsUpdated = database.update("gallery_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            case GALLERY_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("gallery_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("gallery_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            case INAPPS:
                rowsUpdated = database.update("inApp_table",
                        values,
                        selection,
                        selectionArgs);
                break;

            // This is the last single-row branch, for inApp_table, and it follows the same
            // id-plus-selection rule as the branches above.
            case INAPP_ID:
                id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = database.update("inApp_table",
                            values,
                            "_id=" + id,
                            null);
                } else {
                    rowsUpdated = database.update("inApp_table",
                            values,
                            "_id=" + id + " AND (" + selection + ")",
                            selectionArgs);
                }
                break;

            // Unknown URIs throw before any write, so nothing is changed and no observers are
            // notified.
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // This runs for every matched URI, even when no row matched, so observers of that URI may
        // reload without any data having changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

}
