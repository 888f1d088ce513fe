package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps a value under an event name in SharedPreferences. */
public class EventTracker {

    private final SharedPreferences preferences;

    public EventTracker(Context context) {
        preferences = context.getSharedPreferences("EventTracker", Context.MODE_PRIVATE);
    }

    public void logEvent(String name, String value) {
        // apply writes to disk in the background; getEvent in this process sees the value at once.
        preferences.edit().putString(name, value).apply();
    }

    /** Returns "" when nothing was logged under name. */
    public String getEvent(String name) {
        return preferences.getString(name, "");
    }
}
