/*
 * Shows channels as cards with a name and a logo in a RecyclerView. A tap goes to
 * ChannelClickListener action 0, which plays or casts the channel, and a long press goes to
 * FavoriteLongClickListener. The context must be a FragmentActivity whose application is a
 * ProApplication. castReady, favoritesMode and playlistUrl are not set here; the listeners read
 * them for cast routing, for row removal when a favorite is removed, and for building the favorite
 * key.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import res.DrawableIds;
import res.LayoutIds;
import res.ResIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lannerex.live.app.ProApplication;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import model.Channel;

public final class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ProApplication app;
    public ArrayList items;
    public boolean castReady;
    public boolean favoritesMode;
    public String playlistUrl;

    public ChannelAdapter(Context context, ArrayList items) {
        this.context = context;
        this.app = (ProApplication) ((FragmentActivity) context).getApplication();
        // The list is copied, so later changes to the caller's list do not reach the adapter;
        // replaceItems copies in the same way.
        this.items = new ArrayList(items);
    }

    @Override
    public final int getItemViewType(int i) {
        return i;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int i) {
        ChannelCardHolder channelCardHolder = (ChannelCardHolder) baseHolder;
        Channel channel = (Channel) this.items.get(i);
        channelCardHolder.label.setText(channel.name);
        // Selecting the label lets a name that is ellipsized as a marquee scroll.
        channelCardHolder.label.setSelected(true);
        String logo = channel.logo;
        ShapeableImageView shapeableImageView = channelCardHolder.logo;
        // A null logo shows the bundled icon directly. Otherwise Glide loads the logo with the
        // icon as placeholder.
        if (logo == null) {
            shapeableImageView.setImageResource(DrawableIds.icon);
        } else {
            Glide.with(this.context).load(channel.logo).placeholder(DrawableIds.icon).into(shapeableImageView);
        }
        View view = channelCardHolder.card;
        view.setOnClickListener(new ChannelClickListener(this, 0, channel));
        // The long-press listener captures the bind position i, which FavoriteDialogListener later
        // uses to remove the row in favorites mode.
        view.setOnLongClickListener(new FavoriteLongClickListener(this, channel, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_channel, viewGroup, false);
        // The holder's fields are assigned here rather than in its constructor.
        ChannelCardHolder channelCardHolder = new ChannelCardHolder(view);
        channelCardHolder.card = (MaterialCardView) view.findViewById(ResIds.channel_card);
        channelCardHolder.label = (TextView) view.findViewById(ResIds.channel_text_view);
        channelCardHolder.logo = (ShapeableImageView) view.findViewById(ResIds.channel_img);
        return channelCardHolder;
    }

    public final void replaceItems(List list) {
        this.items = new ArrayList(list);
        notifyDataSetChanged();
    }
}
