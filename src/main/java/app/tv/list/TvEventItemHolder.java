package app.tv.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.ResIds;

/**
 * Full TV event row (item_event_tv): league and round on top, both names, the event logo and the
 * two team logos.
 */
public final class TvEventItemHolder extends TvEventCardItemHolder {
    public final TextView titleView, nameView, dateView;
    public final ImageView logoView, thumbnailView, iconView;

    public TvEventItemHolder(TvEventAdapter adapter, View view) {
        super(adapter, view);
        titleView = view.findViewById(ResIds.txt_top);
        nameView = view.findViewById(ResIds.teamAName);
        dateView = view.findViewById(ResIds.teamBName);
        logoView = view.findViewById(ResIds.event_logo);
        thumbnailView = view.findViewById(ResIds.teamALogo);
        iconView = view.findViewById(ResIds.teamBLogo);
    }
}
