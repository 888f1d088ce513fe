/*
 * Robolectric test of SplashActivity. Slideshows are written straight into SlideshowDatabase, and
 * the test checks the create button, the list's refresh on resume, what a tap on a row starts, and
 * Back.
 */
package jsn.phototovideomaker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Arrays;
import jsn.phototovideomaker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.SlideshowDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Writes to the same application database that the activity queries, so rows saved before or
     * during the test show up in its cursor.
     */
    private static void save(String music, String... urls) {
        new SlideshowDatabase(RuntimeEnvironment.getApplication()).saveSlideshow(music, new ArrayList<>(Arrays.asList(urls)));
    }

    private static String next(SplashActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // Create opens ChooseTypeActivity, saved slideshows are listed (refreshed on resume) and
    // a tap plays that one's photos and music; Back opens MarketActivity.
    @Test
    public void createListPlayAndBack() {
        save("/m1.mp3", "/a.png", "/b.png");
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity a = c.get();
        a.findViewById(R.id.btn_create).performClick();
        assertEquals(ChooseTypeActivity.class.getName(), next(a));
        ListView list = a.findViewById(R.id.list_slideshows);
        assertEquals(1, list.getCount());
        save("/m2.mp3", "/c.png");
        // pause then resume runs onResume again, whose changeCursor swaps in a fresh query that
        // includes the second slideshow.
        c.pause().resume();
        assertEquals(2, list.getCount());
        // Position 1 holds the slideshow saved second, so the intent must carry only its photo and
        // its music.
        shadowOf(list).performItemClick(1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList("/c.png"), i.getStringArrayListExtra("list"));
        // The music path travels as the intent's data Uri.
        assertEquals("/m2.mp3", i.getDataString());
        a.onBackPressed();
        assertEquals(MarketActivity.class.getName(), next(a));
    }
}
