/*
 * Backs three different RecyclerView lists with one adapter class: sports highlights,
 * notifications and saved playlists. Every override switches on mode and casts the untyped fields
 * to what that mode stores, so a wrong field type fails only at the cast. Highlight rows pick a
 * simple or two-team layout from getItemViewType and load images with Glide. Notification rows
 * show read state and a formatted time. Playlist rows wire a card tap to PlaylistActionListener
 * and an edit button to EditPlaylistClickListener, and PlaylistEditCallback writes edited entries
 * back into this adapter's playlists list.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import res.DrawableIds;
import res.LayoutIds;
import res.ResIds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lannerex.live.PlaylistActivity;
import com.lannerex.live.app.ProApplication;
import com.google.android.material.card.MaterialCardView;

import dialogs.PlaylistLauncher;
import listeners.PlaylistHost;
import model.PlaylistEntry;
import model.PlaylistInfo;
import data.NotificationItem;
import util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Adapter with three row kinds, fixed per instance by mode. The untyped fields change meaning with
 * the mode. In mode 0, host is the Context, notifications is the ProApplication and playlists
 * holds PlaylistInfo. In mode 1, host is the Context, notifications is a List of NotificationItem
 * and playlists is the AppDatabase. In mode 2, host is
 * the PlaylistHost, notifications is the PlaylistActivity and playlists holds PlaylistEntry.
 */
public final class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: highlights, 1: notifications, 2: playlists
    public final int mode;
    public Object host;
    public Object notifications;
    public Object playlists;

    /**
     * Notifications mode sets no fields here, so notifications must be given a List before the
     * list is measured, because getItemCount casts it and calls size.
     */
    public MixedListAdapter() {
        super();
        this.mode = 1;
    }

    public MixedListAdapter(PlaylistActivity playlistActivity, ArrayList playlists, PlaylistHost playlistHost) {
        super();
        this.mode = 2;
        this.notifications = playlistActivity;
        // The playlist list is copied, so later changes to the caller's list do not reach the
        // adapter. PlaylistEditCallback edits this copy in place by index.
        this.playlists = new ArrayList<PlaylistEntry>(playlists);
        this.host = playlistHost;
    }

    /**
     * Highlights mode. The context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    public MixedListAdapter(Context context, ArrayList highlights) {
        super();
        this.mode = 0;
        this.host = context;
        // The application object is taken from the activity and stored in notifications, where
        // playHighlight reads it back.
        this.notifications = (ProApplication) ((FragmentActivity) context).getApplication();
        this.playlists = new ArrayList<PlaylistInfo>(highlights);
    }

    /**
     * Uses host as the Glide context, so it only works while host is a Context, which is true in
     * highlights mode.
     */
    public static void loadImage(MixedListAdapter mixedListAdapter, String url, ImageView imageView) {
        // The icon drawable is shown as a placeholder while the URL loads.
        Glide.with((Context) mixedListAdapter.host).load(url).placeholder(DrawableIds.icon).into(imageView);
    }

    /**
     * Example title: teamAName "Lions" with teamBName "Tigers" gives "Lions vs Tigers". An empty
     * or null teamBName gives just "Lions". This relies on highlights mode, because it casts host to
     * FragmentActivity and notifications to ProApplication.
     */
    public static void playHighlight(MixedListAdapter mixedListAdapter, PlaylistInfo playlistInfo) {
        String title = new StringBuilder().append(playlistInfo.teamAName).append(TextUtils.isEmpty(playlistInfo.teamBName) ? "" : " vs " + playlistInfo.teamBName).toString();
        FragmentActivity activity = (FragmentActivity) mixedListAdapter.host;
        ArrayList links = playlistInfo.links;
        String tag = playlistInfo.tag;
        PlaylistLauncher.openLinks(activity, (ProApplication) mixedListAdapter.notifications, title, links, tag, true);
    }

    @Override
    public final int getItemCount() {
        int size;
        // Highlights and playlists modes both count the playlists list, while notifications mode
        // counts the notifications list.
        switch (this.mode) {
            case 0:
                size = ((ArrayList) this.playlists).size();
                return size;
            case 1:
                return ((List) this.notifications).size();
            default:
                return ((ArrayList) this.playlists).size();
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every mode uses the position as the item ID.
        switch (this.mode) {
            case 0:
                return (long) position;
            case 1:
                return (long) position;
            default:
                return (long) position;
        }
    }

    /**
     * In highlights mode the result is 1 when teamBName is non-empty and 0 otherwise; onCreateViewHolder
     * creates the two-team card for any value other than 0. The other modes return the position,
     * which onCreateViewHolder does not read.
     */
    @Override
    public final int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                return !TextUtils.isEmpty(((PlaylistInfo) ((ArrayList) this.playlists).get(position)).teamBName) ? 1 : 0;
            case 1:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                PlaylistInfo info = (PlaylistInfo) ((ArrayList) this.playlists).get(i);
                // The holder class, fixed by onCreateViewHolder from the view type, decides which
                // highlight layout is filled.
                if (viewHolder instanceof EventFullHolder) {
                    EventFullHolder eventFullHolder = (EventFullHolder) viewHolder;
                    // Example: label "Final" and subLabel "Group A" give the header "Final | Group
                    // A".
                    String header = info.label + " | " + info.subLabel;
                    TextView headerView = eventFullHolder.topText;
                    headerView.setText(header);
                    headerView.setSelected(true);
                    String teamA = info.teamAName;
                    TextView teamAView = eventFullHolder.teamAName;
                    teamAView.setText(teamA);
                    String teamB = info.teamBName;
                    TextView teamBView = eventFullHolder.teamBName;
                    teamBView.setText(teamB);
                    teamAView.setSelected(true);
                    teamBView.setSelected(true);
                    // Only the part before the first '|' of the converted value is shown
                    String fullDate = DateUtils.convertDateTime(info.date + "|12:00:00").split("\\|")[0];
                    eventFullHolder.dateText.setText(fullDate);
                    String eventLogo = info.eventLogo;
                    ImageView eventLogoView = eventFullHolder.eventLogo;
                    // Each holder keeps the adapter it was created with, and loadImage uses that
                    // adapter's host as the Glide context.
                    MixedListAdapter owner = eventFullHolder.adapter;
                    loadImage(owner, eventLogo, eventLogoView);
                    loadImage(owner, info.teamALogo, eventFullHolder.teamALogo);
                    loadImage(owner, info.teamBLogo, eventFullHolder.teamBLogo);
                    // The card listener is rebuilt on each bind, so it carries this row's
                    // PlaylistInfo.
                    ChannelClickListener fullClickListener = new ChannelClickListener(eventFullHolder, 3, info);
                    eventFullHolder.card.setOnClickListener(fullClickListener);
                    return;
                }
                EventSimpleHolder eventSimpleHolder = (EventSimpleHolder) viewHolder;
                String name = info.teamAName;
                TextView nameView = eventSimpleHolder.nameText;
                nameView.setText(name);
                nameView.setSelected(true);
                // This is the same conversion as the two-team card: the date gets a fixed noon
                // time appended, and only the text before the first '|' of the result is shown.
                String simpleDate = DateUtils.convertDateTime(info.date + "|12:00:00").split("\\|")[0];
                TextView simpleDateView = eventSimpleHolder.dateText;
                simpleDateView.setText(simpleDate);
                // It is set on every bind because holders are reused.
                simpleDateView.setVisibility(View.VISIBLE);
                String teamLogo = info.teamALogo;
                ImageView teamLogoView = eventSimpleHolder.imageView;
                loadImage(eventSimpleHolder.adapter, teamLogo, teamLogoView);
                ChannelClickListener simpleClickListener = new ChannelClickListener(eventSimpleHolder, 4, info);
                eventSimpleHolder.card.setOnClickListener(simpleClickListener);
                return;
            case 1:
                NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
                NotificationItem notificationItem = (NotificationItem) ((List) this.notifications).get(i);
                // Both visibility states are set because a reused holder may still show the mark
                // from an unread item.
                if (notificationItem.read) {
                    notificationViewHolder.readMark.setVisibility(View.GONE);
                } else {
                    notificationViewHolder.readMark.setVisibility(View.VISIBLE);
                }
                TextView titleView = notificationViewHolder.title;
                String title = notificationItem.title;
                titleView.setText(title);
                String content = notificationItem.content;
                notificationViewHolder.content.setText(content);
                // Any exception while formatting is swallowed, so the date view keeps whatever
                // text it showed before.
                try {
                    // The timestamp is read as milliseconds since the epoch and formatted in the
                    // device's default time zone as day, month, year and 24-hour time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                    String formatted = simpleDateFormat.format(new Date(notificationItem.timestamp));
                    TextView textView = notificationViewHolder.date;
                    textView.setText(formatted);
                } catch (Exception e) {
                }
                // A fresh ActionClickListener is attached on each bind with this item and holder.
                ActionClickListener actionClickListener = new ActionClickListener(this, notificationItem, notificationViewHolder, 2);
                notificationViewHolder.card.setOnClickListener(actionClickListener);
                return;
            default:
                PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) viewHolder;
                // Rows are read from playlists, the copy made in the playlists-mode constructor.
                PlaylistEntry entry = (PlaylistEntry) ((ArrayList) this.playlists).get(i);
                String playlistName = entry.name;
                // Only the name is shown on the row; the URL and credentials go only to the two
                // listeners.
                playlistViewHolder.title.setText(playlistName);
                // A card tap hands the entry's URL, name and credentials to PlaylistActionListener
                // action 0, which loads them into the activity's channels fragment.
                PlaylistActionListener actionListener = new PlaylistActionListener(this, entry.url, playlistName, entry.username, entry.password, 0);
                playlistViewHolder.card.setOnClickListener(actionListener);
                // The edit button captures index i at bind time. PlaylistEditCallback later
                // replaces the entry at that index and calls notifyItemChanged on it.
                EditPlaylistClickListener editListener = new EditPlaylistClickListener(i, 0, this, entry, playlistName, entry.url, entry.username, entry.password);
                playlistViewHolder.editButton.setOnClickListener(editListener);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is only read in highlights mode; notifications and playlists each inflate a
        // single layout.
        switch (this.mode) {
            case 0:
                // Type 0 from getItemViewType means there is no second team, giving the simple
                // event card. Any other value gives the highlight card.
                if (viewType == 0) {
                    return new EventSimpleHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_event2, viewGroup, false));
                }
                return new EventFullHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_highlight, viewGroup, false));
            case 1:
                View notificationView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_noti, viewGroup, false);
                NotificationViewHolder notificationViewHolder = new NotificationViewHolder(notificationView);
                // Holder views are looked up once here and stored on the holder, so binding needs
                // no findViewById calls.
                notificationViewHolder.card = (MaterialCardView) notificationView.findViewById(ResIds.noti_card);
                notificationViewHolder.title = (TextView) notificationView.findViewById(ResIds.title);
                notificationViewHolder.content = (TextView) notificationView.findViewById(ResIds.content);
                notificationViewHolder.date = (TextView) notificationView.findViewById(ResIds.date);
                notificationViewHolder.readMark = notificationView.findViewById(ResIds.read);
                return notificationViewHolder;
            default:
                View playlistView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_playlist, viewGroup, false);
                PlaylistViewHolder playlistViewHolder = new PlaylistViewHolder(playlistView);
                playlistViewHolder.card = (CardView) playlistView.findViewById(ResIds.playlist_card);
                playlistViewHolder.title = (TextView) playlistView.findViewById(ResIds.playlist_name);
                playlistViewHolder.editButton = (ImageButton) playlistView.findViewById(ResIds.edit_btn);
                return playlistViewHolder;
        }
    }
}
