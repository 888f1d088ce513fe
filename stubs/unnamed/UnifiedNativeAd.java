package unnamed;

import java.util.List;

/**
 * Stand-in for the mobile ads SDK's UnifiedNativeAd: the assets a unified native ad offers. The
 * stand-in loader never makes one.
 */
public abstract class UnifiedNativeAd extends NativeAd {

    public abstract VideoController getVideoController();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
