/*
 * Plain holder for a playlist card. Its card, text and button fields start null, and
 * TvPlaylistAdapter.onCreateViewHolder fills them right after construction.
 */
package app.tv.list;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class TvPlaylistHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView titleView, urlView;
    public ImageButton editButton, deleteButton;
    public TvPlaylistHolder(View view) {
        super(view);
    }
}
