package app.livetv;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashSet;

import model.Channel;
import model.RawChannel;
import playlist.PlaylistResponse;

/**
 * Work of a ChannelsFragment. Mode 0 (on a background thread) reads the M3U file at the
 * fragment's apiUrl, a path under /storage, and posts the parsed channels to the main thread. Mode
 * 1 (on the main thread) shows the channels of the checked category chip of an Xtream-style
 * playlist: the streams whose category is that chip's, out of the whole playlist.
 */
public final class ChannelsTask implements Runnable {
    public final ChannelsFragment fragment;
    public final int mode;

    public ChannelsTask(ChannelsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final ArrayList<Channel> parsed = ChannelsCallback.readPlaylistFile(fragment.apiUrl, fragment.type);
                fragment.requireActivity().runOnUiThread(() -> new ChannelsCallback(fragment).onChannelsParsed(parsed));
                return;
            }
            default: {
                ChipGroup chipGroup = fragment.binding.chipGroup;
                int index = chipGroup.indexOfChild(chipGroup.findViewById(chipGroup.getCheckedChipId()));
                PlaylistResponse response = fragment.responses == null ? null
                        : (PlaylistResponse) fragment.responses.get(fragment.lastUrl);
                if (index < 0 || response == null || response.streams == null
                        || index >= response.categoryIds.size() || fragment.app.currentChannels == null) {
                    return;
                }
                // Channel ids are the stream ids (see callback.StreamCallback).
                String categoryId = response.categoryIds.get(index);
                HashSet<String> streamIds = new HashSet<>();
                for (RawChannel stream : response.streams) {
                    if (categoryId.equals(stream.categoryId)) streamIds.add(stream.id);
                }
                ArrayList<Channel> channels = new ArrayList<>();
                for (Channel channel : fragment.app.currentChannels) {
                    if (streamIds.contains(channel.id)) channels.add(channel);
                }
                // The category's channels become the list the search filters.
                fragment.allChannels = channels;
                fragment.adapter.replaceItems(channels);
                fragment.binding.recyclerView.scrollToPosition(0);
                boolean empty = channels.isEmpty();
                fragment.binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                fragment.binding.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (!fragment.searchQuery.isEmpty()) fragment.filterChannels(fragment.searchQuery);
            }
        }
    }
}
