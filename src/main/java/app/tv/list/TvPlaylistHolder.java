package app.tv.list;

import app.widget.ItemHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Fields stay null until TvPlaylistAdapter.onCreateViewHolder looks them up.
 */
public final class TvPlaylistHolder extends ItemHolder {
    public CardView card;
    public TextView titleView, urlView;
    public ImageButton editButton, deleteButton;
    public TvPlaylistHolder(View view) {
        super(view);
    }
}
