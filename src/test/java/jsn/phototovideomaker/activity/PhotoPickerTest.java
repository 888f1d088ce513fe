/*
 * Tests the photo picker screen, MultipleSelection, over images seeded in MediaRows. Its one
 * GridView first lists albums, one per bucket_id. Tapping an album swaps in an adapter of that
 * album's photos, ticking checkboxes marks photos, and Done returns the ticked paths in the "list"
 * extra. tap and tick both go through the grid's current adapter, so what they hit depends on
 * whether albums or photos are showing.
 */
package jsn.phototovideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;

import jsn.phototovideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    private MultipleSelection a;
    private GridView grid;

    @Before
    public void setUp() {
        MediaRows.setUp();
        // Bucket 1 (Camera) gets three photos dated 100, 300 and 200. Bucket 3 is also named
        // Camera, so albums are told apart by bucket_id rather than by name.
        photo("1", "Camera", "/c/1.jpg", "100");
        photo("2", "Downloads", "/d/1.jpg", "400");
        photo("1", "Camera", "/c/2.jpg", "300");
        photo("1", "Camera", "/c/3.jpg", "200");
        photo("3", "Camera", "/e/1.jpg", "500");
        // setup takes the activity through create, start and resume, so the albums are loaded
        // before each test body runs.
        a = Robolectric.buildActivity(MultipleSelection.class).setup().get();
        grid = a.findViewById(R.id.gridview);
    }

    private static void photo(String bucket, String name, String path, String date) {
        MediaRows.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "bucket_id", bucket,
                "bucket_display_name", name, "_data", path, "datetaken", date);
    }

    private void tap(int i) {
        // Passes no view and uses the position as the id, so the grid's item click listener
        // receives position i.
        grid.performItemClick(null, i, i);
    }

    private void tick(int i) {
        // Builds a fresh cell view for position i and clicks its checkBox1. The tick is recorded
        // by the adapter's listener, not by a cell on screen.
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.checkBox1).performClick();
    }

    // Albums once per folder, even with one name; an album's photos newest first; Done returns the
    // ticked ones in grid order.
    @Test
    public void picksPhotosOfAlbum() {
        ListAdapter albums = grid.getAdapter();
        // Five rows yield three albums, one for each of buckets 1, 2 and 3.
        assertEquals(3, albums.getCount());
        assertEquals("Camera", ((TextView) albums.getView(0, null, grid).findViewById(R.id.albumName)).getText());
        assertEquals("Downloads", ((TextView) albums.getView(1, null, grid).findViewById(R.id.albumName)).getText());
        assertEquals("Camera", ((TextView) albums.getView(2, null, grid).findViewById(R.id.albumName)).getText());
        // Opens bucket 1, whose photos sort newest first: /c/2.jpg (300), /c/3.jpg (200), /c/1.jpg
        // (100).
        tap(0);
        assertEquals(3, grid.getAdapter().getCount());
        // Ticks 2, then 0, then 1 twice; the second click on 1 unticks it, leaving positions 0 and
        // 2.
        tick(2);
        tick(0);
        tick(1);
        tick(1);
        a.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Positions 0 then 2 come back, /c/2.jpg and /c/1.jpg, in grid order rather than tick
        // order.
        assertEquals(Arrays.asList("/c/2.jpg", "/c/1.jpg"), shadowOf(a).getResultIntent().getStringArrayListExtra("list"));
    }

    // Done on albums and taps on photos do nothing; Back from photos shows the albums, Back again finishes.
    @Test
    public void backReturnsToAlbums() {
        ListAdapter albums = grid.getAdapter();
        // Done while the albums show does not finish the screen.
        a.findViewById(R.id.btnDone).performClick();
        assertFalse(a.isFinishing());
        tap(1);
        // Tap 1 opened Downloads with its one photo; this tap on a photo changes nothing, so one
        // item remains.
        tap(0);
        assertEquals(1, grid.getAdapter().getCount());
        a.onBackPressed();
        // Back restores the same albums adapter object, not a rebuilt one.
        assertEquals(albums, grid.getAdapter());
        assertFalse(a.isFinishing());
        tap(0);
        assertEquals(3, grid.getAdapter().getCount());
        a.onBackPressed();
        // After leaving bucket 1, the other Camera album, bucket 3, shows only its own photo.
        tap(2);
        assertEquals(1, grid.getAdapter().getCount());
        a.onBackPressed();
        // The first Back leaves the photos; the second Back, from the albums, finishes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
