package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the mobile ads SDK's NativeAd: the common base of native ads, with its Image.
 */
public abstract class NativeAd {

    public static abstract class Image {

        public abstract Drawable getDrawable();
    }
}
