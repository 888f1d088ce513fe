/*
 * Shows a market screen that lists other apps fetched as JSON through Volley, with a native ad
 * banner and an interstitial ad shown on exit. onCreate calls init, which either fetches the app
 * list or reuses the one held in the static AppData.allApps. It then fills a three-column grid
 * with the first six entries and a vertical list with the rest. AppData is the shared state:
 * allApps holds the list, visibleApps is reassigned by each list builder, and a saved copy under
 * appListKey is read back when offline. Back and the no button show a waiting dialog until the
 * exit interstitial loads or fails, then finish with RESULT_OK, while the yes button closes the
 * whole task.
 */
package jsn.phototovideomaker.activity;

import android.app.Activity;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;
import java.util.List;

import jsn.phototovideomaker.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiKeys;
import unnamed.DownloadListAdapter;
import unnamed.TopDownloadAdapter;
import unnamed.AppData;
import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.InterstitialAd;
import unnamed.NativeAd;
import unnamed.NativeAppInstallAd;

public class MarketActivity extends Activity implements View.OnClickListener {

    /**
     * Set to this activity in init. The dialogs, ads and adapters all read it, so init must run
     * before any of them.
     */
    Context context;
    RecyclerView allAppsRecyclerView, top6RecyclerView;
    DownloadListAdapter allAppsAdapter;
    TopDownloadAdapter top6Adapter;
    /**
     * Holds the native ad view, and each loaded ad replaces whatever the container held before.
     */
    RelativeLayout bannerAdContainer;
    /**
     * Both buttons are routed to onClick through this activity as the listener.
     */
    ImageView yesButton, noButton;

    private void showExitAd() {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogCustom);
        // The dialog cannot be cancelled, so the user waits until one of the ad callbacks
        // dismisses it.
        dialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_please_wait, null);
        dialog.setContentView(dialogView);
        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.please_wait));
        dialog.show();
        // The transparent window background leaves only the please_wait drawable visible around
        // the progress bar.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AppData.exitInterstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The waiting dialog is removed before the ad covers the screen. The activity is
                // not finished here but in onAdClosed, after the user closes the ad.
                dialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("Closed", "Interstitial ad dismissed.");
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load ends the same way as a closed ad, with RESULT_OK and finish, so
                // leaving never depends on an ad loading.
                super.onAdFailedToLoad(i);
                Log.e("FailedToLoad", "Interstitial ad dismissed.");
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        // Nothing more happens until this load reports back through one of the callbacks above.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Fetches the app list only when online and nothing is held in AppData.allApps yet. Otherwise
     * it just rebuilds both lists from what is already held.
     */
    private void loadApps() {
        if (AppData.isOnline(context) && AppData.allApps.size() == 0) {
            // The list is replaced with an empty one before the request. A request error therefore
            // leaves it empty, and the next call fetches again.
            AppData.allApps = new ArrayList<AppData.AppItem>();
            // A GET to the URL returned by ApiKeys.getApiKey, with no request body. Volley
            // delivers the response to this listener on the main thread, so the views can be
            // touched directly.
            final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, ApiKeys.getApiKey(), (JSONObject) null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleResponse(response);
                }

                public void handleResponse(JSONObject response) {
                    try {
                        // Every entry must have id, app_name, app_icon and app_link. A missing key
                        // throws, the whole response is dropped and allApps is emptied again, so the
                        // next call to loadApps fetches again.
                        JSONArray jArray = response.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject object = jArray.getJSONObject(i);
                            AppData.AppItem item = new AppData.AppItem();
                            item.id = object.getString("id");
                            item.appName = object.getString("app_name");
                            item.appIcon = object.getString("app_icon");
                            item.appLink = object.getString("app_link");
                            AppData.allApps.add(item);
                        }
                        // The parsed list is saved under appListKey, and the offline branches of
                        // both setup methods read it back from there.
                        AppData.saveAppList(context, AppData.allApps, AppData.appListKey);
                        // The grid is built first. A failure there is ignored, so the vertical
                        // list is still built.
                        try {
                            setupTop6List();
                        } catch (Exception e) {
                        }
                        setupAllAppsList();
                    } catch (Exception e) {
                        AppData.allApps = new ArrayList<AppData.AppItem>();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error is only logged, and the lists that init already built stay as they
                    // were.
                    Log.e("pass", "" + error.toString());
                }
            });
            Volley.newRequestQueue(context).add(jsonRequest);
        } else {
            // Both builders are wrapped separately, so a failure in one still leaves the other
            // list filled.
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
        // Online, the list already in allApps is used; offline, allApps is first reloaded from the
        // saved copy. With 10 apps, indices 6 to 9 give 4 rows here, and with 6 or fewer apps this
        // list is empty.
        if (AppData.isOnline(context)) {
            // visibleApps is shared with setupTop6List. Each call assigns a new list object, so an
            // adapter built earlier keeps the list it was given.
            AppData.visibleApps = new ArrayList<AppData.AppItem>();
            for (int i = 0; i < AppData.allApps.size(); i++) {
                if (i >= 6) {
                    AppData.visibleApps.add(AppData.allApps.get(i));
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            allAppsRecyclerView.setLayoutManager(linearLayoutManager);
            allAppsAdapter = new DownloadListAdapter(context, AppData.visibleApps);
        } else {
            AppData.allApps = AppData.getAppList(context, AppData.appListKey);
            AppData.visibleApps = new ArrayList<AppData.AppItem>();
            for (int i = 0; i < AppData.allApps.size(); i++) {
                if (i >= 6) {
                    AppData.visibleApps.add(AppData.allApps.get(i));
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            allAppsRecyclerView.setLayoutManager(linearLayoutManager);
            allAppsAdapter = new DownloadListAdapter(context, AppData.visibleApps);
        }
        // A new adapter is set on every call, replacing any earlier one.
        allAppsRecyclerView.setAdapter(allAppsAdapter);
    }

    // The first six apps are shown in a three-column grid.
    private void setupTop6List() {
        // Uses the same source rule as setupAllAppsList. With 10 apps, indices 0 to 5 fill two
        // rows of three. With 4 apps, they fill one full row and one cell of the next.
        if (AppData.isOnline(context)) {
            AppData.visibleApps = new ArrayList<AppData.AppItem>();
            for (int i = 0; i < AppData.allApps.size(); i++) {
                if (i < 6) {
                    AppData.visibleApps.add(AppData.allApps.get(i));
                }
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            top6RecyclerView.setLayoutManager(gridLayoutManager);
            top6Adapter = new TopDownloadAdapter(context, AppData.visibleApps);
        } else {
            AppData.visibleApps = new ArrayList<AppData.AppItem>();
            AppData.allApps = AppData.getAppList(context, AppData.appListKey);
            for (int i = 0; i < AppData.allApps.size(); i++) {
                if (i < 6) {
                    AppData.visibleApps.add(AppData.allApps.get(i));
                }
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            top6RecyclerView.setLayoutManager(gridLayoutManager);
            top6Adapter = new TopDownloadAdapter(context, AppData.visibleApps);
        }
        top6RecyclerView.setAdapter(top6Adapter);
    }

    /**
     * Each asset view must be registered on adView before its getter is cast and filled, and the
     * casts assume the layout's widget types for these ids. The first image is used only when the
     * ad has any, and setNativeAd comes last, after every view is filled.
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

        adView.setNativeAd(nativeAd);

    }

    /**
     * context is set first because every later step reads it. Online, loadApps may start a fetch,
     * and the two setup calls below then run at once. The screen therefore first shows whatever
     * allApps or the saved copy holds, and is rebuilt when the fetch answers. Each step is wrapped
     * so that one failure does not stop the rest.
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

        if (AppData.isOnline(context)) {
            try {
                loadApps();
            } catch (Exception e) {
            }
        } else {
            // Offline, the setup calls below still show the list saved by an earlier fetch.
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
     * Loads one native app-install ad. On success the ad is inflated from aad_app_install, filled
     * by populateNativeAd and placed alone in bannerAdContainer. A failure is ignored, leaving the
     * container as it was.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder =
                new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.aad_app_install, null);
                populateNativeAd(ad, adView);
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(adView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build().loadAd(new AdRequest.Builder().build());


    }


    @Override
    public void onBackPressed() {
        // The default Back handling is not called. Leaving goes through showExitAd, which finishes
        // the activity from its callbacks. If building the dialog or ad throws, the error is
        // logged and the activity stays open.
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
                // finishAffinity closes this activity and those below it in the task, without
                // showing the exit ad.
                finishAffinity();
                break;
            case R.id.no:
                // The no button leaves through the same ad path as Back.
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
