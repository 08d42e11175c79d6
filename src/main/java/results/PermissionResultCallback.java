package results;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the answer to MainActivity's notification permission request. The app works either
 * way (notifications are then not shown), so the answer is only logged; it is asked once
 * (core.AppUtils.wasPermissionAsked).
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    /** The number MainActivity passes; this callback has one kind. */
    public final int kind;

    public PermissionResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        Log.i("Permission", "POST_NOTIFICATIONS granted: " + granted);
    }
}
