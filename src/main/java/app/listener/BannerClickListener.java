package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.tv.list.TvBannerHolder;

/**
 * A click on the TV image banner opens the banner's action link (the adapter's title, given with
 * the banner to setData) in an app that can show it.
 */
public final class BannerClickListener implements View.OnClickListener {
    /** The number the adapter passes; this listener has one kind. */
    public final int kind;
    public final TvBannerHolder holder;

    public BannerClickListener(int kind, TvBannerHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String action = holder.adapter.bannerAction;
        if (TextUtils.isEmpty(action)) return;
        Context context = holder.adapter.context;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
