package compat;

import android.content.Intent;

import model.AppDetail;

/**
 * Reads the launcher's extras with the typed getters of Android 13 and later.
 */
public final class IntentReader {
    private IntentReader() {
    }

    /** The config SplashActivity put in the "appDetail" extra, or null when there is none. */
    public static AppDetail readAppDetail(Intent intent) {
        return intent.getParcelableExtra("appDetail", AppDetail.class);
    }
}
