package com.lannerex.live.tv;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.tv.list.TvPlaylistAdapter;
import app.tv.list.TvPlaylistHolder;
import core.TvPlaylistContext;
import databinding.TvPlaylistBinding;
import model.PlaylistEntry;
import res.LayoutIds;
import res.ResIds;
import tv.channels.ChannelsFragment;
import ui.DialogHelper;
import util.DateUtils;

/**
 * The saved playlists on TV. Up and down move through the rows, left and right cycle within a row
 * between the card (open), edit and delete, centre does the one that is marked. Up from the first
 * row reaches the back button (selectedView); left and right there switch to the add button (the
 * phone's form), whose saved playlist is listed at once. An opened playlist's channel grid
 * (channelsFragment, added by the row's PlaylistActionListener) takes the keys while it is shown;
 * back closes it again.
 */
public class TvPlaylistActivity extends FragmentActivity {
    public TvPlaylistBinding binding;
    public TvPlaylistAdapter adapter;
    public ArrayList<PlaylistEntry> playlists;
    public ChannelsFragment channelsFragment;
    /** The view outside the list the D-pad marks (the back or add button), or null while on the list. */
    public View selectedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new TvPlaylistBinding(getLayoutInflater().inflate(LayoutIds.activity_tv_playlist, null, false));
        setContentView(binding.root);
        binding.backButton.setOnClickListener(v -> finish());
        findViewById(ResIds.playlist_add).setOnClickListener(v -> DialogHelper.showPlaylistDialog(this, "Add Playlist", "Save", "", "", "", "", false, (title, url, user, pass) -> {
            DateUtils.addPlaylist(this, title, url, user, pass, !TextUtils.isEmpty(user));
            showPlaylists();
        }, null));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.refreshLayout.setOnRefreshListener(() -> {
            showPlaylists();
            binding.refreshLayout.setRefreshing(false);
        });
        showPlaylists();
    }

    /** Lists the saved playlists anew, the first row marked. */
    public final void showPlaylists() {
        playlists = DateUtils.readPlaylists(this);
        adapter = new TvPlaylistAdapter(this, playlists, new TvPlaylistContext(this));
        adapter.selectionPending = selectedView == null;
        // A delete leaves the rows after it with the positions they were bound with: all rows are
        // bound again, and the one now at the selection is marked.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                binding.emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // The removed row's holder may still show the delete button marked.
                for (int i = 0; i < binding.recyclerView.getChildCount(); i++) {
                    adapter.selectedHolder = (TvPlaylistHolder) binding.recyclerView.getChildViewHolder(binding.recyclerView.getChildAt(i));
                    for (int state = 0; state < 3; state++) {
                        adapter.selectedState = state;
                        adapter.resetStyle();
                    }
                }
                adapter.selectedHolder = null;
                adapter.selectedState = 0;
                // The removal's own layout may bind the selected row to a holder that this rebind
                // replaces: the selection is marked only by the rebind.
                binding.recyclerView.post(() -> {
                    adapter.selectedHolder = null;
                    adapter.selectionPending = true;
                    adapter.notifyDataSetChanged();
                });
            }

            // An edited row is bound to a new holder: the selection moves to it when it is bound.
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (adapter.selectedPosition < positionStart || adapter.selectedPosition >= positionStart + itemCount) return;
                adapter.selectedHolder = null;
                adapter.selectionPending = true;
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.emptyText.setVisibility(playlists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (binding.fragmentContainer.getVisibility() == View.VISIBLE) {
            if (channelsFragment != null && channelsFragment.handleKey(event.getAction(), keyCode)) return true;
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && handleListKey(keyCode)) return true;
        return super.dispatchKeyEvent(event);
    }

    /** The D-pad on the playlist list; false for the keys it leaves alone. */
    public final boolean handleListKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (selectedView != null) return true;
                if (adapter.selectedPosition > 0) {
                    moveSelection(adapter.selectedPosition - 1);
                } else {
                    adapter.resetStyle();
                    selectedView = binding.backButton;
                    selectedView.setBackgroundColor(Color.RED);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selectedView != null) {
                    selectedView.setBackground(null);
                    selectedView = null;
                    moveSelection(Math.max(0, adapter.selectedPosition));
                } else {
                    moveSelection(adapter.selectedPosition + 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The row reads card, edit, delete from left to right.
                if (selectedView == null) adapter.cycleSelectedState(keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
                else {
                    selectedView.setBackground(null);
                    selectedView = findViewById(selectedView == binding.backButton ? ResIds.playlist_add : ResIds.btn_back);
                    selectedView.setBackgroundColor(Color.RED);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (selectedView != null) {
                    selectedView.callOnClick();
                    return true;
                }
                TvPlaylistHolder holder = adapter.selectedHolder;
                if (holder == null) return true;
                if (adapter.selectedState == 1) holder.editButton.callOnClick();
                else if (adapter.selectedState == 2) holder.deleteButton.callOnClick();
                else holder.card.callOnClick();
                return true;
            default:
                return false;
        }
    }

    /** Marks the row at position (card state); a row not laid out yet is marked when it is bound. */
    public final void moveSelection(int position) {
        if (position < 0 || position >= adapter.getItemCount()) return;
        adapter.resetStyle();
        adapter.selectedState = 0;
        adapter.selectedPosition = position;
        adapter.selectedHolder = (TvPlaylistHolder) binding.recyclerView.findViewHolderForAdapterPosition(position);
        if (adapter.selectedHolder != null) adapter.applySelectedStyle();
        else adapter.selectionPending = true;
        binding.recyclerView.scrollToPosition(position);
    }

    /** Closes, in this order, the grid's own search or nested playlist, the grid, the screen. */
    @Override
    public void onBackPressed() {
        if (binding.fragmentContainer.getVisibility() == View.VISIBLE) {
            if (channelsFragment != null && channelsFragment.onBackPressed()) return;
            binding.fragmentContainer.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }
}
