/*
 * Handles clicks for four kinds of rows, chosen by action: phone stream links, TV channels, TV
 * event categories and TV stream links. A link click moves the highlight from the adapter's stored
 * holder to the clicked one and cleans the link's URL. It then stores the URL, param, extra and
 * kind on the player activity and starts playback there. A channel click marks the row selected
 * and opens TvPlayerActivity with the channel's links. A category click restyles the old and new
 * cards, then refilters and recounts the SeriesFragment's event list.
 */
package app.playlist;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import res.ColorIds;
import res.DrawableIds;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.lannerex.live.PlayerActivity;
import com.lannerex.live.tv.TvPlayerActivity;

import model.EpisodeInfo;
import model.Channel;
import model.LinkInfo;
import tvadapters.ChannelAdapter;
import tvadapters.ChannelViewHolder;
import tvadapters.TvCategoryHolder;
import app.tv.list.TvEventAdapter;
import tvadapters.TvLinkHolder;
import tvadapters.TvSelectorAdapter;
import tv.channels.ChipSelectionListener;
import tv.channels.SeriesFragment;
import tvplayer.TvPlayerHost;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    // Selects which adapter and holder types this listener works with
    public final int action;
    public final RecyclerView.Adapter<?> adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final Object data;

    /**
     * Argument order differs from the other listeners here: adapter, holder, position, data, then
     * action. data must match the action: LinkInfo for 0 and the default, Channel for 1,
     * EpisodeInfo for 2.
     */
    public ItemClickListener(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder viewHolder, int position, Object data, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = viewHolder;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LinkAdapter linkAdapter = (LinkAdapter) this.adapter;
                // The previous highlight is reset before the new one is drawn. selectedHolder must
                // already be set, which LinkAdapter.onBindViewHolder does when it binds the selected row.
                linkAdapter.selectedHolder.button.setBackgroundResource(linkAdapter.portrait ? DrawableIds.links_bg_potrait : DrawableIds.links_bg);
                LinkViewHolder clickedLinkHolder = (LinkViewHolder) this.holder;
                clickedLinkHolder.button.setBackgroundResource(DrawableIds.links_bg_stroke);
                linkAdapter.selectedPosition = this.position;
                linkAdapter.selectedHolder = clickedLinkHolder;
                LinkInfo link = (LinkInfo) this.data;
                // Backslashes, closing brackets and double quotes are removed from the URL, so for
                // example the text "a\/b"] becomes a/b.
                String url = link.url.replaceAll("\\\\", "").replaceAll("]", "").replaceAll("\"", "");
                String param = link.param;
                String extra = link.extra;
                int kind = link.kind;
                PlayerActivity playerActivity = ((PlayerActivity) linkAdapter.listener.activity);
                // The values are kept on the activity as well as passed to startPlayback, so the
                // activity still holds the current stream's URL, param, extra and kind after this
                // call.
                playerActivity.currentUrl = url;
                playerActivity.currentDrmScheme = param;
                playerActivity.currentDrmKey = extra;
                playerActivity.currentKind = kind;
                playerActivity.startPlayback(url, param, extra, null);
                return;
            case 1:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.adapter;
                ChannelViewHolder channelHolder = (ChannelViewHolder) this.holder;
                int channelPosition = this.position;
                // The row is marked selected in the adapter before TvPlayerActivity starts, and
                // the same position is also sent as the position extra.
                channelAdapter.selectItem(channelHolder, channelPosition);
                Channel channel = (Channel) this.data;
                String links = channel.links;
                String type = channel.type;
                // isEncoded is true only when the channel type is exactly "custom". Any other
                // type, including a different letter case, sends false.
                boolean isEncoded = type.equals("custom");
                Context channelContext = channelAdapter.context;
                Intent intent = new Intent(channelContext, TvPlayerActivity.class);
                intent.putExtra("links", links);
                intent.putExtra("isEncoded", isEncoded);
                intent.putExtra("position", channelPosition);
                channelContext.startActivity(intent);
                return;
            case 2:
                TvSelectorAdapter categoryAdapter = (TvSelectorAdapter) this.adapter;
                TvCategoryHolder previousHolder = (TvCategoryHolder) categoryAdapter.selectedHolder;
                TvCategoryHolder clickedHolder = (TvCategoryHolder) this.holder;
                // Clicking the category that is already selected does nothing, so the list is not
                // refiltered.
                if (clickedHolder != previousHolder) {
                    View previousCard = previousHolder.card;
                    int backgroundColor = ColorIds.event_background;
                    Context context = categoryAdapter.context;
                    previousCard.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor)));
                    (((TvCategoryHolder) categoryAdapter.selectedHolder)).card.setStrokeColor(Color.TRANSPARENT);
                    clickedHolder.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorIds.tv_focused_color)));
                    int strokeColor = ContextCompat.getColor(context, ColorIds.app_color);
                    clickedHolder.card.setStrokeColor(strokeColor);
                    // The stroke reset above reads selectedHolder, so it must still hold the
                    // previous holder at that point. It is moved to the clicked holder only
                    // afterwards.
                    categoryAdapter.selectedHolder = clickedHolder;
                    categoryAdapter.selectedPosition = this.position;
                    EpisodeInfo category = (EpisodeInfo) this.data;
                    String categoryName = category.name;
                    int totalCount = category.totalCount;
                    int liveCount = category.liveCount;
                    int upcomingCount = category.upcomingCount;
                    int finishedCount = category.finishedCount;
                    SeriesFragment fragment = ((ChipSelectionListener) categoryAdapter.listener).owner;
                    // When the category's total equals the size of the full list, the counts come
                    // from the fragment's own four lists instead of the category. Example: with 40
                    // events in all, a category totalling 40 shows the list sizes. A category
                    // totalling 12 shows 12 and its own live, upcoming and finished counts.
                    if (totalCount == fragment.eventLists.all.size()) {
                        fragment.updateCounts(fragment.eventLists.all.size(), fragment.eventLists.live.size(), fragment.eventLists.upcoming.size(), fragment.eventLists.finished.size());
                    } else {
                        fragment.updateCounts(totalCount, liveCount, upcomingCount, finishedCount);
                    }
                    // visibleItems is replaced before the empty check. The empty view is shown
                    // only when the filter for this category name returns no items.
                    fragment.visibleItems = fragment.filterItems(categoryName);
                    if (fragment.visibleItems.isEmpty()) {
                        fragment.binding.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.binding.emptyView.setVisibility(View.GONE);
                    }
                    TvEventAdapter itemAdapter = fragment.adapter;
                    List items = fragment.visibleItems;
                    // The adapter gets the fragment's banner ad and banner action along with the
                    // filtered items.
                    itemAdapter.setData(fragment.bannerAd, fragment.bannerAction, items);
                }
                return;
            default:
                TvSelectorAdapter linkSelector = (TvSelectorAdapter) this.adapter;
                TvLinkHolder selectedLinkHolder = (TvLinkHolder) linkSelector.selectedHolder;
                // selectedHolder may be null here, but activeHolder is used without a check and
                // must already be set.
                if (selectedLinkHolder != null) {
                    selectedLinkHolder.button.setBackgroundResource(DrawableIds.links_bg);
                }
                ((TvLinkHolder) linkSelector.activeHolder).button.setBackgroundResource(DrawableIds.links_bg);
                TvLinkHolder clickedTvLinkHolder = (TvLinkHolder) this.holder;
                clickedTvLinkHolder.button.setBackgroundResource(DrawableIds.links_bg_stroke);
                // The selected and active position and holder all move to the clicked row, so the
                // next click resets this row's background.
                linkSelector.selectedPosition = this.position;
                linkSelector.activePosition = this.position;
                linkSelector.activeHolder = clickedTvLinkHolder;
                linkSelector.selectedHolder = clickedTvLinkHolder;
                LinkInfo tvLink = (LinkInfo) this.data;
                // This is the same cleanup as the phone link path: backslashes, ']' and double
                // quotes are removed before the URL is stored and played.
                String tvUrl = tvLink.url.replaceAll("\\\\", "").replaceAll("]", "").replaceAll("\"", "");
                String tvParam = tvLink.param;
                String tvExtra = tvLink.extra;
                int tvKind = tvLink.kind;
                TvPlayerActivity tvPlayerActivity = ((TvPlayerActivity) ((TvPlayerHost) linkSelector.listener).activity);
                tvPlayerActivity.currentUrl = tvUrl;
                tvPlayerActivity.currentDrmScheme = tvParam;
                tvPlayerActivity.currentDrmKey = tvExtra;
                tvPlayerActivity.currentKind = tvKind;
                tvPlayerActivity.startPlayback(tvUrl, tvParam, tvExtra, null);
                return;
        }
    }
}
