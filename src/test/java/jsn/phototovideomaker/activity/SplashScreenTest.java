/*
 * Checks PhotoSplashScreenActivity's start-up. Whether it shows the offline toast depends on the
 * network the ConnectivityManager reports, and after about 2 s it starts SplashActivity and
 * finishes. The first launch runs with Robolectric's default active network. The test then clears
 * that network and launches a second instance, whose toast, timing and next activity are checked.
 */
package jsn.phototovideomaker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    // Online: no toast. Offline: the toast; either way SplashActivity opens after 2 s once the ad
    // fails, and the splash finishes.
    @Test
    public void toastOfflineThenMainScreenAfterTwoSeconds() {
        Robolectric.buildActivity(PhotoSplashScreenActivity.class).setup();
        // The default active network is connected, so no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        Context c = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PhotoSplashScreenActivity a = Robolectric.buildActivity(PhotoSplashScreenActivity.class).setup().get();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        // After 1900 ms nothing has started, and after 2100 ms in total SplashActivity has, so the
        // delay falls between the two. Both checks use a, the second instance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
