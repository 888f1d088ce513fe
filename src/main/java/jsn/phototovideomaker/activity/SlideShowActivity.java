package jsn.phototovideomaker.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;

import jsn.phototovideomaker.R;

import unnamed.BitmapLoader;

/**
 * Plays a slideshow: the photos of the "list" extra one after another, 2 seconds each, with the
 * intent's data Uri as music when it is not empty. The screen finishes after the last photo.
 */
public class SlideShowActivity extends Activity {

    /**
     * Milliseconds per photo.
     */
    private static final long SLIDE_TIME = 2000;

    ImageView slideImage;
    private ArrayList<String> photos;
    private int position;
    private BitmapLoader bitmapLoader;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            position++;
            showSlide();
        }
    };

    /**
     * Shows the photo at position and schedules the next one. Past the last photo the show ends.
     */
    private void showSlide() {
        // An empty list finishes at once, before any photo or delay.
        if (position >= photos.size()) {
            finish();
            return;
        }
        // A photo that fails to decode leaves the image empty for its 2 seconds.
        try {
            slideImage.setImageBitmap(bitmapLoader.loadBitmap(photos.get(position), false));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            slideImage.setImageDrawable(null);
        }
        // Each slide schedules only the next one, so just one callback is pending at a time.
        handler.postDelayed(nextSlide, SLIDE_TIME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);
        slideImage = (ImageView) findViewById(R.id.img_slide);
        // Photos are decoded at full size or halved while their smaller side stays at least 800
        // px.
        bitmapLoader = new BitmapLoader(this, (short) 800);

        photos = getIntent().getStringArrayListExtra("list");
        if (photos == null) {
            photos = new ArrayList<String>();
        }

        // No track chosen gives Uri.parse(""); create returns null for a file it cannot play.
        Uri music = getIntent().getData();
        if (music != null && !music.toString().isEmpty()) {
            mediaPlayer = MediaPlayer.create(this, music);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        position = 0;
        showSlide();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending slide so it can't run after the screen is gone.
        handler.removeCallbacks(nextSlide);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
