/*
 * Looks up every view once in the constructor, so binding a row only sets values on fields already
 * found. The same view ids as EventHolder are used, plus eventDate for dateText.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import res.ResIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Two-team event holder for MixedListAdapter. It mirrors EventHolder but adds a date text and
 * extends RecyclerView.ViewHolder rather than BaseEventHolder. Clicks reach MixedListAdapter.playHighlight
 * through adapter.
 */
public final class EventFullHolder extends RecyclerView.ViewHolder {
    /**
     * ChannelClickListener action 3 passes this adapter to MixedListAdapter.playHighlight.
     */
    public final MixedListAdapter adapter;
    public final MaterialCardView card;
    public final TextView dateText;
    public final ImageView eventLogo;
    public final ImageView teamALogo;
    public final TextView teamAName;
    public final ImageView teamBLogo;
    public final TextView teamBName;
    public final TextView topText;

    public EventFullHolder(MixedListAdapter mixedListAdapter, View view) {
        super(view);
        this.adapter = mixedListAdapter;
        this.card = (MaterialCardView) view.findViewById(ResIds.event_card);
        this.teamAName = (TextView) view.findViewById(ResIds.teamAName);
        this.teamBName = (TextView) view.findViewById(ResIds.teamBName);
        this.teamALogo = (ImageView) view.findViewById(ResIds.teamALogo);
        this.teamBLogo = (ImageView) view.findViewById(ResIds.teamBLogo);
        this.eventLogo = (ImageView) view.findViewById(ResIds.event_logo);
        this.topText = (TextView) view.findViewById(ResIds.txt_top);
        // dateText is the only view here that EventHolder does not have.
        this.dateText = (TextView) view.findViewById(ResIds.eventDate);
    }
}
