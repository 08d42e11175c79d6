/*
 * Holds the views of a compact highlight row, which are a name, a date and one image, all looked
 * up once. It also keeps the TvHighlightsAdapter that loads the row's image.
 */
package app.tv.list;

import res.ResIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TvEventHolder extends TvEventCardHolder {
    public final TextView nameView, dateView;
    public final ImageView imageView;
    public final TvHighlightsAdapter adapter;

    public TvEventHolder(TvHighlightsAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        nameView = root.findViewById(ResIds.eventName);
        imageView = root.findViewById(ResIds.image);
        dateView = root.findViewById(ResIds.date);
    }
}
