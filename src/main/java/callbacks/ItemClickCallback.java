package callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.lannerex.live.tv.TvNsActivity;

/**
 * A pick from a dropdown of the network-stream screen. mode names the dropdown as its ClickHandler
 * does (3: the user agents); the picked text and its index are kept on the activity, and the list
 * opens at that index next time.
 */
public final class ItemClickCallback implements AdapterView.OnItemClickListener {
    public final int mode;
    public final TvNsActivity activity;

    public ItemClickCallback(int mode, TvNsActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.userAgent = String.valueOf(parent.getItemAtPosition(position));
        activity.userAgentPosition = position;
    }
}
