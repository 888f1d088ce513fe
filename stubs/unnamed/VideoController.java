package unnamed;

/**
 * Stand-in for the mobile ads SDK's VideoController: a native ad's video, with its callbacks.
 */
public abstract class VideoController {

    public abstract boolean hasVideoContent();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public static abstract class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
