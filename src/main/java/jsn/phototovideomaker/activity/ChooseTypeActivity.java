/*
 * Screen for building a slideshow: choosing photos, choosing music, previewing and saving. Each of
 * these four buttons stores its name in clickedButton and calls showInterstitialAd, which shows a
 * wait dialog, loads an interstitial and runs the stored action once the ad closes or fails to
 * load. Photos come back from MultipleSelection through onActivityResult, are appended to
 * imageList and drawn as thumbnails in a draggable grid. Dragging a thumbnail reorders imageList
 * through RearrangeListener, so the saved or previewed order matches the grid. Music comes from
 * AudioShowActivity through the static AppData.selectedPath, which preview and save read. A native
 * ad is loaded into the ad container at creation.
 */
package jsn.phototovideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import jsn.phototovideomaker.R;
import jsn.phototovideomaker.Views.DraggableGridView;

import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AppData;
import unnamed.BitmapLoader;
import unnamed.InterstitialAd;
import unnamed.ItemMoveListener;
import unnamed.SlideshowDatabase;
import unnamed.UnifiedNativeAd;
import unnamed.VideoController;
import unnamed.NativeAd;

public class ChooseTypeActivity extends Activity implements View.OnClickListener {

    DraggableGridView gridView;
    /**
     * Created in onCreate, before any photo result can arrive to use it.
     */
    private BitmapLoader bitmapLoader = null;
    /**
     * Stays null until the first photo selection returns, and preview and save refuse to run while
     * it is null. Its order is the grid order, and it grows with each selection.
     */
    private ArrayList<String> imageList;
    SlideshowDatabase slideshowDatabase;
    ImageView backButton, promoButton;
    /**
     * The most recent batch returned by the selector; it is also passed back to the selector when
     * it is opened again.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Names the action to run after the interstitial. The initial value matches none of the four
     * branches, so no action runs until a button sets it.
     */
    private String clickedButton = "ooo";
    Context context;
    private TextView messageTitle;
    RelativeLayout imagesLayout;
    RelativeLayout adContainer;

    /**
     * Uses the context field, so onCreate assigns context before calling this. When an ad loads it
     * is inflated, filled by populateUnifiedAd and placed in adContainer, replacing any earlier
     * view. Load failures are ignored.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_AD_UNIT_ID");


        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_photo_unified_small_250, null);

                populateUnifiedAd(unifiedNativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Each call builds a new dialog and a new interstitial. The dialog cannot be cancelled and
     * stays up until the ad loads or fails. The action stored in clickedButton runs from
     * onAdClosed, or from onAdFailedToLoad if no ad comes, so the user's choice happens either
     * way.
     */
    private void showInterstitialAd() {

        final Dialog progressDialog = new Dialog(context, R.style.AlertDialogCustom);
        progressDialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_please_wait, null);
        progressDialog.setContentView(layout);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.please_wait));
        progressDialog.show();
        // Making the dialog window's background transparent leaves only the inflated wait layout
        // visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final InterstitialAd interstitialAd = new InterstitialAd(context);

        // set the ad unit ID
        interstitialAd.setAdUnitId(AppData.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder()

                .build();

        // The failure and close handlers run the same four-way dispatch on clickedButton; a change
        // to one must be copied into the other.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("FailedToLoad", "Interstitial ad dismissed.");
                progressDialog.dismiss();

                if (clickedButton.equals("buttonChoosePictures")) {
                    Intent selectorIntent = new Intent(ChooseTypeActivity.this, MultipleSelection.class);
                    // The selector allows at most 50 images, passes a minimum-size value of 100000
                    // and turns the camera off. Request code 123 is what onActivityResult checks
                    // for.
                    selectorIntent.putExtra("selector_max_image_number", 50);
                    selectorIntent.putExtra("selector_min_image_size", 100000);
                    selectorIntent.putExtra("selector_show_camera", false);
                    selectorIntent.putStringArrayListExtra(null, selectedImages);
                    startActivityForResult(selectorIntent, 123);
                } else if (clickedButton.equals("buttonMusic")) {
                    Intent intent = new Intent(ChooseTypeActivity.this, AudioShowActivity.class);
                    startActivity(intent);
                } else if (clickedButton.equals("buttonPreview")) {
                    Intent previewIntent = new Intent();
                    // The preview gets the current image list, the chosen music path as intent
                    // data, and both the preview and oldslide flags set to true.
                    previewIntent.putExtra("list", imageList);
                    previewIntent.setData(Uri.parse(AppData.selectedPath));
                    previewIntent.putExtra("preview", true);
                    previewIntent.putExtra("oldslide", true);
                    previewIntent.setClass(ChooseTypeActivity.this.context, SlideShowActivity.class);
                    startActivity(previewIntent);
                } else if (clickedButton.equals("buttonSave")) {
                    Log.v("ABCD", "List Size :" + imageList.size());
                    // When no music was chosen, an empty path is saved with the slideshow.
                    String musicPath = "";
                    if (AppData.selectedPath != null)
                        musicPath = AppData.selectedPath.toString();
                    slideshowDatabase.saveSlideshow(musicPath, imageList);
                    Toast.makeText(getBaseContext(), "Video Created...!", Toast.LENGTH_SHORT).show();
                    // After saving, the screen closes.
                    finish();
                }
            }

            // On load, the wait dialog is dismissed and the ad is shown. The stored action waits
            // for onAdClosed.
            public void onAdLoaded() {
                progressDialog.dismiss();
                interstitialAd.show();
            }

            // Runs once the user dismisses a shown interstitial.
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("Closed", "Interstitial ad dismissed.");
                progressDialog.dismiss();


                if (clickedButton.equals("buttonChoosePictures")) {
                    Intent selectorIntent = new Intent(ChooseTypeActivity.this, MultipleSelection.class);
                    selectorIntent.putExtra("selector_max_image_number", 50);
                    selectorIntent.putExtra("selector_min_image_size", 100000);
                    selectorIntent.putExtra("selector_show_camera", false);
                    selectorIntent.putStringArrayListExtra(null, selectedImages);
                    startActivityForResult(selectorIntent, 123);
                } else if (clickedButton.equals("buttonMusic")) {
                    Intent intent = new Intent(ChooseTypeActivity.this, AudioShowActivity.class);
                    startActivity(intent);
                } else if (clickedButton.equals("buttonPreview")) {
                    Intent previewIntent = new Intent();
                    previewIntent.putExtra("list", imageList);
                    previewIntent.setData(Uri.parse(AppData.selectedPath));
                    previewIntent.putExtra("preview", true);
                    previewIntent.putExtra("oldslide", true);
                    previewIntent.setClass(ChooseTypeActivity.this.context, SlideShowActivity.class);
                    startActivity(previewIntent);
                } else if (clickedButton.equals("buttonSave")) {
                    Log.v("ABCD", "List Size :" + imageList.size());
                    String musicPath = "";
                    if (AppData.selectedPath != null)
                        musicPath = AppData.selectedPath.toString();
                    slideshowDatabase.saveSlideshow(musicPath, imageList);
                    Toast.makeText(getBaseContext(), "Video Created...!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        // load adRequest
        interstitialAd.loadAd(adRequest);
    }

    private void setupGridListener() {

        // Drag reorders in the grid are mirrored into imageList by RearrangeListener.
        gridView.setOnRearrangeListener(new RearrangeListener());
    }

    /**
     * If the ad has video, its media view is used and the still image hidden; otherwise the first
     * image is shown. An empty image list throws into the catch and leaves the image blank. A
     * missing icon is hidden with GONE, while a missing price or store uses INVISIBLE, which keeps
     * its layout space.
     */
    private void populateUnifiedAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        //get video controller class
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // apply the media and image to the view
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            try {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } catch (Exception e) {

            }
        }


        //Register the asset views of the native ad
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        //Fill the asset views

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        // The ad is attached to the view only after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Each selection is added to the end of imageList: the first batch becomes the list itself,
     * and later batches are appended to it. The grid is then rebuilt from the whole list, so
     * choosing 3 photos and then 2 shows 5 thumbnails in that order.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 123 is the request code used when the image selector is launched.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                selectedImages = intent.getStringArrayListExtra("list");
                // The grid is emptied before the rebuild, so earlier thumbnails are not added
                // twice.
                gridView.removeAllViews();
                ArrayList<String> results = this.selectedImages;
                if (imageList == null) {
                    imageList = results;
                } else {
                    imageList.addAll(results);
                }
                if (results != null) {
                    messageTitle.setVisibility(View.VISIBLE);
                    imagesLayout.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);

                    // If a thumbnail fails to decode (any Throwable, including out-of-memory), the
                    // empty ImageView is still added. This keeps grid positions matching the
                    // indexes in imageList.
                    for (int j = 0; j < imageList.size(); j++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        try {
                            imageView.setImageBitmap(bitmapLoader.loadBitmap(imageList.get(j), false));


                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        gridView.addView(imageView);
                    }

                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * System Back sends the ACTION_CLOSE broadcast before finishing; the on-screen back arrow only
     * finishes.
     */
    public void onBackPressed() {
        sendBroadcast(new Intent("ACTION_CLOSE"));
        finish();
    }

    /**
     * Choosing photos and choosing music are always allowed. Preview and save first require at
     * least one returned photo selection. The promo image opens a store page only when
     * AppData.isOnline reports a connection.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonChoosePictures:
                clickedButton = "buttonChoosePictures";
                showInterstitialAd();
                break;
            case R.id.buttonMusic:
                clickedButton = "buttonMusic";
                showInterstitialAd();
                break;
            case R.id.buttonPreview:
                if (imageList == null) {
                    Toast.makeText(getBaseContext(), "Choose photos from gallery!", Toast.LENGTH_SHORT).show();
                } else {
                    clickedButton = "buttonPreview";
                    showInterstitialAd();
                }

                break;
            case R.id.buttonSave:
                if (imageList == null) {
                    Toast.makeText(getBaseContext(), "Choose photos from gallery!", Toast.LENGTH_SHORT).show();
                } else {
                    clickedButton = "buttonSave";
                    showInterstitialAd();
                }
                break;
            case R.id.img_filmovie:
                if (AppData.isOnline(ChooseTypeActivity.this)) {
                    // If starting the https view intent throws, the same page is tried again over
                    // plain http.
                    try {
                        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=photo.video.videoeditor.videomaker.imagetovideo");
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                        startActivity(storeIntent);

                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=photo.video.videoeditor.videomaker.imagetovideo");
                        Intent rateusintent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(rateusintent);
                    }
                } else {
                    Toast.makeText(ChooseTypeActivity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The context is set before loadNativeAd, which needs it, and the bitmap loader and grid
     * listener are ready before any selection result arrives.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_slide);
        context = this;
        gridView = (DraggableGridView) findViewById(R.id.vgv);
        adContainer = (RelativeLayout) findViewById(R.id.relatives_adds);

        // Any exception while requesting the native ad is swallowed, so the screen still sets up.
        try {
            loadNativeAd();
        } catch (Exception e) {

        }

        slideshowDatabase = new SlideshowDatabase(this);
        messageTitle = (TextView) findViewById(R.id.textViewMessagetitle);
        imagesLayout = (RelativeLayout) findViewById(R.id.rel);
        promoButton = (ImageView) findViewById(R.id.img_filmovie);
        bitmapLoader = new BitmapLoader(getBaseContext(), (short) 200);
        setupGridListener();
        promoButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.imgback_choose);
        // The top back arrow finishes directly, without the ACTION_CLOSE broadcast that
        // onBackPressed sends.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destroys the ad view held in AdManager, if one is set, before the activity goes away.
        if (AdManager.adView != null) {
            AdManager.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A move removes the path at from and inserts it at to: [a, b, c, d] moving 0 to 2 gives [b,
     * c, a, d]. It runs only after a grid drag, once imageList holds the images shown.
     */
    class RearrangeListener implements ItemMoveListener {
        public void onItemMoved(int from, int to) {
            String str = imageList.remove(from);
            imageList.add(to, str);
        }
    }
}
