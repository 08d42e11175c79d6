/*
 * Holds the views of a full highlight row: two team names and logos, an event logo, a header and a
 * date, all looked up once when the holder is created. TvHighlightsAdapter fills them on bind and
 * loads each logo through the stored adapter.
 */
package app.tv.list;

import res.ResIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TvHighlightHolder extends TvEventCardHolder {
    public final TextView teamNameA, teamNameB, headerText, dateText;
    public final ImageView logoA, logoB, eventLogo;
    public final TvHighlightsAdapter adapter;

    public TvHighlightHolder(TvHighlightsAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        teamNameA = root.findViewById(ResIds.teamAName);
        teamNameB = root.findViewById(ResIds.teamBName);
        logoA = root.findViewById(ResIds.teamALogo);
        logoB = root.findViewById(ResIds.teamBLogo);
        eventLogo = root.findViewById(ResIds.event_logo);
        headerText = root.findViewById(ResIds.txt_top);
        dateText = root.findViewById(ResIds.eventDate);
    }
}
