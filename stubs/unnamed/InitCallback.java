package unnamed;

/**
 * Stand-in for the mobile ads SDK's initialization callback, passed to Ads.initialize. It carries
 * nothing; the stand-in SDK is always ready.
 */
public class InitCallback {

    public InitCallback() {
    }
}
