package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views are assigned by MixedListAdapter.onCreateViewHolder after construction. readMark is hidden for read items.
 */
public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView title;
    public TextView content;
    public TextView date;
    public View readMark;

    public NotificationViewHolder(View view) {
        super(view);
    }
}
