/*
 * Backs MediaStore queries in Robolectric tests with an in-memory SQLite database. setUp registers
 * the provider under the "media" authority, which runs onCreate and creates the images and audio
 * tables; add then writes rows straight into db. query serves reads by taking the second path
 * segment of the Uri as the table name. setUp must run before add, since db is only assigned in
 * onCreate.
 */
package jsn.phototovideomaker.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/** MediaStore stand-in: images and audio tables holding the test's rows. */
public class MediaRows extends ContentProvider {
    /**
     * Shared by add, query and tests that delete rows directly; onCreate replaces it on each
     * setUp, so each test starts with empty tables.
     */
    static SQLiteDatabase db;

    static void setUp() {
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    /** Inserts a row of column, value pairs into the table of the uri. */
    static void add(Uri uri, String... kv) {
        ContentValues v = new ContentValues();
        // Reads kv as alternating column and value, so an odd count throws on the last key. Values
        // go in as strings, such as "duration", "61000", and SQLite's column affinity stores them
        // as integers in INTEGER columns.
        for (int i = 0; i < kv.length; i += 2) {
            v.put(kv[i], kv[i + 1]);
        }
        db.insert(uri.getPathSegments().get(1), null, v);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, which lasts only as long as this instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY, bucket_id TEXT,"
                + " bucket_display_name TEXT, _data TEXT, datetaken INTEGER)");
        db.execSQL("CREATE TABLE audio(_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, _data TEXT, duration INTEGER, _size INTEGER, is_music INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
        // Projection, selection, arguments and order pass straight to SQLite with no grouping, so
        // the code under test sees exactly the rows that add inserted.
        return db.query(uri.getPathSegments().get(1), p, sel, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues v) {
        return null;
    }

    @Override
    public int delete(Uri uri, String sel, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues v, String sel, String[] args) {
        return 0;
    }
}
