package episodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.playlist.ActionClickListener;
import app.playlist.ChannelDetailHolder;
import model.ChannelSource;
import model.EpisodeInfo;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.ResIds;

/**
 * A list of categories in one of two modes. Mode 2 is LiveFragment's category row: items are
 * EpisodeInfo cards with their event count, selected is the highlighted card's holder (the first
 * card until another is clicked) and listener is the fragment's StreamListener; a click is
 * ActionClickListener action 1. Any other mode is SportsFragment's category grid: items are
 * ChannelSource cells with logo and name, selected is the ChannelsFragment opened for them and
 * listener is the fragment's ChannelsHost; a click is ActionClickListener action 0.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter<ChannelDetailHolder> {
    public final int mode;
    public Context context;
    public Object selected;
    public Object listener;
    public ArrayList<Object> items = new ArrayList<>();

    public EpisodeAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ChannelDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mode == 2 ? LayoutIds.item_event_category : LayoutIds.item_sport_category, parent, false);
        ChannelDetailHolder holder = new ChannelDetailHolder(view);
        holder.card = view.findViewById(ResIds.category_card);
        holder.title = view.findViewById(ResIds.category_title);
        holder.subtitle = view.findViewById(ResIds.category_count);
        holder.logo = view.findViewById(ResIds.category_logo);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChannelDetailHolder holder, int position) {
        if (mode == 2) {
            EpisodeInfo info = (EpisodeInfo) items.get(position);
            holder.title.setText(info.name);
            holder.subtitle.setText(String.valueOf(info.totalCount));
            if (selected == null && position == 0) selected = holder;
            holder.card.setStrokeColor(holder == selected ? ContextCompat.getColor(context, ColorIds.app_color) : 0);
            holder.card.setOnClickListener(new ActionClickListener(this, holder, info, 1));
        } else {
            ChannelSource source = (ChannelSource) items.get(position);
            holder.title.setText(source.name);
            Glide.with(context).load(source.logo).placeholder(DrawableIds.icon).into(holder.logo);
            holder.card.setOnClickListener(new ActionClickListener(this, source, source.name, 0));
        }
    }

    /** Shows items anew after they were replaced. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
