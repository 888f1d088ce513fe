package unnamed;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK's AdLoader (native ads). No ad is ever served: loadAd posts the
 * ad listener's onAdFailedToLoad(3) ("no fill") to the main thread; the loaded-listeners given to
 * the Builder are never called.
 */
public class AdLoader {

    private final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        InterstitialAd.noFill(listener);
    }

    public static class Builder {

        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * Drops the listener; the SDK calls it with each loaded ad.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener l) {
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener l) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
