package unnamed;

/**
 * Stand-in for the mobile ads SDK's AdListener: callbacks for an ad's life. Every method is empty,
 * so callers override the ones they need and may call super.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
