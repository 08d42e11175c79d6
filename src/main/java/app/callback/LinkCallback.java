package app.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.tv.list.TvBannerHolder;
import callbacks.ImageCallback;

/**
 * Receives the image banner of the TV events list: a loaded image is shown in the banner row; a
 * banner that cannot be loaded hides the row's content.
 */
public final class LinkCallback implements ImageCallback {
    /** The number TvEventAdapter passes; this callback has one kind. */
    public final int kind;
    public final TvBannerHolder holder;

    public LinkCallback(int kind, TvBannerHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Drawable drawable, boolean ok) {
        if (ok) {
            holder.webView.setVisibility(View.GONE);
            holder.imageView.setImageDrawable(drawable);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }
    }
}
