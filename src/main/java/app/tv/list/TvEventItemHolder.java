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
    public final TextView titleView, teamNameA, teamNameB;
    public final ImageView eventLogo, logoA, logoB;

    public TvEventItemHolder(TvEventAdapter adapter, View view) {
        super(adapter, view);
        titleView = view.findViewById(ResIds.txt_top);
        teamNameA = view.findViewById(ResIds.teamAName);
        teamNameB = view.findViewById(ResIds.teamBName);
        eventLogo = view.findViewById(ResIds.event_logo);
        logoA = view.findViewById(ResIds.teamALogo);
        logoB = view.findViewById(ResIds.teamBLogo);
    }
}
