/*
 * Tests the terms screen, Collage_One_Time_Activity, which gates entry on a terms checkbox and
 * stores a RanBefore flag in the activity's private preferences. build runs a fresh instance to
 * resumed, and next reads the class name of the activity it started, or null when none. The second
 * test covers the privacy link: with a network it opens AppData.privacyUrl in a VIEW intent, and
 * without one it only toasts.
 */
package jsn.phototovideomaker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import jsn.phototovideomaker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppData;

@RunWith(RobolectricTestRunner.class)
public class TermsScreenTest {
    private static Collage_One_Time_Activity build() {
        return Robolectric.buildActivity(Collage_One_Time_Activity.class).setup().get();
    }

    private static String next(Collage_One_Time_Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // after the previous call.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    // Start needs the box ticked; ticked it remembers RanBefore, so later launches skip the terms
    // and leave nothing behind the splash.
    @Test
    public void startNeedsTermsAndIsRemembered() {
        Collage_One_Time_Activity a = build();
        // Start with the box unticked only toasts: nothing starts and RanBefore stays unset.
        a.findViewById(R.id.start_one).performClick();
        assertEquals("Please Accept terms of Service to Continue", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        // getPreferences(0) opens this activity class's private preferences, the same file a later
        // instance reads.
        assertFalse(a.getPreferences(0).getBoolean("RanBefore", false));
        ((CheckBox) a.findViewById(R.id.Ckeckbox)).setChecked(true);
        a.findViewById(R.id.start_one).performClick();
        // Ticking the box and pressing Start stores RanBefore as true before opening the splash.
        assertTrue(a.getPreferences(0).getBoolean("RanBefore", false));
        assertEquals(PhotoSplashScreenActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        // Preferences persist within the test, so the new instance sees RanBefore, opens the
        // splash on launch and finishes itself.
        Collage_One_Time_Activity later = build();
        assertEquals(PhotoSplashScreenActivity.class.getName(), next(later));
        assertTrue(later.isFinishing());
    }

    // The privacy link opens privacyUrl online and only toasts offline.
    @Test
    public void privacyLink() {
        Collage_One_Time_Activity a = build();
        a.findViewById(R.id.privacy).performClick();
        // Robolectric's default network is active, so the link opens the URL.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(AppData.privacyUrl, i.getDataString());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Clearing the active network makes the next click take the offline branch.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.privacy).performClick();
        assertEquals("Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
        // The earlier intent was already taken at the first check, so null here means the offline
        // click started nothing.
        assertNull(next(a));
    }
}
