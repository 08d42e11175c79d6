/*
 * Lists highlight entries on the TV highlights screen as a two-team card, or as a compact card
 * when the second team name is empty. The selection starts at position 0. The row bound at
 * selectedPosition while no holder is selected claims the selection and highlights it, and
 * onViewRecycled gives it up when that card is recycled. openPlayer moves the selection and then
 * starts the player with the entry's links. Every holder extends TvEventCardHolder, so selection
 * styling only touches its card.
 */
package app.tv.list;

import androidx.core.content.ContextCompat;
import model.PlaylistInfo;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import util.DateUtils;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannerex.live.app.ProApplication;
import com.lannerex.live.tv.TvHighlightsActivity;
import com.lannerex.live.tv.TvPlayerActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public final class TvHighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor, kept as it is and not copied.
     */
    public ArrayList<PlaylistInfo> items;
    public TvHighlightsActivity activity;
    public ProApplication application;
    /**
     * Null until a bind claims the row at selectedPosition, which starts at 0.
     */
    public TvEventCardHolder selectedHolder;
    public int selectedPosition;

    /**
     * Shows items (the highlights) for activity, whose player the entries open.
     */
    public TvHighlightsAdapter(TvHighlightsActivity activity, ArrayList<PlaylistInfo> items) {
        this.activity = activity;
        this.application = (ProApplication) activity.getApplication();
        this.items = items;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TvEventCardHolder h = (TvEventCardHolder) holder;
        // Only the row at selectedPosition can claim an empty selection, and it draws the red
        // highlight at once.
        if (position == selectedPosition && selectedHolder == null) {
            selectedHolder = h;
            selectedPosition = position;
            highlightSelected();
        }
        PlaylistInfo model = items.get(position);
        if (h instanceof TvHighlightHolder) {
            TvHighlightHolder t = (TvHighlightHolder) h;
            t.headerText.setText(model.label + " | " + model.subLabel);
            t.headerText.setSelected(true);
            t.teamNameA.setText(model.teamAName);
            t.teamNameB.setText(model.teamBName);
            t.teamNameA.setSelected(true);
            t.teamNameB.setSelected(true);
            // A fixed time is joined with '|' before calling convertDateTime, and only the text before
            // the first '|' of the result is shown.
            String dateTime = model.date + "|12:00:00";
            t.dateText.setText(DateUtils.convertDateTime(dateTime).split("\\|")[0]);
            loadImage(t.adapter, model.eventLogo, t.eventLogo);
            loadImage(t.adapter, model.teamALogo, t.logoA);
            loadImage(t.adapter, model.teamBLogo, t.logoB);
            // The last listener argument is 2 for full cards and 3 for compact ones.
            t.card.setOnClickListener(new EventClickListener(t, model, position, 2));
        } else {
            TvEventHolder t = (TvEventHolder) h;
            t.nameView.setText(model.teamAName);
            t.nameView.setSelected(true);
            // Same date handling as the full card: only the part before the first '|' of the
            // converted text is shown.
            String dateTime = model.date + "|12:00:00";
            t.dateView.setText(DateUtils.convertDateTime(dateTime).split("\\|")[0]);
            t.dateView.setVisibility(View.VISIBLE);
            loadImage(t.adapter, model.teamALogo, t.imageView);
            t.card.setOnClickListener(new EventClickListener(t, model, position, 3));
        }
    }

    /**
     * A recycled card may be bound to another row: it gives up the selection, which the row at
     * selectedPosition takes again when it is bound.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder != selectedHolder) return;
        clearSelection();
        selectedHolder = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 from getItemViewType inflates the compact layout, and any other type gives a full
        // highlight card.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_event2_tv, parent, false);
            return new TvEventHolder(this, v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_highlight_tv, parent, false);
            return new TvHighlightHolder(this, v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PlaylistInfo model = items.get(position);
        // TextUtils.isEmpty treats null and "" alike, so an entry with no second team becomes a
        // compact card.
        if (TextUtils.isEmpty(model.teamBName)) return 0;
        return 1;
    }

    public static void loadImage(TvHighlightsAdapter adapter, String url, ImageView view) {
        // Glide ties the load to the activity and shows the icon drawable until the image arrives.
        Glide.with(adapter.activity).load(url).placeholder(DrawableIds.icon).into(view);
    }

    public static void openPlayer(TvHighlightsAdapter adapter, TvEventCardHolder holder, PlaylistInfo model, int position) {
        // Tapping the row that is already selected keeps its highlight. In both cases the player
        // starts with the links JSON and the position as extras.
        if (adapter.selectedPosition != position) {
            adapter.clearSelection();
            adapter.selectedHolder = holder;
            adapter.selectedPosition = position;
            adapter.highlightSelected();
        }
        String links = model.linksJson;
        Intent intent = new Intent(adapter.activity, TvPlayerActivity.class);
        intent.putExtra("links", links);
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
    }

    public void highlightSelected() {
        if (selectedHolder == null) return;
        // A red stroke and a red tint mark the selected card; clearSelection restores the resource
        // colors.
        selectedHolder.card.setStrokeColor(Color.RED);
        selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
    }

    public void clearSelection() {
        if (selectedHolder == null) return;
        MaterialCardView c = selectedHolder.card;
        c.setStrokeColor(ContextCompat.getColor(activity, ColorIds.stroke_color));
        selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, ColorIds.event_background)));
    }
}
