/*
 * One click listener whose action code picks among five unrelated handlers. target, item and extra
 * are plain Objects that each case casts to the types it expects, so a listener must be built with
 * the object types that match its action or onClick throws ClassCastException. Action 0 opens or
 * updates a channels fragment for a sports source and switches MainActivity to its category view.
 * Action 1 moves the selection between category cards and refilters LiveFragment's events. Action
 * 2 shows a notification in a dialog and marks it read. Action 3 checks and saves the playlist
 * form, and any other value clears a text field or pastes the clipboard into it.
 */
package app.playlist;

import tasks.MarkReadTask;

import res.ColorIds;
import res.ResIds;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.livetv.ChannelsFragment;
import livetv.ChannelsHost;
import livetv.ChannelsState;
import app.livetv.LiveFragment;
import app.livetv.StreamListener;

import com.lannerex.live.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import model.ChannelSource;
import model.EpisodeInfo;
import episodes.EpisodeAdapter;
import data.NotificationItem;
import bindings.PlaylistFormBinding;
import util.DateUtils;
import dialogs.EventDialog;
import dialogs.PlaylistEditListener;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the click handlers below runs.
    public final int action;
    /**
     * An EpisodeAdapter for actions 0 and 1, a MixedListAdapter for 2, a PlaylistFormBinding for
     * 3, and a TextInputLayout for any other action.
     */
    public final Object target;
    /**
     * A ChannelSource for 0, the clicked ChannelDetailHolder for 1, a NotificationItem for 2, the
     * AlertDialog to dismiss for 3, and otherwise the TextInputEditText to fill.
     */
    public final Object item;
    /**
     * A title String for 0, an EpisodeInfo for 1, a NotificationViewHolder for 2, a
     * PlaylistEditListener for 3, and otherwise a Context used to reach the clipboard service.
     */
    public final Object extra;

    /**
     * The action code comes last in the argument list, after the three payload objects, so
     * argument order must not be confused with field order.
     */
    public ActionClickListener(Object target, Object item, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Set and read only by the default branch.
        String clip;
        switch (this.action) {
            case 0:
                EpisodeAdapter sportsAdapter = (EpisodeAdapter) this.target;
                ChannelSource channelSource = (ChannelSource) this.item;
                String url = channelSource.url;
                String type = channelSource.type;
                Context context = sportsAdapter.context;
                // For a "custom" source the stored url is appended to
                // DateUtils.customBase(context); for example a url of "/list" becomes customBase
                // plus "/list". Any other type uses the url as stored.
                if (type.equals("custom")) {
                    url = DateUtils.customBase(context) + channelSource.url;
                }
                // The adapter's selected slot holds the single ChannelsFragment. The first click
                // creates it with api and type arguments and adds it to
                // channels_fragment_container. Later clicks call updateSource on the same fragment
                // instead of adding another one.
                if (sportsAdapter.selected == null) {
                    ChannelsFragment channelsFragment = new ChannelsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("api", url);
                    bundle.putString("type", type);
                    channelsFragment.setArguments(bundle);
                    sportsAdapter.selected = channelsFragment;
                    // The adapter's context must be a FragmentActivity; the cast fails otherwise.
                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(ResIds.channels_fragment_container, (ChannelsFragment) sportsAdapter.selected).commit();
                } else {
                    ((ChannelsFragment) sportsAdapter.selected).updateSource(url, type);
                }
                // The adapter's listener is cast to ChannelsHost only to reach the MainActivity
                // through its state's owner.
                ChannelsHost channelsHost = (ChannelsHost) sportsAdapter.listener;
                ChannelsFragment fragment = (ChannelsFragment) sportsAdapter.selected;
                // extra is the title shown in the toolbar and kept as detailTitle.
                String title = (String) this.extra;
                ChannelsState channelsState = channelsHost.state;
                MainActivity mainActivity = channelsState.owner.activity;
                // Both channelsFragment and currentFragment point at the same fragment, and the
                // two category flags are set together before the sports container is swapped for
                // the channels container.
                mainActivity.channelsFragment = fragment;
                mainActivity.currentFragment = fragment;
                mainActivity.categoryOpen = true;
                mainActivity.categoryLoaded = true;
                mainActivity.detailTitle = title;
                mainActivity.searchItem.collapseActionView();
                mainActivity.contentBinding.toolbarTitle.setText(title);
                mainActivity.layoutBinding.sportsContainer.setVisibility(View.GONE);
                mainActivity.layoutBinding.channelsContainer.setVisibility(View.VISIBLE);
                mainActivity.showBackNavigation();
                EpisodeAdapter gridAdapter = channelsState.adapter;
                // The grid adapter gets a new list copied from allChannels, so later changes to
                // its items do not alter channelsState.allChannels.
                gridAdapter.items = new ArrayList(channelsState.allChannels);
                gridAdapter.refresh();
                return;
            case 1:
                EpisodeAdapter categoryAdapter = (EpisodeAdapter) this.target;
                ChannelDetailHolder selectedHolder = (ChannelDetailHolder) categoryAdapter.selected;
                ChannelDetailHolder clickedHolder = (ChannelDetailHolder) this.item;
                // Clicking the card that is already selected does nothing. Otherwise the highlight
                // stroke moves from the old card to the clicked one, and selected is updated so
                // the next click compares against it.
                if (clickedHolder != selectedHolder) {
                    selectedHolder.card.setStrokeColor(Color.TRANSPARENT);
                    clickedHolder.card.setStrokeColor(ContextCompat.getColor(categoryAdapter.context, ColorIds.app_color));
                    categoryAdapter.selected = clickedHolder;
                    EpisodeInfo episodeInfo = (EpisodeInfo) this.extra;
                    String category = episodeInfo.name;
                    int total = episodeInfo.totalCount;
                    int live = episodeInfo.liveCount;
                    int upcoming = episodeInfo.upcomingCount;
                    int finished = episodeInfo.finishedCount;
                    // The adapter's listener is a StreamListener whose fragment owns the event
                    // lists and the views shown here.
                    LiveFragment liveFragment = ((StreamListener) categoryAdapter.listener).fragment;
                    // If the episode's total equals the number of all events (the "All" row), all four
                    // counts come from the fragment's own lists. Otherwise the episode's counts
                    // are shown.
                    if (total == liveFragment.allEvents.size()) {
                        // For example, with 40 events in allEvents, a row whose totalCount is 40
                        // shows the sizes of allEvents, liveEvents, upcomingEvents and
                        // finishedEvents. A row whose totalCount is 12 shows its own 12 and its
                        // own split.
                        liveFragment.updateCounts(liveFragment.allEvents.size(), liveFragment.liveEvents.size(), liveFragment.upcomingEvents.size(), liveFragment.finishedEvents.size());
                    } else {
                        liveFragment.updateCounts(total, live, upcoming, finished);
                    }
                    // filterEvents(category) gives the rows to show. An empty result reveals
                    // noEventLayout, and the event list is replaced in both cases.
                    List events = liveFragment.filterEvents(category);
                    if (events.isEmpty()) {
                        liveFragment.binding.noEventLayout.setVisibility(View.VISIBLE);
                    } else {
                        liveFragment.binding.noEventLayout.setVisibility(View.GONE);
                    }
                    liveFragment.adapter.updateEvents(events);
                    return;
                }
                return;
            case 2:
                MixedListAdapter mixedListAdapter = (MixedListAdapter) this.target;
                NotificationItem notificationItem = (NotificationItem) this.item;
                String notificationTitle = notificationItem.title;
                // The adapter's host must be a Context to build the dialog; the dialog is filled
                // field by field before show().
                EventDialog eventDialog = new EventDialog((Context) mixedListAdapter.host);
                eventDialog.title = notificationTitle;
                eventDialog.content = notificationItem.content;
                eventDialog.date = notificationItem.date;
                eventDialog.url = notificationItem.url;
                eventDialog.show();
                // Only an unread item changes: its read mark is hidden and read is set on the UI
                // thread right away, then MarkReadTask runs on a new thread. A second click on the
                // same item therefore skips both steps.
                if (!notificationItem.read) {
                    ((NotificationViewHolder) this.extra).readMark.setVisibility(View.GONE);
                    notificationItem.read = true;
                    new Thread(new MarkReadTask(mixedListAdapter, 18, notificationItem)).start();
                    return;
                }
                return;
            case 3:
                // The title and the address are always required; the username and password only
                // while optionsContainer is visible. Only the first missing field gets an
                // error.
                PlaylistFormBinding playlistFormBinding = (PlaylistFormBinding) this.target;
                // Each check returns at once, which leaves the dialog open with the error shown on
                // that field.
                String playlistName = playlistFormBinding.titleInput.getText().toString();
                if (TextUtils.isEmpty(playlistName)) {
                    playlistFormBinding.titleInput.setError("Enter playlist title.");
                    return;
                }
                String playlistUrl = playlistFormBinding.urlInput.getText().toString();
                if (TextUtils.isEmpty(playlistUrl)) {
                    playlistFormBinding.urlInput.setError("Mast not be empty.");
                    return;
                }
                String username = playlistFormBinding.usernameInput.getText().toString();
                String password = playlistFormBinding.passwordInput.getText().toString();
                // The username and password are always read but are only checked while
                // optionsContainer is shown; when it is hidden they pass to save as typed,
                // possibly empty.
                if (playlistFormBinding.optionsContainer.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(username)) {
                        playlistFormBinding.usernameInput.setError("Mast not be empty.");
                        return;
                    } else if (TextUtils.isEmpty(password)) {
                        playlistFormBinding.passwordInput.setError("Mast not be empty.");
                        return;
                    }
                }
                ((PlaylistEditListener) this.extra).save(playlistName, playlistUrl, username, password);
                ((AlertDialog) this.item).dismiss();
                return;
            default:
                // The end icon's content description picks the mode: "Clear", in any letter case,
                // empties the field, and anything else pastes.
                if (((TextInputLayout) this.target).getEndIconContentDescription().toString().equalsIgnoreCase("Clear")) {
                    ((TextInputEditText) this.item).setText("");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) ((Context) this.extra).getSystemService(Context.CLIPBOARD_SERVICE);
                // If there is no clip, the clip has no items, or the first item has no text, the
                // field is set to an empty string, which replaces what was typed.
                if (!clipboardManager.hasPrimaryClip() || clipboardManager.getPrimaryClip().getItemCount() <= 0) {
                    clip = "";
                } else {
                    CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    clip = text != null ? text.toString() : "";
                }
                ((TextInputEditText) this.item).setText(clip);
                return;
        }
    }
}
