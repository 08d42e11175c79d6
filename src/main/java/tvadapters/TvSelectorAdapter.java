package tvadapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.playlist.ItemClickListener;
import model.EpisodeInfo;
import model.LinkInfo;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.ResIds;

/**
 * A row of choices on the TV screens, clicked through ItemClickListener with mode as its action:
 * CATEGORIES lists the event categories with their counts (TvCategoryHolder; listener is the
 * SeriesFragment's ChipSelectionListener), LINKS lists a player's links (TvLinkHolder; listener
 * is the TvPlayerHost). selected is the chosen category, or the link the D-pad cursor is on;
 * active is the link that plays.
 */
public final class TvSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CATEGORIES = 2;
    public static final int LINKS = 3;

    public final Context context;
    public final ArrayList items;
    public final Object listener;
    public final int mode;
    public RecyclerView.ViewHolder selectedHolder;
    public int selectedPosition;
    public RecyclerView.ViewHolder activeHolder;
    public int activePosition;

    public TvSelectorAdapter(Context context, ArrayList items, Object listener, int mode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.mode = mode;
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
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (mode == CATEGORIES) {
            return new TvCategoryHolder(inflater.inflate(LayoutIds.item_tv_category, parent, false));
        }
        View view = inflater.inflate(LayoutIds.item_link, parent, false);
        TvLinkHolder holder = new TvLinkHolder(view);
        holder.button = view.findViewById(ResIds.player_links_layout_btn);
        holder.titleView = view.findViewById(ResIds.player_links_text_view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (mode == CATEGORIES) {
            TvCategoryHolder holder = (TvCategoryHolder) viewHolder;
            EpisodeInfo category = (EpisodeInfo) items.get(position);
            holder.nameView.setText(category.name);
            holder.countView.setText(String.valueOf(category.totalCount));
            boolean chosen = position == selectedPosition;
            // The chosen row keeps its holder, so the next click can repaint it.
            if (chosen) selectedHolder = holder;
            holder.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context,
                    chosen ? ColorIds.tv_focused_color : ColorIds.event_background)));
            holder.card.setStrokeColor(chosen ? ContextCompat.getColor(context, ColorIds.app_color) : Color.TRANSPARENT);
            holder.card.setOnClickListener(new ItemClickListener(this, holder, position, category, CATEGORIES));
            return;
        }
        TvLinkHolder holder = (TvLinkHolder) viewHolder;
        LinkInfo link = (LinkInfo) items.get(position);
        holder.titleView.setText(link.title);
        if (position == activePosition) activeHolder = holder;
        holder.button.setBackgroundResource(position == activePosition ? DrawableIds.links_bg_stroke : DrawableIds.links_bg);
        // The D-pad cursor: the focused link is outlined; leaving it restores the plain look
        // unless it is the link that plays.
        holder.button.setOnFocusChangeListener((view, hasFocus) -> {
            int at = holder.getBindingAdapterPosition();
            if (hasFocus) {
                selectedHolder = holder;
                selectedPosition = at;
            }
            view.setBackgroundResource(hasFocus || at == activePosition ? DrawableIds.links_bg_stroke : DrawableIds.links_bg);
        });
        holder.button.setOnClickListener(new ItemClickListener(this, holder, position, link, LINKS));
    }
}
