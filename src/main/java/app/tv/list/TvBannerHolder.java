package app.tv.list;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import res.ResIds;

/**
 * The banner row of the TV events list (item_banner): an image banner or a web banner inside the
 * row's container, and an overlay shown while the row is selected.
 */
public final class TvBannerHolder extends RecyclerView.ViewHolder {
    public final TvEventAdapter adapter;
    public final View container;
    public final ImageView imageView;
    public final WebView webView;
    public final View overlay;

    public TvBannerHolder(TvEventAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = view.findViewById(ResIds.banner_layout);
        imageView = view.findViewById(ResIds.banner_img);
        webView = view.findViewById(ResIds.banner_web);
        overlay = view.findViewById(ResIds.banner_overlay);
    }
}
