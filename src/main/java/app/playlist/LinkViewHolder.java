package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * button and text are assigned by LinkAdapter.onCreateViewHolder after construction.
 */
public final class LinkViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout button;
    public TextView text;

    public LinkViewHolder(View view) {
        super(view);
    }
}
