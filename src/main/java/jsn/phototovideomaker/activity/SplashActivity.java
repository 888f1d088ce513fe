package jsn.phototovideomaker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import jsn.phototovideomaker.R;

import unnamed.BitmapLoader;
import unnamed.SlideshowDatabase;

/**
 * The main screen: a button to create a slideshow and the list of saved slideshows. A tap on a
 * saved one plays it in SlideShowActivity. Back opens the exit screen.
 */
public class SplashActivity extends Activity {

    ImageView createButton;
    ListView slideshowList;
    SlideshowDatabase slideshowDatabase;
    SimpleCursorAdapter slideshowAdapter;
    private BitmapLoader bitmapLoader;

    /**
     * Asks for the read permissions the pickers' MediaStore queries need, only those not yet
     * granted. API 33 split storage reading into images and audio.
     */
    private void requestMediaPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With everything granted, no request is made and no dialog appears.
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The request is asynchronous; onCreate goes on before the user answers.
        requestMediaPermissions();

        // SimpleCursorAdapter needs an "_id" column in getSlideshowCursor's rows; its value is the
        // id that onItemClick receives.
        slideshowDatabase = new SlideshowDatabase(this);
        // Row thumbnails are decoded small instead of at full photo size.
        bitmapLoader = new BitmapLoader(this, (short) 200);

        createButton = (ImageView) findViewById(R.id.btn_create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, ChooseTypeActivity.class));
            }
        });

        // The cursor is set in onResume, so a slideshow saved meanwhile shows on return.
        slideshowAdapter = new SimpleCursorAdapter(this, R.layout.item_slideshow, null,
                new String[]{"front_url", "date"},
                new int[]{R.id.img_front, R.id.txt_date}, 0);
        // The binder handles front_url and date itself; any other column falls to the adapter's
        // default.
        slideshowAdapter.setViewBinder(new SlideshowBinder());
        slideshowList = (ListView) findViewById(R.id.list_slideshows);
        slideshowList.setAdapter(slideshowAdapter);
        slideshowList.setOnItemClickListener(new SlideshowClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // changeCursor closes the previous cursor.
        slideshowAdapter.changeCursor(slideshowDatabase.getSlideshowCursor());
    }

    @Override
    protected void onDestroy() {
        // Passing null closes the last cursor, which the adapter held since onResume.
        slideshowAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The exit screen leaves the app on Yes; on No it finishes and this screen shows again.
        startActivity(new Intent(this, MarketActivity.class));
    }

    /**
     * Shows the first photo as a small bitmap and the save time as a readable date.
     */
    class SlideshowBinder implements SimpleCursorAdapter.ViewBinder {

        @Override
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
            String column = cursor.getColumnName(columnIndex);
            if (column.equals("date")) {
                // The date column holds milliseconds since the epoch, as Date(long) takes.
                Date date = new Date(cursor.getLong(columnIndex));
                ((TextView) view).setText(DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM, DateFormat.SHORT).format(date));
                // true tells the adapter the view is bound, so it doesn't set the text itself.
                return true;
            }
            if (column.equals("front_url")) {
                ImageView imageView = (ImageView) view;
                Bitmap bitmap = null;
                String url = cursor.getString(columnIndex);
                if (url != null) {
                    try {
                        // Catching Throwable also covers OutOfMemoryError from a large decode; a
                        // null result falls through to the placeholder.
                        bitmap = bitmapLoader.loadBitmap(url, false);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                // A photo that can't be decoded shows the gallery placeholder.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.ic_gallery);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Collects the tapped slideshow's photo urls and plays them with its music, with the same
     * extras ChooseTypeActivity's preview uses.
     */
    class SlideshowClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ArrayList<String> urls = new ArrayList<String>();
            // id is the row's _id from the slideshow cursor.
            Cursor photos = slideshowDatabase.getPhotoUrls(String.valueOf(id));
            if (photos != null) {
                int urlIndex = photos.getColumnIndexOrThrow("url");
                // On an empty cursor moveToFirst leaves it after the last row, so the loop adds
                // nothing.
                for (photos.moveToFirst(); !photos.isAfterLast(); photos.moveToNext()) {
                    urls.add(photos.getString(urlIndex));
                }
                photos.close();
            }

            // The adapter's own cursor, moved to the tapped row; it is not closed here because the
            // adapter owns it.
            Cursor slideshow = (Cursor) slideshowAdapter.getItem(position);
            // A null music path becomes "" below.
            String music = slideshow.getString(slideshow.getColumnIndexOrThrow("music"));

            Intent intent = new Intent(SplashActivity.this, SlideShowActivity.class);
            intent.putExtra("list", urls);
            // A slideshow saved without music has an empty path.
            intent.setData(Uri.parse(music == null ? "" : music));
            startActivity(intent);
        }
    }
}
