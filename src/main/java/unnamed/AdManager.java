/*
 * Holds one AdView in a static field that any code can read or set.
 */
package unnamed;

import com.google.android.gms.ads.AdView;

public class AdManager {
    public static AdView adView;
}
