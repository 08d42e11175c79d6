package app.playlist;

import tasks.MarkReadTask;

import res.ColorIds;
import res.ResIds;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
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

/**
 * One click handler shared by several views. action picks the branch and decides how target, item
 * and extra are cast, so mismatched objects throw ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the click handlers below runs.
    public final int action;
    public final Object target;
    public final Object item;
    public final Object extra;

    /**
     * Argument order is target, item, extra, then action last.
     */
    public ActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.target = obj;
        this.item = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        String str;
        switch (this.action) {
            case 0:
                EpisodeAdapter filterState = (EpisodeAdapter) this.target;
                // getClass() makes a null target fail right here instead of deeper in the branch.
                filterState.getClass();
                ChannelSource channelSource = (ChannelSource) this.item;
                String str2 = channelSource.url;
                String str3 = channelSource.type;
                Context context = (Context) filterState.context;
                // For "custom" sources the stored url is appended to DateUtils.customBase; other
                // types use it unchanged. type must not be null.
                if (str3.equals("custom")) {
                    str2 = DateUtils.customBase(context) + channelSource.url;
                }
                String str4 = str2;
                // The first selection creates and attaches a ChannelsFragment with "api" and
                // "type" arguments; later selections reload that same fragment instead of adding
                // another.
                if (((ChannelsFragment) filterState.selected) == null) {
                    ChannelsFragment channelsFragment = new ChannelsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("api", str4);
                    bundle.putString("type", str3);
                    channelsFragment.setArguments(bundle);
                    filterState.selected = channelsFragment;
                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    fragmentManager.getClass();
                    fragmentManager.beginTransaction().add(ResIds.channels_fragment_container, (ChannelsFragment) filterState.selected).commit();
                } else {
                    ((ChannelsFragment) filterState.selected).updateSource(str4, str3);
                }
                ChannelsHost channelsHost = (ChannelsHost) filterState.listener;
                ChannelsFragment channelsFragment2 = (ChannelsFragment) filterState.selected;
                // extra is the title shown in the toolbar and kept as the share text.
                String str5 = (String) this.extra;
                ChannelsState channelsState = channelsHost.state;
                MainActivity mainActivity = channelsState.owner.activity;
                mainActivity.channelsFragment = channelsFragment2;
                mainActivity.currentFragment = channelsFragment2;
                mainActivity.categoryOpen = true;
                mainActivity.categoryLoaded = true;
                mainActivity.detailTitle = str5;
                mainActivity.searchItem.collapseActionView();
                ((TextView) mainActivity.contentBinding.toolbarTitle).setText(str5);
                ((FragmentContainerView) mainActivity.layoutBinding.sportsContainer).setVisibility(8);
                ((FragmentContainerView) mainActivity.layoutBinding.channelsContainer).setVisibility(0);
                mainActivity.showBackNavigation();
                EpisodeAdapter filterState2 = channelsState.filterState;
                ArrayList arrayList = channelsState.allChannels;
                filterState2.getClass();
                // Items are reset to a copy of all channels before refresh, so an earlier filter
                // does not carry over.
                filterState2.items = new ArrayList(arrayList);
                filterState2.refresh();
                return;
            case 1:
                EpisodeAdapter filterState3 = (EpisodeAdapter) this.target;
                // selected must already hold a holder, because its stroke is cleared whenever a
                // different card is clicked.
                ChannelDetailHolder selectedHolder = (ChannelDetailHolder) filterState3.selected;
                ChannelDetailHolder clickedHolder = (ChannelDetailHolder) this.item;
                // Clicking the card that is already selected does nothing; otherwise the highlight
                // stroke moves to the clicked card.
                if (clickedHolder != selectedHolder) {
                    selectedHolder.card.setStrokeColor(0);
                    clickedHolder.card.setStrokeColor(ContextCompat.getColor((Context) filterState3.context, ColorIds.app_color));
                    filterState3.selected = clickedHolder;
                    EpisodeInfo episodeInfo = (EpisodeInfo) this.extra;
                    String str6 = episodeInfo.name;
                    int i = episodeInfo.totalCount;
                    int i2 = episodeInfo.liveCount;
                    int i3 = episodeInfo.upcomingCount;
                    int i4 = episodeInfo.finishedCount;
                    LiveFragment liveFragment = ((StreamListener) filterState3.listener).fragment;
                    // If the episode's total equals the number of all events (the "All" row), all four
                    // counts come from the fragment's own lists. Otherwise the episode's counts
                    // are shown.
                    if (i == liveFragment.allEvents.size()) {
                        liveFragment.updateCounts(liveFragment.allEvents.size(), liveFragment.liveEvents.size(), liveFragment.upcomingEvents.size(), liveFragment.finishedEvents.size());
                    } else {
                        liveFragment.updateCounts(i, i2, i3, i4);
                    }
                    List listFilterEvents = liveFragment.filterEvents(str6);
                    // An empty filter result shows the empty-state view instead of a blank list.
                    if (listFilterEvents.isEmpty()) {
                        ((LinearLayout) liveFragment.binding.noEventLayout).setVisibility(0);
                    } else {
                        ((LinearLayout) liveFragment.binding.noEventLayout).setVisibility(8);
                    }
                    liveFragment.adapter.updateEvents(listFilterEvents);
                    return;
                }
                return;
            case 2:
                MixedListAdapter mixedListAdapter = (MixedListAdapter) this.target;
                mixedListAdapter.getClass();
                NotificationItem notificationItem = (NotificationItem) this.item;
                String str7 = notificationItem.title;
                EventDialog eventDialog = new EventDialog((Context) mixedListAdapter.host);
                eventDialog.title = str7;
                eventDialog.content = notificationItem.content;
                eventDialog.date = notificationItem.date;
                eventDialog.url = notificationItem.url;
                eventDialog.show();
                // Only the first open of an unread item hides the read mark and stores the read
                // state on a background thread. read is set first on the click thread, so repeated
                // clicks start one task at most.
                if (!notificationItem.read) {
                    ((NotificationViewHolder) this.extra).readMark.setVisibility(8);
                    notificationItem.read = true;
                    new Thread(new MarkReadTask(mixedListAdapter, 18, notificationItem)).start();
                    return;
                }
                return;
            case 3:
                // Title and name are always required. The first and second inputs are required
                // only while optionsContainer is visible. Only the first missing field gets an
                // error.
                PlaylistFormBinding playlistFormBinding = (PlaylistFormBinding) this.target;
                String strValueOf = ((TextInputEditText) playlistFormBinding.titleInput).getText().toString();
                if (TextUtils.isEmpty(strValueOf)) {
                    ((TextInputEditText) playlistFormBinding.titleInput).setError("Enter playlist title.");
                    return;
                }
                String strValueOf2 = ((TextInputEditText) playlistFormBinding.urlInput).getText().toString();
                if (TextUtils.isEmpty(strValueOf2)) {
                    ((TextInputEditText) playlistFormBinding.urlInput).setError("Mast not be empty.");
                    return;
                }
                String strValueOf3 = ((TextInputEditText) playlistFormBinding.usernameInput).getText().toString();
                String strValueOf4 = ((TextInputEditText) playlistFormBinding.passwordInput).getText().toString();
                if (((LinearLayout) playlistFormBinding.optionsContainer).getVisibility() == 0) {
                    if (TextUtils.isEmpty(strValueOf3)) {
                        ((TextInputEditText) playlistFormBinding.usernameInput).setError("Mast not be empty.");
                        return;
                    } else if (TextUtils.isEmpty(strValueOf4)) {
                        ((TextInputEditText) playlistFormBinding.passwordInput).setError("Mast not be empty.");
                        return;
                    }
                }
                ((PlaylistEditListener) this.extra).save(strValueOf, strValueOf2, strValueOf3, strValueOf4);
                ((AlertDialog) this.item).dismiss();
                return;
            default:
                // The end icon acts as clear or paste depending on its content description:
                // "Clear" (any case) empties the field, anything else pastes.
                if (((TextInputLayout) this.target).getEndIconContentDescription().toString().equalsIgnoreCase("Clear")) {
                    ((TextInputEditText) this.item).setText("");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) ((Context) this.extra).getSystemService("clipboard");
                // An empty or non-text clipboard pastes "", which still replaces the field's
                // content.
                if (!clipboardManager.hasPrimaryClip() || clipboardManager.getPrimaryClip().getItemCount() <= 0) {
                    str = "";
                } else {
                    CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    str = text != null ? text.toString() : "";
                }
                ((TextInputEditText) this.item).setText(str);
                return;
        }
    }
}
