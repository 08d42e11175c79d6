/*
 * Lists sports events in two layouts: an event with no awayName gets the compact item_event2 row,
 * and one with an away team gets the full item_event row. Each bind picks a state from the event's
 * dates. Ended events show "Event Ended", live events get a timer from their parsed start, and
 * upcoming events get a countdown. The timers are kept in timers and pendingTimers so updateEvents
 * can cancel them all before swapping the list. Taps go through ChannelClickListener to playEvent,
 * which casts or opens the stream.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import res.DrawableIds;
import res.LayoutIds;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lannerex.live.app.ProApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import events.BaseEventHolder;
import model.Event;
import util.DateUtils;
import dialogs.PlaylistLauncher;

public final class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When this is true and a cast session exists, playEvent casts instead of opening locally.
     */
    public boolean castEnabled;
    public final Context context;
    public final ProApplication app;
    public final ArrayList events;
    /**
     * Timers created for rows whose event is live.
     */
    public final ArrayList timers;
    /**
     * Countdowns created for rows whose event has not started yet.
     */
    public final ArrayList pendingTimers;

    public EventAdapter(Context context, List list) {
        this.context = context;
        this.app = (ProApplication) ((FragmentActivity) context).getApplication();
        this.events = new ArrayList(list);
        this.timers = new ArrayList();
        this.pendingTimers = new ArrayList();
    }

    public static void loadLogo(EventAdapter eventAdapter, String url, ImageView imageView) {
        Glide.with(eventAdapter.context).load(url).placeholder(DrawableIds.icon).into(imageView);
    }

    /**
     * The title is "home vs away", or just home when awayName is empty; for example "Lions" and
     * "Tigers" give "Lions vs Tigers". Event links are always passed as encoded, unlike channels,
     * where only "custom" ones are.
     */
    public static void playEvent(EventAdapter eventAdapter, Event event) {
        String links = event.linksJson;
        StringBuilder sb = new StringBuilder();
        sb.append(event.homeName);
        String awayName = event.awayName;
        sb.append(TextUtils.isEmpty(awayName) ? "" : " vs " + awayName);
        String title = sb.toString();
        ProApplication proApplication = eventAdapter.app;
        if (proApplication.castSession != null && eventAdapter.castEnabled) {
            proApplication.castController.cast(0, title, links, true);
        } else {
            // A local open uses the event's streamName where a channel passes its id.
            PlaylistLauncher.open((FragmentActivity) eventAdapter.context, proApplication, title, event.streamName, links, true);
        }
    }

    @Override
    public final int getItemCount() {
        return this.events.size();
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 0, for an event with no away team, maps to the compact layout in
        // onCreateViewHolder, and type 1 maps to the full layout.
        return TextUtils.isEmpty(((Event) this.events.get(i)).awayName) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int i) {
        BaseEventHolder baseEventHolder = (BaseEventHolder) baseHolder;
        Event event = (Event) this.events.get(i);
        if (baseEventHolder instanceof EventHolder) {
            EventHolder eventHolder = (EventHolder) baseEventHolder;
            eventHolder.position = i;
            // A recycled holder's earlier timer is cancelled first, so it stops writing the old
            // event's status into this row.
            if (eventHolder.timer != null) eventHolder.timer.cancel();
            eventHolder.topText.setText(event.league + " | " + event.round);
            eventHolder.topText.setSelected(true);
            eventHolder.teamAText.setText(event.homeName);
            eventHolder.teamBText.setText(event.awayName);
            EventAdapter eventAdapter = eventHolder.adapter;
            // The end check runs before the live check, so an event that isLive would also accept
            // but that has already ended is shown as ended.
            if (DateUtils.isEnded(event.endDate, event.endTime)) {
                eventHolder.bindMatch(event);
                eventHolder.statusText.setText("Event Ended");
            } else if (DateUtils.isLive(event.startDate, event.startTime)) {
                try {
                    eventAdapter.timers.add(DateUtils.createLiveTimer(eventHolder, DateUtils.parseStart(event.startDate, event.startTime)));
                } catch (ParseException unused) {
                    eventHolder.statusText.setText("");
                }
            } else {
                eventHolder.bindMatch(event);
                // An upcoming row shows its match details and keeps a countdown in pendingTimers.
                eventAdapter.pendingTimers.add(DateUtils.createUpcomingTimer(eventHolder, event.startDate, event.startTime));
            }
            loadLogo(eventAdapter, event.eventLogo, eventHolder.eventLogoView);
            loadLogo(eventAdapter, event.teamALogo, eventHolder.teamALogoView);
            loadLogo(eventAdapter, event.teamBLogo, eventHolder.teamBLogoView);
            eventHolder.card.setOnClickListener(new ChannelClickListener(eventHolder, 1, event));
        } else {
            EventCompactHolder compactHolder = (EventCompactHolder) baseEventHolder;
            compactHolder.position = i;
            if (compactHolder.timer != null) compactHolder.timer.cancel();
            compactHolder.nameText.setText(event.homeName);
            EventAdapter eventAdapter = compactHolder.adapter;
            // The compact row loads only the team A logo.
            loadLogo(eventAdapter, event.teamALogo, compactHolder.imageView);
            if (DateUtils.isEnded(event.endDate, event.endTime)) {
                compactHolder.bindMatch(event);
                compactHolder.statusText.setText("Event Ended");
            } else if (DateUtils.isLive(event.startDate, event.startTime)) {
                try {
                    eventAdapter.timers.add(DateUtils.createLiveTimer(compactHolder, DateUtils.parseStart(event.startDate, event.startTime)));
                } catch (ParseException unused2) {
                    compactHolder.statusText.setText("");
                }
            } else {
                compactHolder.bindMatch(event);
                eventAdapter.pendingTimers.add(DateUtils.createUpcomingTimer(compactHolder, event.startDate, event.startTime));
            }
            compactHolder.card.setOnClickListener(new ChannelClickListener(compactHolder, 2, event));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_event2, viewGroup, false);
            return new EventCompactHolder(this, view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_event, viewGroup, false);
        return new EventHolder(this, view);
    }

    public final void updateEvents(List list) {
        // Every timer in both lists is cancelled, with null entries skipped, before both lists are
        // cleared. Old countdowns therefore stop before rows are reused for the new events. The
        // events list is then refilled in place and the whole list is redrawn.
        ArrayList running = this.timers;
        Iterator it = running.iterator();
        while (it.hasNext()) {
            CountDownTimer countDownTimer = (CountDownTimer) it.next();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        ArrayList pending = this.pendingTimers;
        Iterator pendingIt = pending.iterator();
        while (pendingIt.hasNext()) {
            CountDownTimer pendingTimer = (CountDownTimer) pendingIt.next();
            if (pendingTimer != null) {
                pendingTimer.cancel();
            }
        }
        running.clear();
        pending.clear();
        this.events.clear();
        this.events.addAll(list);
        notifyDataSetChanged();
    }
}
