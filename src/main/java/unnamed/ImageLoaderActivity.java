package unnamed;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Base activity giving subclasses the shared Universal Image Loader instance. */
public class ImageLoaderActivity extends Activity {
    /**
     * getInstance returns the one shared loader; it must be initialised with a configuration
     * before it displays images.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
}
