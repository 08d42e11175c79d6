package app.playlist;

import N1.Z_2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * button and text are assigned by LinkAdapter.f after construction.
 */
public final class LinkViewHolder extends Z_2 {
    public LinearLayout button;
    public TextView text;

    public LinkViewHolder(View view) {
        super(view);
    }
}
