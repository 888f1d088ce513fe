/*
 * Holds static state and helpers that the other classes share: track lists, app listings and a few
 * fixed identifiers. loadAudioFiles rebuilds audioList from a MediaStore music query. The two
 * private formatters turn each track's duration and size into display strings. saveAppList and
 * getAppList round-trip an AppItem list as Gson JSON in one private SharedPreferences file, under
 * a key the caller passes in. isOnline reports whether the active network is connected, and the
 * adapters check it before opening links.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class AppData implements Serializable {
    /**
     * One app listing. The SerializedName values are the JSON keys that are stored, so changing
     * one stops previously saved lists from filling that field. The plain new Gson() used below
     * ignores Expose, so every field is written either way.
     */
    public static class AppItem{
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("app_icon")
        public String appIcon;
        @Expose
        @SerializedName("app_name")
        public String appName;
        @Expose
        @SerializedName("app_link")
        public String appLink;
    }

    // Empty until a track is chosen, so Uri.parse(selectedPath) gives an empty Uri.
    public static String selectedPath = "";

    /**
     * loadAudioFiles assigns a new list here rather than clearing this one, so a reference taken
     * before a reload keeps the old tracks.
     */
    public static ArrayList<AudioTrack> audioList = new ArrayList<>();
    public static ArrayList<String> artistNames = new ArrayList<>();
    public static ArrayList<AudioTrack> artistAudios = new ArrayList<>();
    public static ArrayList<AppItem> allApps = new ArrayList<>();
    public static ArrayList<AppItem> visibleApps = new ArrayList<>();

    /**
     * Callers can pass this key to saveAppList and getAppList. Neither method reads the field
     * itself.
     */
    public static String appListKey = "app_list";

    // Placeholder ad unit ids.
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static String splashInterstitialId = "ca-app-pub-0000000000000000/0000000000";
    public static String exitInterstitialId = "ca-app-pub-0000000000000000/0000000000";

    public static String privacyUrl = "https://www.example.com/privacy-policy";

    /**
     * The one SharedPreferences file that saveAppList and getAppList both open, so a list saved
     * under a key reads back under the same key.
     */
    private static final String PREFS_NAME = "AppData";

    /**
     * Returns false both when there is no active network, because getActiveNetworkInfo gives null,
     * and when that network is present but not connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Replaces audioList with the music tracks in MediaStore. */
    public static void loadAudioFiles(Context context) {
        // The list is reassigned before the query, so a null cursor leaves audioList empty rather
        // than holding the previous tracks.
        audioList = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        };
        // Only rows whose IS_MUSIC flag is nonzero are selected. No sort order is given, so tracks
        // come in the provider's default order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                AudioTrack track = new AudioTrack();
                // Both ids are kept as strings. AudioTrack.albumArtUri later parses albumId back
                // into a long.
                track.id = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                track.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                track.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                track.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                track.albumId = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                track.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // Duration and size are stored already formatted for display. For example, 185000
                // ms becomes "3:05".
                track.duration = formatDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                track.fileSize = formatSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                audioList.add(track);
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            cursor.close();
        }
    }

    // Millis as "m:ss".
    private static String formatDuration(long millis) {
        // Integer division drops leftover milliseconds, and hours are not split out. For example,
        // 3725000 ms is 3725 s, which prints as "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // Bytes as e.g. "3.25 MB".
    private static String formatSize(long bytes) {
        // Below 1024 the exact byte count is shown without decimals, for example "512 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or TB is reached. For example, 3407872
        // bytes is 3328 KB and then 3.25 MB. Beyond TB the number just grows.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    public static void saveAppList(Context context, ArrayList<AppItem> list, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The whole list is written as one JSON string, replacing any earlier value under key.
        // apply() writes to disk asynchronously, but reads in the same process see the new value
        // at once.
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static ArrayList<AppItem> getAppList(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(key, null);
        // A key that was never saved yields a new empty list, not null.
        if (json == null) {
            return new ArrayList<>();
        }
        ArrayList<AppItem> list = new Gson().fromJson(json, new TypeToken<ArrayList<AppItem>>() {}.getType());
        // Gson can return null, for example for the JSON text null, so this guard means callers
        // always receive a list.
        return list != null ? list : new ArrayList<AppItem>();
    }
}
