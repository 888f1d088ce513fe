package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.NativeAppInstallAd;

/**
 * Stand-in for the mobile ads SDK's NativeAppInstallAdView: keeps its asset views (NativeAdView);
 * no ad is ever served, so there is nothing to register.
 */
public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAppInstallAd ad) {
    }
}
