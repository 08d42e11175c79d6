package app.tv.list;

import res.ResIds;
import app.widget.ItemHolder;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

/**
 * Base for highlight rows. Every layout used with it must contain event_card, the view that
 * selection styling recolours.
 */
public abstract class TvEventCardHolder extends ItemHolder {
    public final MaterialCardView card;

    public TvEventCardHolder(View view) {
        super(view);
        card = view.findViewById(ResIds.event_card);
    }
}
