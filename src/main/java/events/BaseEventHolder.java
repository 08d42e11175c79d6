package events;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.Event;
import res.ResIds;
import util.DateUtils;

/**
 * Base of the phone event rows (EventHolder, EventCompactHolder): the status line (txt_status)
 * that shows the start time, "Event Ended" or a running live timer, and the position the row was
 * last bound to (timers stop writing once the row shows another event).
 */
public abstract class BaseEventHolder extends RecyclerView.ViewHolder {
    public final TextView statusText;
    public int position;
    /** The timer last started on this row (createLiveTimer, createUpcomingTimer); a rebind stops it. */
    public CountDownTimer timer;

    public BaseEventHolder(View view) {
        super(view);
        statusText = view.findViewById(ResIds.txt_status);
    }

    /** Shows the event's start as local date and time, e.g. "05 Jan 2026 | 08:30 PM". */
    public final void bindMatch(Event match) {
        statusText.setText(DateUtils.convertDateTime(match.startDate + "|" + match.startTime).replace("|", " | "));
    }
}
