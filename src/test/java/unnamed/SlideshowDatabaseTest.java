/*
 * Saves two slideshows through SlideshowDatabase on the test application's context and reads them
 * back. getSlideshowCursor gives one row per slideshow with _id, music, front_url and date.
 * getPhotoUrls gives the url rows that belong to one slideshow id.
 */
package unnamed;

import static org.junit.Assert.*;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideshowDatabaseTest {

    @Test // saved slideshows are listed with music, first photo and date; each has only its own photos, in order
    public void saveListAndPhotos() {
        SlideshowDatabase db = new SlideshowDatabase(RuntimeEnvironment.getApplication());
        // Taken before saving, so every stored date must be at least this value; no upper bound is
        // checked.
        long before = System.currentTimeMillis();
        db.saveSlideshow("", new ArrayList<>());
        db.saveSlideshow("/m/a.mp3", new ArrayList<>(Arrays.asList("/p/1.jpg", "/p/2.jpg", "/p/3.jpg")));
        // Read at row 0 without moveToFirst, so the cursor must come back already on its first
        // row; rows follow save order.
        Cursor c = db.getSlideshowCursor();
        assertEquals(2, c.getCount());
        String emptyId = c.getString(c.getColumnIndexOrThrow("_id"));
        assertEquals("", c.getString(c.getColumnIndexOrThrow("music")));
        // With no photos, front_url is SQL NULL rather than an empty string.
        assertTrue(c.isNull(c.getColumnIndexOrThrow("front_url")));
        assertTrue(c.getLong(c.getColumnIndexOrThrow("date")) >= before);
        assertTrue(c.moveToNext());
        String id = c.getString(c.getColumnIndexOrThrow("_id"));
        assertEquals("/m/a.mp3", c.getString(c.getColumnIndexOrThrow("music")));
        // front_url is the first photo in the saved list.
        assertEquals("/p/1.jpg", c.getString(c.getColumnIndexOrThrow("front_url")));
        assertTrue(c.getLong(c.getColumnIndexOrThrow("date")) >= before);
        Cursor p = db.getPhotoUrls(id);
        assertEquals(3, p.getCount());
        // p is also read from its first row; moveToNext runs after each check, and the urls come
        // back in saved order, /p/1.jpg to /p/3.jpg.
        for (int i = 1; i <= 3; i++, p.moveToNext()) {
            assertEquals("/p/" + i + ".jpg", p.getString(p.getColumnIndexOrThrow("url")));
        }
        // The empty slideshow's id finds no photos, so the other slideshow's three are kept apart.
        assertEquals(0, db.getPhotoUrls(emptyId).getCount());
    }
}
