package tvadapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import res.ResIds;

/**
 * One category of the TV events screen (item_tv_category): its name and how many events it has,
 * on a card that is coloured while the category is the chosen one.
 */
public final class TvCategoryHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final TextView nameView;
    public final TextView countView;

    public TvCategoryHolder(View view) {
        super(view);
        card = view.findViewById(ResIds.tv_category_card);
        nameView = view.findViewById(ResIds.tv_category_name);
        countView = view.findViewById(ResIds.tv_category_count);
    }
}
