package com.lannerex.live;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.livetv.ChannelsFragment;
import app.playlist.MixedListAdapter;
import bindings.PlaylistBinding;
import listeners.PlaylistHost;
import model.PlaylistEntry;
import ui.DialogHelper;
import util.DateUtils;

/**
 * The saved playlists: listed (MixedListAdapter mode 2), added and edited in a form, and opened
 * into a channel grid (ChannelsFragment) on the same screen; back closes the grid again.
 */
public class PlaylistActivity extends AppCompatActivity {
    public static final String TITLE = "Playlists";
    public PlaylistBinding binding;
    public PlaylistHost host;
    public MixedListAdapter adapter;
    public ArrayList<PlaylistEntry> playlists;
    public ChannelsFragment channelsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.titleText.setText(TITLE);
        host = new PlaylistHost(this);
        playlists = DateUtils.readPlaylists(this);
        adapter = new MixedListAdapter(this, playlists, host);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        showEmptyState();
        binding.addButton.setOnClickListener(view -> DialogHelper.showPlaylistDialog(this, "Add Playlist", "Save", "", "", "", "", false, host, null));
        binding.backButton.setOnClickListener(view -> onBackPressed());
    }

    public final void showEmptyState() {
        binding.emptyText.setVisibility(playlists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** With a playlist open, back returns to the list; the grid is kept for the next open. */
    @Override
    public void onBackPressed() {
        if (binding.fragmentContainer.getVisibility() == View.VISIBLE) {
            binding.fragmentContainer.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.addButton.setVisibility(View.VISIBLE);
            binding.titleText.setText(TITLE);
            return;
        }
        super.onBackPressed();
    }
}
