/*
 * Holds one channel card's card view, name label and logo. The constructor leaves all three fields
 * null, and ChannelAdapter's onCreateViewHolder assigns them.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChannelCardHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView label;
    public ShapeableImageView logo;

    public ChannelCardHolder(View view) {
        super(view);
    }
}
