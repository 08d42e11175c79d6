/*
 * View holder for one category card with a card, a logo, a title and a subtitle; the fields are
 * assigned after construction. ActionClickListener action 1 recolors the card's stroke to mark
 * which card is selected.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class ChannelDetailHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public ImageView logo;
    public TextView subtitle;
    public TextView title;

    public ChannelDetailHolder(View view) {
        super(view);
    }
}
