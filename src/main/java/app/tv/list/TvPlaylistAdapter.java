/*
 * Lists saved playlists on the TV playlist screen, and each card is wired to open, edit or delete
 * its entry. One row is selected at a time, and selectedState says which part of it is drawn in
 * red: the card, the edit button or the delete button. cycleSelectedState moves between these
 * parts, undoing the old style before it applies the new one. A holder claims the selection when
 * the row at selectedPosition is bound, but it draws the style then only if selectionPending is
 * set. TvPlaylistDeleteListener changes items and the selection directly.
 */
package app.tv.list;

import androidx.core.content.ContextCompat;
import model.PlaylistEntry;
import res.ColorIds;
import res.LayoutIds;
import core.TvPlaylistContext;
import res.ResIds;
import androidx.recyclerview.widget.RecyclerView;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.playlist.EditPlaylistClickListener;
import app.playlist.PlaylistActionListener;

import com.lannerex.live.tv.TvPlaylistActivity;

import java.util.ArrayList;

public final class TvPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PlaylistEntry> items;
    public final TvPlaylistActivity activity;
    /**
     * callbacks.activity is where TvPlaylistDeleteListener stores the remaining playlists.
     */
    public final TvPlaylistContext callbacks;
    public TvPlaylistHolder selectedHolder;
    public int selectedPosition = 0;
    /**
     * When set, the next bind of the row at selectedPosition draws the selected style and clears
     * the flag.
     */
    public boolean selectionPending;
    // 0 = whole card, 1 = edit button, 2 = delete button
    public int selectedState = 0;

    public TvPlaylistAdapter(TvPlaylistActivity activity, ArrayList<PlaylistEntry> items, TvPlaylistContext callbacks) {
        this.activity = activity;
        // The list is copied, so rows removed by TvPlaylistDeleteListener leave the caller's list
        // unchanged.
        this.items = new ArrayList<>(items);
        this.callbacks = callbacks;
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
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView pools holders by view type, so
        // holders are kept per position instead of being shared across rows.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TvPlaylistHolder h = (TvPlaylistHolder) holder;
        if (selectedHolder == null && position == selectedPosition) {
            selectedHolder = h;
            if (selectionPending) {
                applySelectedStyle();
                selectionPending = false;
            }
        }
        PlaylistEntry e = items.get(position);
        String name = e.name;
        h.titleView.setText(name);
        h.urlView.setText(e.url);
        // The listeners capture the entry's name, url and credentials, and the edit and delete
        // listeners also capture the position at bind time.
        h.card.setOnClickListener(new PlaylistActionListener(this, e.url, name, e.username, e.password, 1));
        h.editButton.setOnClickListener(new EditPlaylistClickListener(position, 1, this, e, name, e.url, e.username, e.password));
        h.deleteButton.setOnClickListener(new TvPlaylistDeleteListener(this, name, e.url, e.username, e.password, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        View v = LayoutInflater.from(p.getContext()).inflate(LayoutIds.item_tv_playlist, p, false);
        TvPlaylistHolder h = new TvPlaylistHolder(v);
        // The holder's views are looked up here, because its constructor sets none of them.
        h.card = v.findViewById(ResIds.playlist_card);
        h.titleView = v.findViewById(ResIds.playlist_name);
        h.urlView = v.findViewById(ResIds.playlist_url);
        h.editButton = v.findViewById(ResIds.edit_playlist);
        h.deleteButton = v.findViewById(ResIds.delete_playlist);
        return h;
    }

    public void applySelectedStyle() {
        if (selectedHolder == null) return;
        // State 1 turns the edit button red and state 2 the delete button. State 0, or any other
        // value, makes the whole card red with white text and icons.
        switch (selectedState) {
            case 1:
                selectedHolder.editButton.setBackgroundColor(Color.RED);
                tintButton(selectedHolder.editButton, Color.WHITE);
                break;
            case 2:
                selectedHolder.deleteButton.setBackgroundColor(Color.RED);
                tintButton(selectedHolder.deleteButton, Color.WHITE);
                break;
            default:
                selectedHolder.titleView.setTextColor(Color.WHITE);
                selectedHolder.urlView.setTextColor(Color.WHITE);
                tintButton(selectedHolder.deleteButton, Color.WHITE);
                tintButton(selectedHolder.editButton, Color.WHITE);
                selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                break;
        }
    }

    public void cycleSelectedState(boolean forward) {
        if (selectedHolder == null) return;
        // resetStyle must run while selectedState still names the old part, because it undoes
        // exactly that part's style.
        resetStyle();
        // Forward goes from 0 to 2 to 1 and back to 0, and backward goes from 0 to 1 to 2 and back
        // to 0. For example, moving forward from the card reaches the delete button first.
        if (forward) {
            switch (selectedState) {
                case 0:
                    selectedState = 2;
                    break;
                case 2:
                    selectedState = 1;
                    break;
                default:
                    selectedState = 0;
                    break;
            }
        } else {
            switch (selectedState) {
                case 0:
                    selectedState = 1;
                    break;
                case 1:
                    selectedState = 2;
                    break;
                default:
                    selectedState = 0;
                    break;
            }
        }
        applySelectedStyle();
    }

    public void resetStyle() {
        if (selectedHolder == null) return;
        switch (selectedState) {
            case 1:
                // Clearing the background removes the red that applySelectedStyle drew, and the
                // icon goes back to black.
                selectedHolder.editButton.setBackground(null);
                tintButton(selectedHolder.editButton, Color.BLACK);
                break;
            case 2:
                selectedHolder.deleteButton.setBackground(null);
                tintButton(selectedHolder.deleteButton, Color.BLACK);
                break;
            default:
                selectedHolder.titleView.setTextColor(Color.BLACK);
                selectedHolder.urlView.setTextColor(Color.BLACK);
                tintButton(selectedHolder.deleteButton, Color.BLACK);
                tintButton(selectedHolder.editButton, Color.BLACK);
                // The card tint returns to the app_color resource.
                selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, ColorIds.app_color)));
                break;
        }
    }

    public static void tintButton(ImageButton b, int color) {
        // mutate keeps the tint from reaching other buttons that share the same drawable resource.
        // The button must already have an image drawable.
        Drawable d = b.getDrawable().mutate();
        d.setTint(color);
        b.setImageDrawable(d);
    }
}
