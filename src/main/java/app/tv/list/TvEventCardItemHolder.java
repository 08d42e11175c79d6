package app.tv.list;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import model.Event;
import util.DateUtils;

import res.ResIds;

/**
 * Base of the TV event rows: the card that selection recolours, the status line that shows the
 * start time, "Event Ended" or a running live timer, and the position the row was last bound to
 * (timers stop writing once the row shows another event).
 */
public abstract class TvEventCardItemHolder extends RecyclerView.ViewHolder {
    public final TvEventAdapter adapter;
    public final MaterialCardView card;
    public final TextView statusView;
    public int position;
    /** The timer last started on this row (createLiveTimer, createUpcomingTimer); a rebind stops it. */
    public CountDownTimer timer;

    public TvEventCardItemHolder(TvEventAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        card = view.findViewById(ResIds.event_card);
        statusView = view.findViewById(ResIds.txt_status);
    }

    /** Shows the event's start as local date and time, e.g. "05 Jan 2026 | 08:30 PM". */
    public void bindStatus(Event event) {
        statusView.setText(DateUtils.convertDateTime(event.startDate + "|" + event.startTime).replace("|", " | "));
    }
}
