package tvadapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The constructor sets no fields; whoever creates the holder must assign titleView and button.
 */
public final class TvLinkHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public LinearLayout button;
    public TvLinkHolder(View view) {
        super(view);
    }
}
