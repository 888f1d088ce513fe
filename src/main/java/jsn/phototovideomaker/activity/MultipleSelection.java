/*
 * Lets the user pick several images from one album and returns their file paths. A single GridView
 * works in two modes. onCreate fills it with one cell per album from loadBuckets, a tap on an
 * album runs loadPhotos and swaps in a PhotoAdapter for that album, and Back swaps the album
 * adapter in again. inAlbumList records the current mode and gates both item clicks and Back. The
 * done button sends the checked paths of the last opened album back with RESULT_OK, as an
 * ArrayList extra named list.
 */
package jsn.phototovideomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import jsn.phototovideomaker.R;
import jsn.phototovideomaker.Views.CheckableImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import unnamed.AdManager;
import unnamed.ImageLoaderActivity;

public class MultipleSelection extends ImageLoaderActivity {
    /**
     * Replaced each time an album is opened, so checks made in an earlier album are lost. It stays
     * null until the first album is opened.
     */
    public PhotoAdapter photoAdapter;
    /**
     * Screen width in pixels. Each cover and thumbnail is a square of width / 3, so 1080 gives 360
     * and 1000 gives 333 after integer division.
     */
    private int width;
    private GridView gridView;
    private ArrayList<Bucket> buckets;
    private BucketAdapter bucketAdapter;
    private DisplayImageOptions displayOptions;
    private ArrayList<String> imagePaths;
    ImageView doneButton;
    /**
     * True while the grid shows albums, false while it shows one album's photos.
     */
    private boolean inAlbumList;

    /**
     * Builds one Bucket per album folder from every image on external storage. The cover is the
     * first row the cursor returns for that album.
     */
    private void loadBuckets() {
        inAlbumList = true;
        buckets = new ArrayList<Bucket>();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID};
        // managedQuery ties the cursor to this activity's lifecycle. No sort order is given, so
        // which image becomes a cover follows the provider's own row order.
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        HashSet<String> albumSet = new HashSet<String>();

        // Each row is one image. A Bucket is built for every row, but it is kept only when its
        // bucket id has not been seen before.
        for (int i = 0; i < cursor.getCount(); i++) {
            Bucket buck = new Bucket();
            cursor.moveToPosition(i);
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

            String albumname = cursor.getString(nameIndex);
            buck.setBucketName(albumname);
            buck.setCoverPath(cursor.getString(pathIndex));
            buck.bucketId = cursor.getString(bucketIdIndex);

            // Only the first image of each album is kept as its cover.
            if (albumSet.add(buck.bucketId)) {
                // Albums are keyed by bucket id, so two folders with the same name both appear.
                buckets.add(buck);

            }

            // Logs the album name of every row, including rows whose album was already added.
            System.out.println("=====> BUCKET_DISPLAY_NAME => "
                    + cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));


        }
    }

    /**
     * Lists the file paths of one album's images, newest DATE_TAKEN first, and shows them through
     * a fresh PhotoAdapter whose checks all start false.
     */
    private void loadPhotos(String bucketId) {

        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID
        };

        // The bucket id is passed as a selection argument for the ? placeholder instead of being
        // joined into the SQL text.
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        imagePaths = new ArrayList<String>();

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int colindex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePaths.add(cursor.getString(colindex));

        }

        photoAdapter = new PhotoAdapter(MultipleSelection.this, imagePaths);

        gridView.setAdapter(photoAdapter);

    }

    @Override
    public void onBackPressed() {
        // In photo mode, Back returns to the album grid instead of leaving. photoAdapter is kept,
        // so Done pressed from the album grid still returns the last album's checks.
        if (inAlbumList) {
            super.onBackPressed();
        } else {
            inAlbumList = true;
            gridView.setAdapter(bucketAdapter);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_image_girdview);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        // The image loader is configured before any adapter asks it to display an image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        loadBuckets();

        // Missing or unreadable files show the gallery icon, and loaded images are cached in
        // memory and on disc.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_gallery)
                .showImageOnFail(R.drawable.ic_gallery).cacheInMemory().cacheOnDisc().build();

        bucketAdapter = new BucketAdapter(MultipleSelection.this, buckets);
        doneButton = (ImageView) findViewById(R.id.btnDone);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(bucketAdapter);

        // One listener serves both modes. It ignores taps while photos are shown, where the check
        // marks handle selection.
        gridView.setOnItemClickListener(new BucketClickListener());

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception here is swallowed and the screen stays open, for example when no
                // album has been opened yet and photoAdapter is null.
                try {
                    ArrayList<String> lst = photoAdapter.getSelectedPaths();
                    Intent mIntent = new Intent();
                    // The extra holds absolute file paths in grid order.
                    mIntent.putExtra("list", lst);
                    setResult(RESULT_OK, mIntent);
                    finish();

                } catch (Exception e) {
                }


            }
        });

    }

    @Override
    protected void onDestroy() {
        // AdManager.adView is static and may be unset, so it is destroyed only when present.
        if (AdManager.adView != null) {
            AdManager.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Stops the image loader's work while the screen is hidden.
        imageLoader.stop();
        super.onStop();
    }

    public class BucketAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater mInflater;
        ArrayList<Bucket> buckets;

        public BucketAdapter(Context context, ArrayList<Bucket> buckets) {
            super();
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            this.buckets = buckets;

        }

        public Bucket getBucket(int position) {
            return buckets.get(position);
        }

        @Override
        public int getCount() {
            return buckets.size();
        }

        @Override
        public Object getItem(int i) {
            return getBucket(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            View row = view;

            if (row == null) {

                row = mInflater.inflate(R.layout.row_album_item, null);
            }

            ImageView cover = (ImageView) row.findViewById(R.id.imageView1);

            TextView albumName = (TextView) row.findViewById(R.id.albumName);
            imageLoader.displayImage(
                    "file://" + buckets.get(i).coverPath, cover,
                    displayOptions, new CoverLoadListener(cover));

            albumName.setText(buckets.get(i).bucketName);

            // The cover is sized as a width / 3 square on every bind, whether the row is new or
            // reused.
            cover.getLayoutParams().width = width / 3;
            cover.getLayoutParams().height = width / 3;

            return row;
        }

        class CoverLoadListener extends SimpleImageLoadingListener {

            private final ImageView imageView;

            CoverLoadListener(ImageView imageView) {
                this.imageView = imageView;
            }
        }

    }

    public class PhotoAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater mInflater;
        ArrayList<String> paths;

        SparseBooleanArray checkedStates;

        CompoundButton.OnCheckedChangeListener changeListener = new CheckChangeListener();

        public PhotoAdapter(Context context, ArrayList<String> paths) {
            super();
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            checkedStates = new SparseBooleanArray();
            this.paths = paths;

        }

        /**
         * Walks every position in order and takes those marked true in checkedStates, which
         * answers false for positions never touched. With positions 0 and 3 checked out of 5, it
         * returns paths[0] and paths[3], in grid order rather than tap order.
         */
        public ArrayList<String> getSelectedPaths() {

            ArrayList<String> selectedList = new ArrayList<String>();

            for (int i = 0; i < paths.size(); i++) {
                if (checkedStates.get(i)) {

                    selectedList.add(paths.get(i));

                }
            }

            return selectedList;

        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {

            View row = view;

            if (row == null) {

                row = mInflater.inflate(R.layout.row_multiphoto_item, null);

            }
            CheckableImageView mCheck = (CheckableImageView) row
                    .findViewById(R.id.checkBox1);

            ImageView cover = (ImageView) row.findViewById(R.id.imageView1);

            // The thumbnail is requested again on each bind because row views are reused for other
            // positions.
            imageLoader.displayImage(
                    "file://" + imagePaths.get(i), cover,
                    displayOptions, new ThumbLoadListener(cover));

            cover.getLayoutParams().width = width / 3;
            cover.getLayoutParams().height = width / 3;

            // The tag is reset to this position and the check mark is restored from checkedStates.
            // A reused row's view therefore never carries another position's selection.
            mCheck.setTag(i);
            mCheck.setChecked(checkedStates.get(i));

            mCheck.setOnCheckedChangeListener(new CheckableImageView.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CheckableImageView v, boolean isChecked) {

                    // The state is stored under the position read from the tag, so it follows
                    // whichever position the row shows at the moment.
                    checkedStates.put((Integer) v.getTag(), isChecked);

                }
            });

            return row;
        }

        class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                checkedStates.put((Integer) buttonView.getTag(), isChecked);

            }

        }

        class ThumbLoadListener extends SimpleImageLoadingListener {

            private final ImageView imageView;

            ThumbLoadListener(ImageView imageView) {
                this.imageView = imageView;
            }
        }

    }

    class BucketClickListener implements AdapterView.OnItemClickListener {

        public BucketClickListener() {

        }

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int position,
                                long id) {

            if (inAlbumList) {

                inAlbumList = false;
                // position indexes buckets directly, because the album adapter shows that same
                // list in the same order.
                loadPhotos(buckets.get(position).bucketId);

            }

        }

    }

    /**
     * One album, holding its BUCKET_ID, its display name and the path of its cover image. The
     * adapters read the private fields directly, which Java allows because all these classes are
     * nested in the same outer class.
     */
    public class Bucket {

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String bucketId;
        private String bucketName;
        private String coverPath;

    }
}
