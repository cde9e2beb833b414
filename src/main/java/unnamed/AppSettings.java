package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, read from its default preferences.
 */
public class AppSettings {

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        // "<package>_preferences" in MODE_PRIVATE is the file behind the default shared
        // preferences, so this reads the same settings.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Whether the app has been set up; false until something stores "initialized". */
    public boolean isInitialized() {
        return preferences.getBoolean("initialized", false);
    }
}
