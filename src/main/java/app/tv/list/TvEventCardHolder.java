/*
 * Base holder for the TV list cards; it gives each subclass the MaterialCardView with the
 * event_card id, so adapters can restyle it for selection.
 */
package app.tv.list;

import res.ResIds;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

public abstract class TvEventCardHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;

    public TvEventCardHolder(View view) {
        super(view);
        card = view.findViewById(ResIds.event_card);
    }
}
