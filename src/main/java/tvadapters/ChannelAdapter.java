package tvadapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannerex.live.app.ProApplication;

import java.util.ArrayList;
import java.util.List;

import app.playlist.ItemClickListener;
import model.Channel;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.ResIds;

/**
 * The channel grid of the TV playlist screen. The D-pad selection is kept here as an index
 * (selectedIndex) and drawn on the holder bound at that index; it can be hidden while focus is
 * outside the grid and shown again. A click on a cell plays that channel (ItemClickListener 1).
 */
public final class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ProApplication host;
    public ArrayList<Channel> items;
    public int selectedIndex;
    public ChannelViewHolder selectedHolder;
    /** False while focus is outside the grid: the selected cell is then drawn like the others. */
    public boolean selectionShown = true;
    /** Set while a long press is being handled, so the key release does not also play. */
    public boolean clickLocked;
    /**
     * The playlist the cells belong to when it is one of several (chips): favourites are then
     * keyed "playlist[*]name"; null keys them by the channel's links.
     */
    public String highlightUrl;

    public ChannelAdapter(Context context, List<Channel> items) {
        this.context = context;
        this.host = (ProApplication) ((Activity) context).getApplication();
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_tv_channel, parent, false);
        return new ChannelViewHolder(view, view.findViewById(ResIds.tv_channel_card),
                view.findViewById(ResIds.tv_channel_name), view.findViewById(ResIds.tv_channel_logo));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        Channel channel = items.get(position);
        holder.nameView.setText(channel.name);
        holder.nameView.setSelected(true);
        if (channel.logo == null) holder.logoView.setImageResource(DrawableIds.icon);
        else Glide.with(context).load(channel.logo).placeholder(DrawableIds.icon).into(holder.logoView);
        holder.card.setOnClickListener(new ItemClickListener(this, holder, position, channel, 1));
        // A recycled holder may still carry the selection of the cell it showed before.
        if (position == selectedIndex) {
            selectedHolder = holder;
            paint(holder, selectionShown);
        } else {
            if (holder == selectedHolder) selectedHolder = null;
            paint(holder, false);
        }
    }

    /** Shows another list; the selection goes back to the first cell. */
    public void setItems(List<Channel> list) {
        items = new ArrayList<>(list);
        selectedIndex = 0;
        selectedHolder = null;
        notifyDataSetChanged();
    }

    /**
     * Moves the selection to position. holder is the one bound there, or null when that cell is
     * not laid out yet: it is then drawn selected when it is bound.
     */
    public void selectItem(ChannelViewHolder holder, int position) {
        if (selectedHolder != null) paint(selectedHolder, false);
        selectedIndex = position;
        selectedHolder = holder;
        selectionShown = true;
        if (holder != null) paint(holder, true);
    }

    /** Hides the selection (focus left the grid); the index is kept. */
    public void clearSelection() {
        selectionShown = false;
        if (selectedHolder != null) paint(selectedHolder, false);
    }

    /** Shows the kept selection again (focus came back to the grid). */
    public void restoreSelection() {
        selectionShown = true;
        if (selectedHolder != null) paint(selectedHolder, true);
    }

    public void paint(ChannelViewHolder holder, boolean selected) {
        holder.card.setStrokeColor(selected ? Color.RED : ContextCompat.getColor(context, ColorIds.stroke_color));
        holder.card.setBackgroundTintList(ColorStateList.valueOf(selected ? Color.RED
                : ContextCompat.getColor(context, ColorIds.event_background)));
    }
}
