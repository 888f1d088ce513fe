/*
 * Plays SlideShowActivity over two generated PNGs whose widths, 10 and 20, show which photo the
 * slide ImageView holds. start writes the images into a temporary folder, passes their paths in
 * the "list" extra and the music Uri as intent data, and runs the activity to resumed. idle moves
 * the main looper's clock forward, so scheduled slide steps fire at known times.
 */
package jsn.phototovideomaker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import jsn.phototovideomaker.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<SlideShowActivity> start(String music) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        // Width is the only thing that differs between the two images, so shown can tell them
        // apart; the height is fixed at 5.
        for (int w : new int[]{10, 20}) {
            File f = tmp.newFile(w + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(w, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            list.add(f.getPath());
        }
        // The music string becomes the intent data; playsPhotosThenFinishes passes an empty one.
        Intent i = new Intent().putExtra("list", list).setData(Uri.parse(music));
        return Robolectric.buildActivity(SlideShowActivity.class, i).setup();
    }

    private static int shown(SlideShowActivity a) {
        // Width of the bitmap in img_slide: 10 for the first photo, 20 for the second.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_slide)).getDrawable()).getBitmap().getWidth();
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Photos in order, 2 s each, then the screen finishes.
    @Test
    public void playsPhotosThenFinishes() throws Exception {
        SlideShowActivity a = start("").get();
        assertEquals(10, shown(a));
        // At 1900 ms the first photo still shows, and at 2000 ms the second appears, so each photo
        // holds for 2 s.
        idle(1900);
        assertEquals(10, shown(a));
        idle(100);
        assertEquals(20, shown(a));
        idle(1900);
        // Finishing comes at 4000 ms, after two full slides.
        assertFalse(a.isFinishing());
        idle(100);
        assertTrue(a.isFinishing());
    }

    // Destroyed early (with a music Uri), the timer stops.
    @Test
    public void destroyStopsTimer() throws Exception {
        ActivityController<SlideShowActivity> c = start("file:///none.mp3");
        // Destroyed before the first 2 s step.
        c.pause().stop().destroy();
        idle(5000);
        // After 5000 ms the first photo is still shown and the screen never finishes, so destroy
        // cancelled the pending steps.
        assertEquals(10, shown(c.get()));
        assertFalse(c.get().isFinishing());
    }
}
