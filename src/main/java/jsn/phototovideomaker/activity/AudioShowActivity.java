/*
 * Lets the user pick a music track, grouped by artist. init loads the audio files into the shared
 * AppData lists, builds a sorted list of unique artist names for a horizontal list, and preselects
 * the first artist. Choosing an artist rebuilds AppData.artistAudios with that artist's tracks and
 * shows them in a vertical list. Tapping a track stores its file path in AppData.selectedPath,
 * sets RESULT_OK and closes the screen. State passes between the two lists and callers only
 * through static AppData fields, and a native app-install ad is placed in the ad container when it
 * loads.
 */
package jsn.phototovideomaker.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsn.phototovideomaker.R;

import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.AppData;
import unnamed.AudioListAdapter;
import unnamed.ImageLoaderActivity;
import unnamed.NativeAd;
import unnamed.NativeAppInstallAd;
import unnamed.SubAudioAdapter;

public class AudioShowActivity extends ImageLoaderActivity implements View.OnClickListener {

    /**
     * Set to the activity itself in init; the toasts, adapters and layout managers all use it.
     */
    Context context;
    RecyclerView artistRecyclerView, audioRecyclerView;
    AudioListAdapter.AudioItemClickListener artistClickListener;
    AudioListAdapter artistAdapter;
    SubAudioAdapter.SubAudioItemClickListener audioClickListener;
    SubAudioAdapter audioAdapter;
    ImageView backButton;
    RelativeLayout adContainer;
    private String TAG = "KAVYA";


    /**
     * The position indexes AppData.artistAudios, the list last handed to audioAdapter, so both
     * must be replaced together. The artist listener reads this field only at click time, so it is
     * set by then even though init creates it second.
     */
    private void initAudioClickListener() {
        audioClickListener = new SubAudioAdapter.SubAudioItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                AppData.selectedPath = AppData.artistAudios.get(position).filePath;
                Toast.makeText(context, "Music Selected!", Toast.LENGTH_SHORT).show();
                // The result is set before finish so that a caller that started this screen for a
                // result receives RESULT_OK.
                AudioShowActivity.this.setResult(RESULT_OK);
                AudioShowActivity.this.finish();
            }
        };
    }

    private void bindBackButton() {
        backButton.setOnClickListener(this);
    }

    /**
     * The position indexes AppData.artistNames in sorted order, which is the order the artist
     * adapter shows. Tracks are collected by a linear scan that keeps audioList order: artists [B,
     * A, B] with "B" chosen give tracks 0 and 2.
     */
    private void initArtisteClickListener() {

        artistClickListener = new AudioListAdapter.AudioItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                String artist = AppData.artistNames.get(position);
                AppData.artistAudios = new ArrayList<>();

                //--------For selected artist show all Audios-------//
                for (int i = 0; i < AppData.audioList.size(); i++) {
                    if (artist.equals(AppData.audioList.get(i).artist)) {
                        AppData.artistAudios.add(AppData.audioList.get(i));
                    }
                }

                //------Update Recycler view of track on selection of artist----//
                if (AppData.artistAudios.size() > 0) {
                    // Each selection builds a fresh layout manager and adapter, which replace the
                    // previous ones on the track list.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    audioRecyclerView.setLayoutManager(linearLayoutManager);
                    audioAdapter = new SubAudioAdapter(context, AppData.artistAudios, audioClickListener);
                    audioRecyclerView.setAdapter(audioAdapter);
                }
            }
        };
    }

    /**
     * Asset views are looked up by id in the inflated ad layout and registered with the ad view
     * first, so the getters below return them for filling. The main image is set only when the ad
     * supplies at least one image.
     */
    private void populateNativeAd(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

        List<NativeAd.Image> images = nativeAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }


        // Handing the ad to the view comes last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    private void init() {

        // The other methods read this field, so it is assigned before anything else.
        context = this;

        artistRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_artiste);
        audioRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_audio);
        backButton = (ImageView) findViewById(R.id.imgback_choose);
        // The views are found before the ad request because the ad-loaded callback writes into
        // adContainer.
        adContainer = (RelativeLayout) findViewById(R.id.ads_relatives);

        // Any exception while requesting the ad is swallowed, so the audio lists still load.
        try{
            loadNativeAd();
        }catch (Exception e){

        }

        //--------load audio files---------//
        AppData.loadAudioFiles(this);
        bindBackButton();

        // With no audio files found, both lists stay empty and nothing is selectable.
        if (AppData.audioList.size() > 0) {

            //---Track unique artiste---//
            AppData.artistNames = new ArrayList<>();
            for (int i = 0; i < AppData.audioList.size(); i++) {
                // contains() keeps each name once; for example, artists B, A, B end up as [A, B]
                // after the sort.
                if (AppData.artistNames.size() == 0)
                    AppData.artistNames.add(AppData.audioList.get(i).artist);

                else if (!AppData.artistNames.contains(AppData.audioList.get(i).artist))
                    AppData.artistNames.add(AppData.audioList.get(i).artist);
            }

            //---sort artists name alphabetically----//
            Collections.sort(AppData.artistNames);

            //----Set up Recyclerview Horizontal To Display Artiste----//
            initArtisteClickListener();
            // Artists scroll horizontally; the track list below uses the default vertical layout.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            artistRecyclerView.setLayoutManager(linearLayoutManager);
            artistAdapter = new AudioListAdapter(context, AppData.artistNames, artistClickListener);
            artistRecyclerView.setAdapter(artistAdapter);

            AppData.artistAudios = new ArrayList<>();
            // The first artist in sorted order is preselected. Because audioList is non-empty,
            // artistNames has at least one entry, so index 0 exists: with [A, B], A's tracks are
            // shown.
            String artist = AppData.artistNames.get(0);

            //--------Initial set up for recyclerview to display audio---//
            initAudioClickListener();
            for (int i = 0; i < AppData.audioList.size(); i++) {
                if (artist.equals(AppData.audioList.get(i).artist))
                    AppData.artistAudios.add(AppData.audioList.get(i));
            }

            if (AppData.artistAudios.size() > 0) {
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
                audioRecyclerView.setLayoutManager(linearLayoutManager2);
                audioAdapter = new SubAudioAdapter(context, AppData.artistAudios, audioClickListener);
                audioRecyclerView.setAdapter(audioAdapter);
            }
        }
    }

    /**
     * Requests one app-install native ad. When it arrives, the ad layout is inflated, filled by
     * populateNativeAd and put into adContainer. Load failures are ignored, so the container keeps
     * whatever it held.
     */
    public void loadNativeAd() {


        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_AD_UNIT_ID");

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.aad_app_install, null);

                populateNativeAd(ad, adView);
                // Clearing first means a loaded ad replaces any earlier view instead of stacking
                // beside it.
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
     * Only the back arrow is handled. It closes the screen through the default back handling,
     * without setting a result.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.imgback_choose) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The layout must be set before init, because init looks up views by id.
        setContentView(R.layout.activity_audio_shows);
        init();

    }
}
