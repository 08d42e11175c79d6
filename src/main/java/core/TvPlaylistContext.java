package core;

import android.app.Activity;

/**
 * What the saved-playlist rows on TV reach back to: the activity that shows them, where a row's
 * open, edit and delete actions put their results (its channel grid and its playlist list).
 */
public final class TvPlaylistContext {
    public final Activity activity;

    public TvPlaylistContext(Activity activity) {
        this.activity = activity;
    }
}
