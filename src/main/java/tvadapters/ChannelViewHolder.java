package tvadapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * One cell of the TV channel grid (item_tv_channel). card carries the click that plays the
 * channel and the selection colours.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final TextView nameView;
    public final ImageView logoView;

    public ChannelViewHolder(View view, MaterialCardView card, TextView nameView, ImageView logoView) {
        super(view);
        this.card = card;
        this.nameView = nameView;
        this.logoView = logoView;
    }
}
