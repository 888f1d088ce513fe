package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile ads SDK's InterstitialAd. No ad is ever served: loadAd answers "no fill"
 * by posting onAdFailedToLoad(3) to the main thread, and show() does nothing.
 */
public class InterstitialAd {

    /** The SDK's "no fill" error code. */
    static final int NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored; loads never depend on it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        noFill(listener);
    }

    /** Posts the listener's onAdFailedToLoad(NO_FILL) to the main thread, when there is one. */
    static void noFill(final AdListener target) {
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailedToLoad(NO_FILL);
            }
        });
    }

    public void show() {
    }
}
