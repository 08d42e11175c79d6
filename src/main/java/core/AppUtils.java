package core;

import android.content.Context;
import android.content.SharedPreferences;

import util.DateUtils;

/**
 * Small app-wide helpers.
 */
public final class AppUtils {
    private static final String KEY_PERMISSION_ASKED = "notification_permission_asked";

    private AppUtils() {
    }

    /**
     * True when the notification permission was asked for before. The first call records the
     * request and answers false, so the app asks once.
     */
    public static boolean wasPermissionAsked(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DateUtils.PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_PERMISSION_ASKED, false)) return true;
        preferences.edit().putBoolean(KEY_PERMISSION_ASKED, true).apply();
        return false;
    }
}
