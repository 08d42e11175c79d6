package databinding;

import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

/**
 * The views of fragment_tv_channels (the TV channel grid) that tv.channels.ChannelsFragment fills
 * in after finding each of them.
 */
public final class ChannelsBinding {
    public LinearLayout rootLayout;
    public ImageButton btnBack;
    public FragmentContainerView fragmentContainer;
    public TextView notAvailable;
    public ChipGroup playlistChipGroup;
    public HorizontalScrollView playlistScroll;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ImageButton searchBtn;
    public ImageView searchImg;
    public EditText searchView;
    public TextView titleView;
    /** The number ChannelsFragment passes; this binding has one kind. */
    public final int kind;

    public ChannelsBinding(int kind) {
        this.kind = kind;
    }
}
