/*
 * Robolectric tests that drive ChooseTypeActivity. Photos are picked by faking the result of
 * MultipleSelection, and the DraggableGridView is rearranged with real touch events. The tests
 * then check what Music, Preview and Save start or toast, and what Save stores in
 * SlideshowDatabase. The static AppData.selectedPath is set before each build because Preview and
 * Save read the chosen music from it.
 */
package jsn.phototovideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import java.util.ArrayList;
import java.util.Arrays;

import jsn.phototovideomaker.R;
import jsn.phototovideomaker.Views.DraggableGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppData;
import unnamed.SlideshowDatabase;

@RunWith(RobolectricTestRunner.class)
public class CreateSlideshowTest {
    private ChooseTypeActivity a;

    @Before
    public void setUp() {
        // An empty path means no music is chosen, which is why Preview's data string is expected
        // to be "".
        AppData.selectedPath = "";
        a = Robolectric.buildActivity(ChooseTypeActivity.class).setup().get();
    }

    /**
     * Idles the main looper so that posted work runs, then returns the next started activity's
     * intent, or null when the click started none.
     */
    private Intent click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Checks that the choose button starts MultipleSelection for a result with request code 123.
     * It then feeds back the given result code, with the paths in the "list" extra, and returns
     * the grid.
     */
    private DraggableGridView pick(int result, String... paths) {
        click(R.id.buttonChoosePictures);
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MultipleSelection.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(123, r.requestCode);
        Intent data = new Intent().putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(a).receiveResult(r.intent, result, data);
        return a.findViewById(R.id.vgv);
    }

    private static void touch(View v, int action, float x) {
        // The arguments are downTime, eventTime, action, x, y and metaState. y = 50 stays inside
        // the first row of the 100-pixel cells used below.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
    }

    // Pick, drag cell 0 onto cell 2, Music, Preview (no music: empty data), Save with music.
    @Test
    public void createsSlideshow() {
        DraggableGridView grid = pick(Activity.RESULT_OK, "a", "b", "c");
        assertEquals(3, grid.getChildCount());
        View first = grid.getChildAt(0);
        // An exact width of 300 gives 100-pixel cells. A height spec of 0 is UNSPECIFIED mode, so
        // resolveSize yields one row of 3 children, a height of 100.
        grid.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 300, grid.getMeasuredHeight());
        // Down at x = 50 is cell 0 and up at x = 250 is cell 2, so moveChild(0, 2) turns [a, b, c]
        // into [b, c, a].
        touch(grid, MotionEvent.ACTION_DOWN, 50);
        touch(grid, MotionEvent.ACTION_UP, 250);
        assertSame(first, grid.getChildAt(2));
        assertEquals(AudioShowActivity.class.getName(), click(R.id.buttonMusic).getComponent().getClassName());
        Intent preview = click(R.id.buttonPreview);
        assertEquals(SlideShowActivity.class.getName(), preview.getComponent().getClassName());
        // Preview's list follows the dragged order, so the rearrange listener has moved the path
        // list in step with the grid.
        assertEquals(Arrays.asList("b", "c", "a"), preview.getStringArrayListExtra("list"));
        assertEquals("", preview.getDataString());
        AppData.selectedPath = "/m/song.mp3";
        // Save starts no activity; it toasts and finishes the screen.
        assertNull(click(R.id.buttonSave));
        assertEquals("Video Created...!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        SlideshowDatabase db = new SlideshowDatabase(a);
        Cursor show = db.getSlideshowCursor();
        assertEquals(1, show.getCount());
        assertEquals("/m/song.mp3", show.getString(show.getColumnIndex("music")));
        ArrayList<String> urls = new ArrayList<>();
        for (Cursor c = db.getPhotoUrls(show.getString(0)); !c.isAfterLast(); c.moveToNext()) {
            // Column 1 of each photo row is read as the url, and the rows come back in the
            // rearranged order.
            urls.add(c.getString(1));
        }
        assertEquals(Arrays.asList("b", "c", "a"), urls);
    }

    // After a cancelled pick, Preview and Save only toast; the promo link opens online, toasts offline.
    @Test
    public void noPhotosAndPromo() {
        // A cancelled pick leaves the grid with no cells.
        assertEquals(0, pick(Activity.RESULT_CANCELED).getChildCount());
        assertNull(click(R.id.buttonPreview));
        assertNull(click(R.id.buttonSave));
        // Preview and Save each toast once and start nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Choose photos from gallery!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        Intent promo = click(R.id.img_filmovie);
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("play.google.com", promo.getData().getHost());
        // With no active network, the same promo tap starts nothing and toasts instead.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(R.id.img_filmovie));
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    // A second pick keeps the grid and the list that Preview plays in step.
    @Test
    public void secondPickKeepsGridAndListInStep() {
        pick(Activity.RESULT_OK, "a", "b");
        DraggableGridView grid = pick(Activity.RESULT_OK, "c");
        // The second pick holds one path. Whether it replaces or appends, the grid's cell count
        // must match the size of the list Preview sends.
        assertEquals(grid.getChildCount(), click(R.id.buttonPreview).getStringArrayListExtra("list").size());
    }
}
