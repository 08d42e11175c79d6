package tv.channels;

import androidx.fragment.app.Fragment;

/**
 * Base of the TV screens' fragments: the hosting activity routes the D-pad keys to the fragment
 * shown.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Handles a key event's action (KeyEvent.ACTION_DOWN or ACTION_UP) and key code. Returns true
     * when the fragment used the key, so the activity does not handle it too.
     */
    public abstract boolean handleKey(int action, int keyCode);
}
