/*
 * Shows a full-screen splash, waits 2000 ms, then shows a waiting dialog while an interstitial ad
 * loads. The app moves on to SplashActivity once the ad is closed or fails to load. The delayed
 * task posted through the handler is the only link between init and the ad request, and onDestroy
 * clears it.
 */
package jsn.phototovideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import jsn.phototovideomaker.R;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AppData;
import unnamed.InterstitialAd;

public class PhotoSplashScreenActivity extends Activity {

    Context context;
    /**
     * Created when the activity is constructed on the main thread, so the delayed task also runs
     * on the main thread.
     */
    private Handler handler = new Handler();

    private void showInterstitialAd() {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogCustom);
        // The dialog cannot be cancelled, so the user stays on it until an ad callback fires.
        dialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_please_wait, null);
        dialog.setContentView(dialogView);
        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.please_wait));
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AppData.splashInterstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        // SplashActivity is started from both the close and the failure callback, so the app moves
        // on with or without an ad, and this screen finishes so Back does not return to it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The dialog is dismissed here, which is why onAdClosed does not dismiss it again.
                dialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("Closed", "Interstitial ad dismissed.");
                Intent intent = new Intent(context,SplashActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("FailedToLoad", "Interstitial ad dismissed.");
                dialog.dismiss();
                Intent intent = new Intent(context,SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    private void init() {
        context = this;
        // Being offline only shows a notice. The delay and the ad request still follow, and a
        // failed load then leads on to SplashActivity.
        if(!AppData.isOnline(context)){
            Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // The 2000 ms delay keeps the splash layout on screen before any ad work starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd();
            }
        },2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_splash_screen);
        // Hides the status bar so the splash fills the screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    @Override
    protected void onDestroy() {
        // A screen left within the 2000 ms requests no ad and opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
