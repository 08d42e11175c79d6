/*
 * On a long press, checks whether the channel is already a favorite under its key and shows a Yes
 * or No dialog titled Add or Remove Favorites. Yes hands that answer, the key, the position and
 * the name to FavoriteDialogListener, and No just closes the dialog. Returning true consumes the
 * long press.
 */
package app.playlist;

import android.content.Context;
import android.view.View;

import model.Channel;

import androidx.appcompat.app.AlertDialog;

import util.DateUtils;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final ChannelAdapter adapter;
    public final Channel channel;
    public final int position;

    public FavoriteLongClickListener(ChannelAdapter channelAdapter, Channel channel, int position) {
        this.adapter = channelAdapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChannelAdapter channelAdapter = this.adapter;
        Channel channel = this.channel;
        String name = channel.name;
        // The favorite key is the channel's links JSON, or "playlist[*]name" when playlistUrl is
        // set (a channel of an Xtream-style playlist, looked up by name when it is opened).
        String key = channelAdapter.playlistUrl == null ? channel.links : channelAdapter.playlistUrl + "[*]" + name;
        // For example, a playlistUrl of "P" and the name "News" give the key "P[*]News", and
        // ChannelClickListener sends such keys to PayloadTask.
        String type = channel.type;
        Context context = channelAdapter.context;
        // The favorite state is read on each press, so after confirming, the next long press
        // offers the opposite action.
        boolean isFavorite = DateUtils.hasFavorite(context, name, key, type);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle((isFavorite ? "Remove" : "Add") + " Favorites");
        String message = "Are you sure you want to " + (isFavorite ? "remove from favorites" : "add in favorites");
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new FavoriteDialogListener(channelAdapter, isFavorite, channel, key, this.position, name));
        builder.setNegativeButton("No", null);
        builder.show();
        return true;
    }
}
