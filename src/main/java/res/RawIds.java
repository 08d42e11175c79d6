package res;

import com.lannerex.live.R;

/**
 * The app's raw resources, read from the generated R. Exactly five fields, declared in
 * aapt's (alphabetical) order, so the last one holds the highest raw id.
 */
public abstract class RawIds {

    public static int error = R.raw.error;
    public static int live = R.raw.live;
    public static int loading = R.raw.loading;
    public static int progress = R.raw.progress;
    public static int update = R.raw.update;
}
