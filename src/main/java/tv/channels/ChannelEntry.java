package tv.channels;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import app.livetv.ChannelsCallback;
import model.Channel;
import playlist.PlaylistCallback;
import tvadapters.ChannelAdapter;
import util.DateUtils;

/**
 * Work of the TV channel grid. Mode 0 is the long press on the selected channel (centre held for
 * 500 ms): it asks whether to add the channel to the favourites or remove it. Mode 1 (on a
 * background thread) reads the playlist file under /storage and hands its channels to the main
 * thread. Mode 3 brings the current playlist chip into view once the chip row is laid out.
 */
public final class ChannelEntry implements Runnable {
    public final ChannelsFragment fragment;
    public final int mode;

    public ChannelEntry(ChannelsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                ChannelAdapter adapter = fragment.adapter;
                // A held key posts this again with every repeat: one dialog is enough.
                if (adapter.clickLocked) return;
                if (adapter.selectedIndex < 0 || adapter.selectedIndex >= adapter.items.size()) return;
                Channel channel = adapter.items.get(adapter.selectedIndex);
                // The release of the held key must not also play the channel.
                adapter.clickLocked = true;
                Context context = fragment.requireContext();
                // The same key as the phone's favourites: the links, or "playlist[*]name".
                String key = adapter.highlightUrl == null ? channel.links : adapter.highlightUrl + "[*]" + channel.name;
                boolean stored = DateUtils.hasFavorite(context, channel.name, key, channel.type);
                new AlertDialog.Builder(context)
                        .setTitle((stored ? "Remove" : "Add") + " Favorites")
                        .setMessage("Are you sure you want to " + (stored ? "remove from favorites" : "add in favorites"))
                        .setPositiveButton("Yes", (dialog, which) -> {
                            if (stored) DateUtils.removeFavorite(context, channel.name, key, channel.type);
                            else DateUtils.addFavorite(context, channel.name, key, channel.logo, channel.type);
                        })
                        .setNegativeButton("No", null)
                        .setOnDismissListener(dialog -> adapter.clickLocked = false)
                        .show();
                return;
            }
            case 1: {
                final ArrayList<Channel> parsed = ChannelsCallback.readPlaylistFile(fragment.currentUrl, fragment.playlistType);
                fragment.requireActivity().runOnUiThread(() -> PlaylistCallback.show(fragment, parsed));
                return;
            }
            default: {
                ChipGroup chips = fragment.binding.playlistChipGroup;
                Chip chip = (Chip) chips.getChildAt(fragment.chipIndex);
                if (chip == null) return;
                fragment.selectedChip = chip;
                fragment.binding.playlistScroll.smoothScrollTo(chip.getLeft(), 0);
            }
        }
    }
}
