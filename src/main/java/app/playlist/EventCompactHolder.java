/*
 * Compact event row used by EventAdapter for events with no away team. It holds a card, one image
 * and one name, looked up once in the constructor, while status, timer and position come from
 * BaseEventHolder. ChannelClickListener action 2 reads adapter to play the event.
 */
package app.playlist;

import res.ResIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import events.BaseEventHolder;

public final class EventCompactHolder extends BaseEventHolder {
    public final EventAdapter adapter;
    public final MaterialCardView card;
    public final ImageView imageView;
    public final TextView nameText;

    public EventCompactHolder(EventAdapter eventAdapter, View view) {
        super(view);
        this.adapter = eventAdapter;
        this.card = (MaterialCardView) view.findViewById(ResIds.event_card);
        this.nameText = (TextView) view.findViewById(ResIds.eventName);
        this.imageView = (ImageView) view.findViewById(ResIds.image);
    }
}
