/*
 * Single-name event row for MixedListAdapter, with a card, an image, a name and a date looked up
 * in the constructor. It extends plain RecyclerView.ViewHolder, so it has none of
 * BaseEventHolder's status or timer. ChannelClickListener action 4 passes adapter to
 * MixedListAdapter.playHighlight.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import res.ResIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class EventSimpleHolder extends RecyclerView.ViewHolder {
    public final MixedListAdapter adapter;
    public final MaterialCardView card;
    public final TextView dateText;
    public final ImageView imageView;
    public final TextView nameText;

    public EventSimpleHolder(MixedListAdapter mixedListAdapter, View view) {
        super(view);
        this.adapter = mixedListAdapter;
        this.card = (MaterialCardView) view.findViewById(ResIds.event_card);
        this.nameText = (TextView) view.findViewById(ResIds.eventName);
        this.imageView = (ImageView) view.findViewById(ResIds.image);
        this.dateText = (TextView) view.findViewById(ResIds.date);
    }
}
