package app.playlist;

import android.content.Context;
import android.content.DialogInterface;

import model.Channel;

import util.DateUtils;

/**
 * Applies the add or remove chosen when the dialog was built; the favorite state is not checked
 * again on click.
 */
public final class FavoriteDialogListener implements DialogInterface.OnClickListener {
    public final ChannelAdapter adapter;
    public final String finalFavKey;
    public final boolean hasFavorite;
    public final Channel channel;
    public final int position;
    public final String channelName;

    public FavoriteDialogListener(ChannelAdapter channelAdapter, boolean z, Channel channel, String str, int i, String str2) {
        this.adapter = channelAdapter;
        this.hasFavorite = z;
        this.channel = channel;
        this.finalFavKey = str;
        this.position = i;
        this.channelName = str2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChannelAdapter channelAdapter = this.adapter;
        Context context = channelAdapter.context;
        Channel channel = this.channel;
        boolean z = this.hasFavorite;
        String str = this.finalFavKey;
        if (z) {
            DateUtils.removeFavorite(context, channel.name, str, channel.type);
            // Only the favorites list drops the row, at the position captured when it was bound;
            // other lists keep showing the channel.
            if (channelAdapter.favoritesMode) {
                channelAdapter.items.remove(this.position);
                channelAdapter.notifyItemRemoved(this.position);
            }
            return;
        }
        // Adding stores the name captured at long press under the same key, with the channel's
        // logo and type.
        DateUtils.addFavorite(context, this.channelName, str, channel.logo, channel.type);
    }
}
