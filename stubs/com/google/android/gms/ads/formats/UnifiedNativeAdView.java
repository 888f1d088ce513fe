package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.UnifiedNativeAd;

/**
 * Stand-in for the mobile ads SDK's UnifiedNativeAdView: keeps its asset views (NativeAdView, and
 * price and store here); no ad is ever served, so there is nothing to register.
 */
public class UnifiedNativeAdView extends NativeAdView {

    private View priceView, storeView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPriceView(View v) {
        priceView = v;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setStoreView(View v) {
        storeView = v;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setMediaView(MediaView v) {
    }

    /**
     * Ignores the ad; the SDK registers it here.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
