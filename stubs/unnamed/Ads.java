package unnamed;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK's start-up call. There is nothing to start, so initialize just
 * returns.
 */
public final class Ads {

    private Ads() {
    }

    public static void initialize(Context context, InitCallback callback) {
    }
}
