/*
 * Robolectric tests of MarketActivity. One test serves an app list from a local HTTP server and
 * checks how the list is split between the two views, that it is saved, and that taps open links.
 * Another seeds a saved list, goes offline, and checks the fallback and the toasts. A third checks
 * the exit buttons. The static app lists in AppData are emptied before each test, and the system
 * property and the server are cleaned up after each one.
 */
package jsn.phototovideomaker.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsn.phototovideomaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppData;

@RunWith(RobolectricTestRunner.class)
public class MarketScreenTest {
    /**
     * Name of a system property. The fetch test stores the local server's URL under it, and stop()
     * clears it so that later tests don't see it.
     */
    private static final String KEY = "2c5a6629cd859eb6d6d402c67fcc0d1d";
    private HttpServer server;

    @Before
    public void reset() {
        AppData.allApps = new ArrayList<>();
        AppData.visibleApps = new ArrayList<>();
    }

    @After
    public void stop() {
        System.clearProperty(KEY);
        if (server != null) {
            server.stop(0);
        }
    }

    // Online: fetched list split six and two, saved; taps open the app's link.
    @Test
    public void fetchesSplitsSavesAndOpensLinks() throws Exception {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 1; i <= 8; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"app_name\":\"App ")
                    .append(i).append("\",\"app_icon\":\"http://127.0.0.1:1/").append(i)
                    .append("\",\"app_link\":\"market://details?id=app.").append(i).append("\"}");
        }
        byte[] body = json.append("]}").toString().getBytes("UTF-8");
        // Port 0 lets the system pick a free port; the chosen port is read back with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same JSON with status 200 and its exact byte length.
        server.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty(KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/apps");

        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ViewGroup top = activity.findViewById(R.id.recycler_top6);
        ViewGroup all = activity.findViewById(R.id.recyclerview_all);
        // Waits for the response: up to 50 rounds, each sleeping 50 ms of real time and then
        // advancing the paused main looper by 100 ms, until the lower list shows a name.
        for (int i = 0; i < 50 && names(all).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Arrays.asList("App 1", "App 2", "App 3", "App 4", "App 5", "App 6"), names(top));
        // The top view has two children that each hold three apps. Child 1, item 0 is therefore 1
        // × 3 + 0 + 1 = App 4, as the tap below expects.
        assertEquals(2, top.getChildCount());
        assertEquals(Arrays.asList("App 7", "App 8"), names(all));
        // All eight fetched apps are saved under appListKey, not only the six shown on top.
        assertEquals(8, AppData.getAppList(activity, AppData.appListKey).size());

        // Child 1 of the lower list is App 8, the second of the two left after the top six.
        all.getChildAt(1).findViewById(R.id.img_download).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=app.8", intent.getDataString());
        ((ViewGroup) top.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("market://details?id=app.4", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // Offline: toast, saved list split six and the rest, taps toast and start nothing.
    @Test
    public void offlineShowsSavedListAndTapsToast() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<AppData.AppItem> saved = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            AppData.AppItem item = new AppData.AppItem();
            item.id = "" + i;
            item.appName = "App " + i;
            item.appIcon = "http://127.0.0.1:1/" + i;
            item.appLink = "market://details?id=app." + i;
            saved.add(item);
        }
        AppData.saveAppList(context, saved, AppData.appListKey);
        // Going offline before the build makes the screen start without a network, so it falls
        // back to the saved list.
        offline();
        MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
        assertEquals("Please connect Internet Connection", ShadowToast.getTextOfLatestToast());
        ViewGroup top = activity.findViewById(R.id.recycler_top6);
        ViewGroup all = activity.findViewById(R.id.recyclerview_all);
        // The seven saved apps split into six on top and one below.
        assertEquals(Arrays.asList("App 1", "App 2", "App 3", "App 4", "App 5", "App 6"), names(top));
        assertEquals(Arrays.asList("App 7"), names(all));

        all.getChildAt(0).findViewById(R.id.img_download).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        // Clears the toasts so the next assertion reads the toast from the top tap, not the one
        // left from the lower tap.
        ShadowToast.reset();
        ((ViewGroup) top.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        // Neither tap started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Yes finishes the task; No and Back finish with RESULT_OK after the exit ad's no-fill.
    @Test
    public void yesLeavesNoAndBackFinishWithOk() {
        offline();
        MarketActivity yes = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Yes finishes at once, with no looper idle needed.
        yes.findViewById(R.id.yes).performClick();
        assertTrue(yes.isFinishing());
        for (int i = 0; i < 2; i++) {
            MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
            // Idles first so the work posted at startup has run before the button is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 0) {
                activity.findViewById(R.id.no).performClick();
            } else {
                activity.onBackPressed();
            }
            // No and Back don't finish on the spot. The finish runs only once the looper idles
            // again, and it leaves RESULT_OK.
            assertFalse(activity.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals(MarketActivity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }

    /**
     * A null active network info reads as no connection for the code under test.
     */
    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Collects the text of every txt_app_name view below the given view, in depth-first child
     * order.
     */
    private static List<String> names(View view) {
        List<String> out = new ArrayList<>();
        if (view.getId() == R.id.txt_app_name) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(names(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
