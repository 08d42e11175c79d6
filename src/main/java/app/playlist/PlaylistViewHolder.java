package app.playlist;

import N1.Z_2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * card, editButton and title are assigned by MixedListAdapter.f in playlist mode.
 */
public final class PlaylistViewHolder extends Z_2 {
    public CardView card;
    public ImageButton editButton;
    public TextView title;

    public PlaylistViewHolder(View view) {
        super(view);
    }
}
