package app.tv.list;

import android.view.View;

import model.Event;
import model.PlaylistInfo;

/**
 * Opens the player for a TV row. mode fixes the holder and model: 0 TvEventItemHolder and 1
 * TvEventSmallHolder with an Event (TvEventAdapter), 2 TvHighlightHolder and 3 TvEventHolder with a
 * PlaylistInfo (TvHighlightsAdapter).
 */
public final class EventClickListener implements View.OnClickListener {
    public final Object holder;
    public final Object model;
    public final int position;
    public final int mode;

    public EventClickListener(Object holder, Object model, int position, int mode) {
        this.holder = holder;
        this.model = model;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            case 1: {
                TvEventCardItemHolder row = (TvEventCardItemHolder) holder;
                TvEventAdapter.openPlayer(row.adapter, row, (Event) model, position);
                return;
            }
            case 2: {
                TvHighlightHolder row = (TvHighlightHolder) holder;
                TvHighlightsAdapter.openPlayer(row.adapter, row, (PlaylistInfo) model, position);
                return;
            }
            default: {
                TvEventHolder row = (TvEventHolder) holder;
                TvHighlightsAdapter.openPlayer(row.adapter, row, (PlaylistInfo) model, position);
            }
        }
    }
}
