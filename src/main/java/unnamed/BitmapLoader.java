package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image files scaled down to about a given size in pixels. */
public class BitmapLoader {

    private final short size;

    public BitmapLoader(Context context, short size) {
        this.size = size;
    }

    /** Returns null when the file can't be decoded. The decode is the same whatever the flag. */
    public Bitmap loadBitmap(String path, boolean flag) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size, allocating no pixels; an unreadable file leaves it at -1, so
        // sampleSize stays 1.
        BitmapFactory.decodeFile(path, options);

        // Halve while the smaller side stays at least size.
        int sampleSize = 1;
        int smaller = Math.min(options.outWidth, options.outHeight);
        // 3000 × 2000 with size 800: 2000/2 = 1000 keeps 2, 2000/4 = 500 stops, so 1500 × 1000 is
        // decoded.
        while (smaller / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
