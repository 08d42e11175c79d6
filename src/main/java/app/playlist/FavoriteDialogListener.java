/*
 * Handles the Yes button of the favorites dialog. hasFavorite, fixed when the dialog was built,
 * decides whether the channel is removed or added under favoriteKey through DateUtils. In
 * favorites mode a removal also drops the row at the stored position and animates it out, and
 * outside favorites mode the list is left as it is.
 */
package app.playlist;

import android.content.Context;
import android.content.DialogInterface;

import model.Channel;

import util.DateUtils;

public final class FavoriteDialogListener implements DialogInterface.OnClickListener {
    public final ChannelAdapter adapter;
    public final String favoriteKey;
    public final boolean hasFavorite;
    public final Channel channel;
    public final int position;
    public final String channelName;

    public FavoriteDialogListener(ChannelAdapter channelAdapter, boolean hasFavorite, Channel channel, String favoriteKey, int position, String channelName) {
        this.adapter = channelAdapter;
        this.hasFavorite = hasFavorite;
        this.channel = channel;
        this.favoriteKey = favoriteKey;
        this.position = position;
        this.channelName = channelName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChannelAdapter channelAdapter = this.adapter;
        Context context = channelAdapter.context;
        Channel channel = this.channel;
        if (hasFavorite) {
            // Removal uses channel.name while adding uses channelName; FavoriteLongClickListener
            // passes channel.name for both.
            DateUtils.removeFavorite(context, channel.name, favoriteKey, channel.type);
            if (channelAdapter.favoritesMode) {
                channelAdapter.items.remove(this.position);
                channelAdapter.notifyItemRemoved(this.position);
            }
            return;
        }
        // Adding also stores the channel's logo and type with the entry.
        DateUtils.addFavorite(context, this.channelName, favoriteKey, channel.logo, channel.type);
    }
}
