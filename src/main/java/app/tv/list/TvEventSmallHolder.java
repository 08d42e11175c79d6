package app.tv.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.ResIds;

/**
 * Compact TV event row (item_event2_tv) for an event with one name: the name, one logo and the
 * status line.
 */
public final class TvEventSmallHolder extends TvEventCardItemHolder {
    public final TextView nameView;
    public final ImageView logoView;

    public TvEventSmallHolder(TvEventAdapter adapter, View view) {
        super(adapter, view);
        nameView = view.findViewById(ResIds.eventName);
        logoView = view.findViewById(ResIds.image);
    }
}
