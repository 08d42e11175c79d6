package app.tv.list;

import app.widget.ItemHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The constructor sets no fields; whoever creates the holder must assign titleView and listLayout.
 */
public final class LinkViewHolder extends ItemHolder {
    public TextView titleView;
    public LinearLayout listLayout;
    public LinkViewHolder(View view) {
        super(view);
    }
}
