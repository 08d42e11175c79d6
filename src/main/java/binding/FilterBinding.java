/*
 * Holds the filter views in one object, storing each as given; it inflates nothing and looks
 * nothing up, so whoever builds it decides which view fills each field.
 */
package binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * The views of LiveFragment's top container: the status chips, the category row and the
 * message card.
 */
public final class FilterBinding {
    public final Chip chipAll;
    public final Chip chipFinished;
    public final ChipGroup chipGroupFilter;
    public final Chip chipLive;
    public final Chip chipUpcoming;
    public final RecyclerView eventTypeRv;
    public final MaterialCardView messageCard;
    public final TextView messageTxt;

    /**
     * Arguments are in field order, and the four chips share one type, so swapping two of them
     * compiles without error; each argument must be matched to its name.
     */
    public FilterBinding(Chip chipAll, Chip chipFinished, ChipGroup chipGroupFilter, Chip chipLive,
                         Chip chipUpcoming, RecyclerView eventTypeRv, MaterialCardView messageCard,
                         TextView messageTxt) {
        this.chipAll = chipAll;
        this.chipFinished = chipFinished;
        this.chipGroupFilter = chipGroupFilter;
        this.chipLive = chipLive;
        this.chipUpcoming = chipUpcoming;
        this.eventTypeRv = eventTypeRv;
        this.messageCard = messageCard;
        this.messageTxt = messageTxt;
    }
}
