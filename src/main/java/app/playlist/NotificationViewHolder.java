package app.playlist;

import N1.Z_2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views are assigned by MixedListAdapter.f after construction. readMark is hidden for read items.
 */
public final class NotificationViewHolder extends Z_2 {
    public MaterialCardView card;
    public TextView title;
    public TextView content;
    public TextView date;
    public View readMark;

    public NotificationViewHolder(View view) {
        super(view);
    }
}
