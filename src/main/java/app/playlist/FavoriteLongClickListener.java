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

    public FavoriteLongClickListener(ChannelAdapter channelAdapter, Channel channel, int i) {
        this.adapter = channelAdapter;
        this.channel = channel;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChannelAdapter channelAdapter = this.adapter;
        channelAdapter.getClass();
        Channel channel = this.channel;
        String str = channel.name;
        // The favorite key is the channel's links JSON, or "group[*]name" when groupName is set. For
        // example, group "News" and name "A" give "News[*]A".
        String str2 = channelAdapter.groupName == null ? channel.links : channelAdapter.groupName + "[*]" + str;
        String str3 = channel.type;
        Context context = channelAdapter.context;
        // The current favorite state decides both the dialog wording and what "Yes" does.
        boolean zHasFavorite = DateUtils.hasFavorite(context, str, str2, str3);
        AlertDialog.Builder appAlertBuilder = new AlertDialog.Builder(context);
        appAlertBuilder.setTitle((zHasFavorite ? "Remove" : "Add") + " Favorites");
        String str4 = "Are you sure you want to " + (zHasFavorite ? "remove from favorites" : "add in favorites");
        appAlertBuilder.setMessage(str4);
        appAlertBuilder.setPositiveButton("Yes", new FavoriteDialogListener(channelAdapter, zHasFavorite, channel, str2, this.position, str));
        appAlertBuilder.setNegativeButton("No", null);
        appAlertBuilder.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
