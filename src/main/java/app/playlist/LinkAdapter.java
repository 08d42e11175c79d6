/*
 * Lists a player's stream links and keeps one of them highlighted. The highlight lives in
 * selectedPosition and selectedHolder. Binding the selected row records its holder, and
 * ItemClickListener action 0 or selectLink later restyles that holder before switching to a new
 * one. The plain background depends on portrait.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import res.DrawableIds;
import res.LayoutIds;
import res.ResIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannerex.live.PlayerActivity;

import listeners.PlayerHost;
import model.LinkInfo;

import java.util.ArrayList;

public final class LinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PlayerActivity activity;
    public final ArrayList links;
    public final PlayerHost listener;
    public LinkViewHolder selectedHolder;
    /**
     * Starts at 0 by Java default, so unless it is changed first, row 0 is bound as the selected
     * link.
     */
    public int selectedPosition;
    public boolean portrait;

    public LinkAdapter(PlayerActivity playerActivity, ArrayList links, PlayerHost playerHost) {
        this.activity = playerActivity;
        this.links = links;
        this.listener = playerHost;
    }

    @Override
    public final int getItemCount() {
        return this.links.size();
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so while the list is unchanged the recycled-view
        // pool never hands one row's holder to another position. This keeps selectedHolder tied to
        // its row.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LinkViewHolder linkHolder = (LinkViewHolder) viewHolder;
        LinkInfo linkInfo = (LinkInfo) this.links.get(i);
        linkHolder.text.setText(linkInfo.title);
        int selected = this.selectedPosition;
        View button = linkHolder.button;
        if (i == selected) {
            button.setBackgroundResource(DrawableIds.links_bg_stroke);
            // Recording the holder here is what lets a later click or selectLink clear this row's
            // highlight.
            this.selectedHolder = linkHolder;
        } else if (this.portrait) {
            button.setBackgroundResource(DrawableIds.links_bg_potrait);
        } else {
            button.setBackgroundResource(DrawableIds.links_bg);
        }
        // A new listener is attached on every bind, so it carries this row's current position and
        // LinkInfo.
        button.setOnClickListener(new ItemClickListener(this, linkHolder, i, linkInfo, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.activity).inflate(LayoutIds.item_link, parent, false);
        LinkViewHolder viewHolder = new LinkViewHolder(inflate);
        viewHolder.button = (LinearLayout) inflate.findViewById(ResIds.player_links_layout_btn);
        viewHolder.text = (TextView) inflate.findViewById(ResIds.player_links_text_view);
        return viewHolder;
    }

    public final void selectLink(LinkViewHolder holder, int selectedIndex) {
        // A null holder or the already selected index leaves everything unchanged. Example: with
        // selectedPosition 2, selectLink(h, 2) does nothing, while selectLink(h, 4) restores the
        // old row's plain background and strokes h.
        if (holder != null && this.selectedPosition != selectedIndex) {
            LinkViewHolder previous = this.selectedHolder;
            if (previous != null) {
                previous.button.setBackgroundResource(this.portrait ? DrawableIds.links_bg_potrait : DrawableIds.links_bg);
            }
            holder.button.setBackgroundResource(DrawableIds.links_bg_stroke);
            this.selectedPosition = selectedIndex;
            this.selectedHolder = holder;
        }
    }
}
