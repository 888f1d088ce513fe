/*
 * Gates the first launch behind a terms screen. On the first run it shows a privacy link and a
 * checkbox; the start button works only when the box is checked, stores RanBefore in this
 * activity's preferences and opens PhotoSplashScreenActivity. On later runs it opens
 * PhotoSplashScreenActivity at once and finishes. Ads are initialized before either path.
 */
package jsn.phototovideomaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jsn.phototovideomaker.R;

import unnamed.AppData;
import unnamed.Ads;
import unnamed.EventTracker;
import unnamed.InitCallback;

public class Collage_One_Time_Activity extends Activity {

    Context context;
    private CheckBox termsCheckBox;
    private ImageView startButton;
    private TextView privacyText;
    private SharedPreferences preferences;
    private LinearLayout mainLayout;
    private EventTracker eventTracker;

    /**
     * Besides the check, this assigns the preferences field that the start button later writes to,
     * and it logs the "first" event on every call. A missing key counts as a first run.
     */
    private boolean isFirstRun() {
        preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        eventTracker.logEvent("first", "first");
        return !ranBefore;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Ads.initialize(this, new InitCallback());

        // The window feature is requested before any setContentView call, as the platform
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        eventTracker = new EventTracker(context);

        if (isFirstRun()) {
            setContentView(R.layout.activity_collage_one_time);

            privacyText = (TextView) findViewById(R.id.privacy);
            mainLayout = (LinearLayout) findViewById(R.id.mainlay);

            termsCheckBox = (CheckBox) findViewById(R.id.Ckeckbox);
            privacyText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The privacy page opens only when a connection is reported; otherwise a toast
                    // asks the user to retry.
                    if (AppData.isOnline(context)) {

                        Uri uri = Uri.parse(AppData.privacyUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else
                        Toast.makeText(context, "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                }
            });
            startButton = (ImageView) findViewById(R.id.start_one);

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (termsCheckBox.isChecked()) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("RanBefore", true);
                        // commit writes synchronously, so the flag is stored before this screen
                        // finishes and the next launch skips it.
                        editor.commit();
                        Intent intent;

                        // Whichever way the event check turns out, PhotoSplashScreenActivity is
                        // opened.
                        if (eventTracker.getEvent("first").equals("first")) {
                            intent = new Intent(getApplicationContext(),
                                    PhotoSplashScreenActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(),
                                    PhotoSplashScreenActivity.class);
                        }
                        startActivity(intent);
                        // Finishing removes the terms screen, so Back from the splash does not
                        // return to it.
                        finish();
                    } else {
                        // With the box unchecked, the user stays on this screen.
                        Toast.makeText(context, "Please Accept terms of Service to Continue", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // On later runs this activity finishes at once, so Back from the splash leaves the app.
            startActivity(new Intent(context, PhotoSplashScreenActivity.class));
            finish();
        }
    }
}
