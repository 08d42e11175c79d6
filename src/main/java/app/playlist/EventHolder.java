/*
 * Two-team event row for EventAdapter. The card, the three logos, the two team names and the
 * league and round top line are looked up once in the constructor. EventAdapter.onBindViewHolder
 * fills them, and ChannelClickListener action 1 reads adapter to play the event.
 */
package app.playlist;

import res.ResIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import events.BaseEventHolder;

public final class EventHolder extends BaseEventHolder {
    /**
     * The adapter is used for its timer lists, for logo loading and for playEvent.
     */
    public final EventAdapter adapter;
    public final MaterialCardView card;
    public final ImageView eventLogoView;
    public final ImageView teamALogoView;
    public final TextView teamAText;
    public final ImageView teamBLogoView;
    public final TextView teamBText;
    public final TextView topText;

    public EventHolder(EventAdapter eventAdapter, View view) {
        super(view);
        this.adapter = eventAdapter;
        this.card = (MaterialCardView) view.findViewById(ResIds.event_card);
        this.teamAText = (TextView) view.findViewById(ResIds.teamAName);
        this.teamBText = (TextView) view.findViewById(ResIds.teamBName);
        this.teamALogoView = (ImageView) view.findViewById(ResIds.teamALogo);
        this.teamBLogoView = (ImageView) view.findViewById(ResIds.teamBLogo);
        this.eventLogoView = (ImageView) view.findViewById(ResIds.event_logo);
        this.topText = (TextView) view.findViewById(ResIds.txt_top);
    }
}
