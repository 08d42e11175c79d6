/*
 * Opens a saved playlist in a channels fragment after a row tap. It turns the stored URL and
 * credentials into a request URL. It then either creates the host activity's channels fragment on
 * first use or hands the new source to the existing one, and swaps the activity's list view for
 * the fragment container. Action 0 serves the phone PlaylistActivity and passes values through
 * fragment arguments. Other actions serve TvPlaylistActivity and pass values through an
 * activity-scoped PlaylistViewModel.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import res.ResIds;
import core.TvPlaylistContext;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.lannerex.live.PlaylistActivity;
import com.lannerex.live.tv.TvPlaylistActivity;

import common.UrlUtils;
import app.livetv.ChannelsFragment;
import listeners.PlaylistHost;
import app.tv.list.TvPlaylistAdapter;
import viewmodel.PlaylistViewModel;

/**
 * Action 0 expects a MixedListAdapter whose host is a PlaylistHost. Any other action expects a
 * TvPlaylistAdapter as the adapter.
 */
public final class PlaylistActionListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final String url;
    public final String title;
    public final String username;
    public final String password;

    public PlaylistActionListener(RecyclerView.Adapter adapter, String url, String title, String username, String password, int action) {
        this.action = action;
        this.adapter = adapter;
        this.url = url;
        this.title = title;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MixedListAdapter listAdapter = (MixedListAdapter) this.adapter;
                PlaylistActivity playlistActivity = (PlaylistActivity) ((PlaylistHost) listAdapter.host).activity;
                playlistActivity.binding.titleText.setText(this.title);
                String username = this.username;
                boolean empty = TextUtils.isEmpty(username);
                String url = this.url;
                // A null or empty username leaves the URL as stored. Otherwise "/player_api.php"
                // is added only if absent, and then the username query follows. Example: URL "X"
                // with username "u" becomes "X/player_api.php?username=u&password=" before it goes
                // to UrlUtils.appendAll with the password.
                if (!empty) {
                    if (!url.contains("/player_api.php")) {
                        url = url.concat("/player_api.php");
                    }
                    url = UrlUtils.appendAll(new StringBuilder().append(url).append("?username=").append(username).append("&password="), this.password, "/[");
                }
                ChannelsFragment channelsFragment = playlistActivity.channelsFragment;
                // The fragment is created once and kept on the activity. Later taps call
                // updateSource on it instead of adding another one.
                if (channelsFragment == null) {
                    channelsFragment = new ChannelsFragment();
                    Bundle bundle = new Bundle();
                    // The new fragment receives the URL under "api" and the type "m3u" in its
                    // arguments.
                    bundle.putString("api", url);
                    bundle.putString("type", "m3u");
                    channelsFragment.setArguments(bundle);
                    playlistActivity.channelsFragment = channelsFragment;
                    FragmentManager fragmentManager = playlistActivity.getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(ResIds.fragment_container, playlistActivity.channelsFragment).commit();
                    // Both branches end with the add button and content hidden and the fragment
                    // container shown.
                    playlistActivity.binding.addButton.setVisibility(View.GONE);
                    playlistActivity.binding.contentLayout.setVisibility(View.GONE);
                    playlistActivity.binding.fragmentContainer.setVisibility(View.VISIBLE);
                } else {
                    channelsFragment.updateSource(url, "m3u");
                    playlistActivity.binding.addButton.setVisibility(View.GONE);
                    playlistActivity.binding.contentLayout.setVisibility(View.GONE);
                    playlistActivity.binding.fragmentContainer.setVisibility(View.VISIBLE);
                }
                return;
            default:
                TvPlaylistContext playlistContext = ((TvPlaylistAdapter) this.adapter).callbacks;
                String tvUsername = this.username;
                boolean tvEmpty = TextUtils.isEmpty(tvUsername);
                String tvUrl = this.url;
                // This path appends "/player_api.php?username=" without checking whether the URL
                // already contains that path. Example: URL "X" and username "u" give
                // "X/player_api.php?username=u&password=" before UrlUtils.appendAll.
                if (!tvEmpty) {
                    tvUrl = UrlUtils.appendAll(new StringBuilder().append(tvUrl).append("/player_api.php?username=").append(tvUsername).append("&password="), this.password, "/[");
                }
                TvPlaylistActivity tvActivity = (TvPlaylistActivity) playlistContext.activity;
                tv.channels.ChannelsFragment tvFragment = tvActivity.channelsFragment;
                String tvTitle = this.title;
                if (tvFragment == null) {
                    // ViewModelProvider scoped to the activity returns the same PlaylistViewModel
                    // for that activity. The title, URL and type set here are therefore available
                    // to anything that obtains the view model from the same activity.
                    PlaylistViewModel viewModel = new ViewModelProvider(tvActivity).get(PlaylistViewModel.class);
                    viewModel.title = tvTitle;
                    viewModel.url = tvUrl;
                    viewModel.type = "m3u";
                    tvActivity.channelsFragment = new tv.channels.ChannelsFragment();
                    FragmentManager tvFragmentManager = tvActivity.getSupportFragmentManager();
                    tvFragmentManager.beginTransaction().add(ResIds.fragment_container, tvActivity.channelsFragment).commit();
                    tvActivity.binding.contentLayout.setVisibility(View.GONE);
                    tvActivity.binding.refreshLayout.setVisibility(View.GONE);
                    tvActivity.binding.fragmentContainer.setVisibility(View.VISIBLE);
                } else {
                    // An existing fragment gets the new title, URL and type directly through
                    // openPlaylist.
                    tvFragment.openPlaylist(tvTitle, tvUrl, "m3u");
                    tvActivity.binding.contentLayout.setVisibility(View.GONE);
                    tvActivity.binding.refreshLayout.setVisibility(View.GONE);
                    tvActivity.binding.fragmentContainer.setVisibility(View.VISIBLE);
                }
                View selectedView = tvActivity.selectedView;
                // After either branch, the activity's selectedView, when set, loses its
                // background.
                if (selectedView != null) {
                    selectedView.setBackground(null);
                }
                return;
        }
    }
}
