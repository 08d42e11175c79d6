package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

/** A TV remote: the window out of touch mode (as on a TV), each key pressed and released
 * after the screen has caught up with the last one. */
public final class TvKeys {
    // D-pad up, down, left, right, centre
    public static final int U = 19, D = 20, L = 21, R = 22, C = 23;

    public static void tv() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** Robolectric's getCurrentFocus reads a field of its own: it is set to the window's focus. */
    public static void press(Activity a, int... codes) {
        for (int code : codes) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int action = 0; action < 2; action++) {
                shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
                a.dispatchKeyEvent(new KeyEvent(action, code));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
