package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * card, editButton and title are assigned by MixedListAdapter.onCreateViewHolder in playlist mode.
 */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public ImageButton editButton;
    public TextView title;

    public PlaylistViewHolder(View view) {
        super(view);
    }
}
