/*
 * Holds a card, a text label and a rounded logo for one list row. The fields are public and the
 * constructor does not set them, so whoever creates the holder must assign them before binding.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCardHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView label;
    public ShapeableImageView logo;

    public ItemCardHolder(View view) {
        super(view);
    }
}
