package jsn.phototovideomaker.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;
import java.util.List;

import jsn.phototovideomaker.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiKeys;
import unnamed.AppUtils;
import unnamed.DownloadListAdapter;
import unnamed.TopDownloadAdapter;
import unnamed.AppData;
import unnamed.ei;
import unnamed.im;
import unnamed.ir;
import unnamed.jd;
import unnamed.jg;
import unnamed.vv;
import unnamed.vw;
import unnamed.vx;
import unnamed.wc;
import unnamed.wm;
import unnamed.wq;

/**
 * Shows the first six fetched apps in a grid and the rest in a vertical list, with a native ad in
 * bannerAdContainer. Leaving the screen goes through an exit interstitial.
 */
public class MarketActivity extends ei implements View.OnClickListener {

    Context context;
    RecyclerView allAppsRecyclerView, top6RecyclerView;
    DownloadListAdapter allAppsAdapter;
    TopDownloadAdapter top6Adapter;
    RelativeLayout bannerAdContainer;
    ImageView yesButton, noButton;

    /**
     * Shows a non-cancelable wait dialog while the exit interstitial loads. Both the close
     * callback and the failure callback dismiss it and finish with RESULT_OK, so the user leaves
     * whether or not an ad appears.
     */
    private void showExitAd() {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogCustom);
        dialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_please_wait, null);
        dialog.setContentView(dialogView);
        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.please_wait));
        dialog.show();
        // A transparent window background leaves only the progress drawable visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final wc interstitialAd = new wc(context);
        interstitialAd.setAdUnitId(AppUtils.exitInterstitialId);
        vx adRequest = new vx.a().nD();
        interstitialAd.setAdListener(new vv() {
            @Override
            public void nl() {
                // The wait dialog is dismissed before the ad is shown so it is not left on screen
                // behind it.
                dialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void nn() {
                super.nn();
                Log.e("Closed", "Interstitial ad dismissed.");
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void bS(int i) {
                super.bS(i);
                Log.e("FailedToLoad", "Interstitial ad dismissed.");
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        interstitialAd.a(adRequest);
    }

    /**
     * Fetches the app list only when online and nothing is held in AppUtils.allApps yet. Otherwise
     * it just rebuilds both lists from what is already held.
     */
    private void loadApps() {
        if (AppUtils.isOnline(context) && AppUtils.allApps.size() == 0) {
            // allApps is replaced before the request so that parsed entries append to an empty
            // list.
            AppUtils.allApps = new ArrayList<AppData.AppItem>();
            final jd jsonRequest = new jd(0, ApiKeys.getApiKey(), null, new im.b() {
                @Override
                public void l(Object o) {
                    handleResponse((JSONObject) o);
                }

                public void handleResponse(JSONObject response) {
                    try {
                        // Every entry must have id, app_name, app_icon and app_link. A missing key
                        // throws and the rest of the response is dropped, but the entries already
                        // added stay in allApps and are not saved.
                        JSONArray jArray = response.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject object = jArray.getJSONObject(i);
                            AppData.AppItem item = new AppData.AppItem();
                            item.id = object.getString("id");
                            item.appName = object.getString("app_name");
                            item.appIcon = object.getString("app_icon");
                            item.appLink = object.getString("app_link");
                            AppUtils.allApps.add(item);
                        }
                        // Saved under appListKey so the offline branches of both setup methods can
                        // read the list back.
                        AppUtils.saveAppList(context, AppUtils.allApps, AppUtils.appListKey);
                        // A grid failure is caught on its own so the vertical list is still built.
                        try {
                            setupTop6List();
                        } catch (Exception e) {
                        }
                        setupAllAppsList();
                    } catch (Exception e) {
                    }
                }
            }, new im.a() {
                @Override
                public void e(ir error) {
                    // A failed request only logs. allApps stays empty, so the next call to
                    // loadApps fetches again.
                    Log.e("pass", "" + error.toString());
                }
            });
            jg.k(context).g(jsonRequest);
        } else {
            try {
                setupTop6List();
            } catch (Exception e) {
            }
            try {
                setupAllAppsList();
            } catch (Exception e) {
            }
        }
    }

    // Everything after the first six apps goes to the vertical list.
    private void setupAllAppsList() {
        // Offline, allApps is first reloaded from the saved list, so the split uses the last
        // successful fetch. With 10 apps, indices 6 to 9 go here.
        if (AppUtils.isOnline(context)) {
            AppUtils.visibleApps = new ArrayList<AppData.AppItem>();
            for (int i = 0; i < AppUtils.allApps.size(); i++) {
                // Indices 0 to 5 belong to the grid, so with six apps or fewer this list is empty.
                if (i >= 6) {
                    AppUtils.visibleApps.add(AppUtils.allApps.get(i));
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            allAppsRecyclerView.setLayoutManager(linearLayoutManager);
            allAppsAdapter = new DownloadListAdapter(context, AppUtils.visibleApps);
        } else {
            AppUtils.allApps = new ArrayList<AppData.AppItem>();
            AppUtils.allApps = AppUtils.getAppList(context, AppUtils.appListKey);
            AppUtils.visibleApps = new ArrayList<AppData.AppItem>();
            for (int i = 0; i < AppUtils.allApps.size(); i++) {
                if (i >= 6) {
                    AppUtils.visibleApps.add(AppUtils.allApps.get(i));
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            allAppsRecyclerView.setLayoutManager(linearLayoutManager);
            allAppsAdapter = new DownloadListAdapter(context, AppUtils.visibleApps);
        }
        allAppsRecyclerView.setAdapter(allAppsAdapter);
    }

    // The first six apps are shown in a three-column grid.
    private void setupTop6List() {
        // With 10 apps, indices 0 to 5 fill two rows of three. With fewer than six, the grid is
        // just shorter.
        if (AppUtils.isOnline(context)) {
            AppUtils.visibleApps = new ArrayList<AppData.AppItem>();
            for (int i = 0; i < AppUtils.allApps.size(); i++) {
                if (i < 6) {
                    AppUtils.visibleApps.add(AppUtils.allApps.get(i));
                }
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            top6RecyclerView.setLayoutManager(gridLayoutManager);
            top6Adapter = new TopDownloadAdapter(context, AppUtils.visibleApps);
        } else {
            AppUtils.allApps = new ArrayList<AppData.AppItem>();
            AppUtils.visibleApps = new ArrayList<AppData.AppItem>();
            AppUtils.allApps = AppUtils.getAppList(context, AppUtils.appListKey);
            for (int i = 0; i < AppUtils.allApps.size(); i++) {
                if (i < 6) {
                    AppUtils.visibleApps.add(AppUtils.allApps.get(i));
                }
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            top6RecyclerView.setLayoutManager(gridLayoutManager);
            top6Adapter = new TopDownloadAdapter(context, AppUtils.visibleApps);
        }
        top6RecyclerView.setAdapter(top6Adapter);
    }

    /**
     * Binds the ad's headline, body, call to action and icon to views that must exist in
     * R.layout.aad_app_install. The main image is set only when at least one image is returned.
     */
    private void populateNativeAd(wq nativeAd, NativeAppInstallAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.nX());
        ((TextView) adView.getBodyView()).setText(nativeAd.nZ());
        ((Button) adView.getCallToActionView()).setText(nativeAd.ob());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.oa().getDrawable());

        List<wm.b> images = nativeAd.nY();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Registered last, after every asset view has been assigned.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Views are looked up before loadApps and the setup methods use them. Each step is wrapped on
     * its own so one failure does not skip the rest. The setup methods run here too, so an offline
     * start still shows the saved list.
     */
    private void init() {
        context = this;
        allAppsRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_all);
        top6RecyclerView = (RecyclerView) findViewById(R.id.recycler_top6);
        bannerAdContainer = (RelativeLayout) findViewById(R.id.relative_banner_ad_small);
        yesButton = (ImageView)findViewById(R.id.yes);
        noButton = (ImageView)findViewById(R.id.no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        if (AppUtils.isOnline(context)) {
            try {
                loadApps();
            } catch (Exception e) {
            }
        } else {
            // Offline, the lists built below come from the saved app list.
            Toast.makeText(context, "Please connect Internet Connection", Toast.LENGTH_SHORT).show();
        }
        try {
            loadNativeAd();
        } catch (Exception e) {
        }
        try {
            setupTop6List();
        } catch (Exception e) {
        }
        try {
            setupAllAppsList();
        } catch (Exception e) {
        }
    }

    /**
     * A load failure is ignored, and the container keeps whatever it already shows.
     */
    public void loadNativeAd() {
        vw.a builder =
                new vw.a(this, "ca-app-pub-0000000000000000/0000000000");

        builder.a(new wq.a() {
            @Override
            public void a(wq ad) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.aad_app_install, null);
                populateNativeAd(ad, adView);
                // Old views are removed so the container holds only one ad at a time.
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(adView);
            }
        });

        builder.a(new vv() {
            @Override
            public void bS(int errorCode) {
            }
        }).nB().a(new vx.a().nD());


    }


    /**
     * Back always goes through the exit interstitial. If building it throws, the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        try {
            showExitAd();
        } catch (Exception e) {
            Log.e("not_show_ad", "" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes:
                // Yes closes every activity in this task at once. No goes through the exit ad, the
                // same as Back.
                finishAffinity();
                break;
            case R.id.no:
                showExitAd();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        init();
    }
}
