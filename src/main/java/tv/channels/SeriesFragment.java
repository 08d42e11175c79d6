package tv.channels;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.lannerex.live.app.ProApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.tv.list.TvBannerHolder;
import app.tv.list.TvEventAdapter;
import app.tv.list.TvEventCardItemHolder;
import databinding.SeriesBinding;
import callbacks.ResponseCallback;
import model.AppDetail;
import model.EpisodeInfo;
import model.Event;
import res.ColorIds;
import res.LayoutIds;
import tvadapters.TvCategoryHolder;
import tvadapters.TvSelectorAdapter;
import util.DateUtils;

/**
 * The TV events screen. It loads app.json and splits its events into All / Live / Upcoming /
 * Finished (the chips, with counts); the category row (TvSelectorAdapter, with each category's
 * count) narrows the chosen list; the events are listed by TvEventAdapter with the config's banner
 * as one of the rows. Long lists are shown a page at a time, the next page joining while the list
 * is scrolled to its end (PaginationScrollListener); the category row pages the same way.
 * D-pad: focusArea 0 is the chip row, 1 the category row, 2 the event list, -1 outside this screen.
 */
public class SeriesFragment extends BaseFragment implements ResponseCallback {
    public static final int PAGE_SIZE = 20;

    public SeriesBinding binding;
    public TvEventAdapter adapter;
    public TvSelectorAdapter categoryAdapter;
    public ChipSelectionListener chipListener;
    public LinearLayoutManager layoutManager;
    public LinearLayoutManager categoryLayoutManager;

    /** The events of the config by state, as Event.splitByStatus gives them. */
    public final EventLists eventLists = new EventLists();
    /** The list of the checked chip; filterType says which (0 all, 1 live, 2 upcoming, 3 finished). */
    public List<Event> sourceItems = eventLists.all;
    public int filterType;
    /** The chosen category ("All" for every category). */
    public String selectedCategory = "All";
    /** Every event of sourceItems that matches, and the pages of them shown so far. */
    public List<Event> matchedItems = new ArrayList<>();
    public List<Event> visibleItems = new ArrayList<>();
    /** Every category with its counts, and the pages of them shown in the category row. */
    public ArrayList<EpisodeInfo> categories = new ArrayList<>();
    public ArrayList<EpisodeInfo> shownCategories = new ArrayList<>();
    /** The config's banner (an image URL or Base64 HTML) and the link it opens. */
    public String bannerAd, bannerAction;
    /** Set while a page is being added, so further scroll events do not add it twice. */
    public boolean isLoading;
    /** Keeps the list where it is for the next chip change only. */
    public boolean skipReset;
    public int focusArea = 2;
    /** A category chosen with the D-pad whose row was not laid out yet; -1 for none. */
    public int pendingCategory = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_tv_series, container, false);
        binding = new SeriesBinding(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keys reach this screen through its activity while it holds the focus.
        view.requestFocus();
        chipListener = new ChipSelectionListener(this);
        binding.chipGroup.setOnCheckedStateChangeListener(chipListener);

        categoryAdapter = new TvSelectorAdapter(requireContext(), shownCategories, chipListener, TvSelectorAdapter.CATEGORIES);
        categoryLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.categoryList.setLayoutManager(categoryLayoutManager);
        binding.categoryList.setAdapter(categoryAdapter);
        binding.categoryList.addOnScrollListener(new PaginationScrollListener(this, 1));
        binding.categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                clickPendingCategory();
            }
        });

        layoutManager = new LinearLayoutManager(requireContext());
        binding.eventList.setLayoutManager(layoutManager);
        binding.eventList.addOnScrollListener(new PaginationScrollListener(this, 0));
        binding.eventList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showSelection();
            }
        });

        binding.progress.setVisibility(View.VISIBLE);
        DateUtils.fetchJson(requireContext(), DateUtils.buildUrl(requireContext(), "app.json"), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rows' timers would go on writing into the closed screen: setData stops them.
        if (adapter != null) adapter.setData(null, null, new ArrayList<>());
        binding = null;
    }

    /** The app.json answer: its first object holds the events and the banner. */
    @Override
    public void onResponse(String body, boolean ok) {
        if (binding == null) return;
        binding.progress.setVisibility(View.GONE);
        try {
            if (!ok) throw new JSONException(body);
            AppDetail detail = AppDetail.fromJson(new JSONArray(body).getJSONObject(0));
            // A config without a banner gives "": no banner row then.
            bannerAd = TextUtils.isEmpty(detail.bannerAd) ? null : detail.bannerAd;
            bannerAction = detail.bannerAdAction;
            showEvents(new JSONArray(detail.eventsData));
        } catch (JSONException e) {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the events by state, counts them, rebuilds the category row ("All" chosen) and shows
     * the list of the checked chip.
     */
    public final void showEvents(JSONArray events) {
        ArrayList<List<Event>> lists = Event.splitByStatus(events);
        eventLists.all = lists.get(0);
        eventLists.live = lists.get(1);
        eventLists.finished = lists.get(2);
        eventLists.upcoming = lists.get(3);
        ((ProApplication) requireActivity().getApplication()).events = eventLists.all;
        updateCounts(eventLists.all.size(), eventLists.live.size(), eventLists.upcoming.size(), eventLists.finished.size());

        categories = EpisodeInfo.fromEvents(eventLists.all);
        shownCategories.clear();
        shownCategories.addAll(categories.subList(0, Math.min(PAGE_SIZE, categories.size())));
        categoryAdapter.selectedPosition = 0;
        categoryAdapter.selectedHolder = null;
        categoryAdapter.notifyDataSetChanged();

        if (adapter == null) {
            adapter = new TvEventAdapter(requireActivity());
            binding.eventList.setAdapter(adapter);
        }
        selectedCategory = "All";
        // The checked chip picks the list; the list stays where it is for this change.
        skipReset = true;
        chipListener.onCheckedChanged(binding.chipGroup, binding.chipGroup.getCheckedChipIds());
    }

    public final void updateCounts(int all, int live, int upcoming, int finished) {
        binding.chipAll.setText("All (" + all + ")");
        binding.chipLive.setText("Live (" + live + ")");
        binding.chipUpcoming.setText("Upcoming (" + upcoming + ")");
        binding.chipFinished.setText("Finished (" + finished + ")");
    }

    /**
     * The events of sourceItems in category ("All" for all of them), which becomes the chosen
     * category. Returns the first page; the rest joins while scrolling.
     */
    public final List<Event> filterItems(String category) {
        selectedCategory = category;
        List<Event> matched = new ArrayList<>();
        for (Event event : sourceItems) {
            if (category.equalsIgnoreCase("all") || (event.category != null && event.category.trim().equals(category.trim()))) {
                matched.add(event);
            }
        }
        return firstPage(matched);
    }

    public final List<Event> firstPage(List<Event> matched) {
        matchedItems = matched;
        return new ArrayList<>(matched.subList(0, Math.min(PAGE_SIZE, matched.size())));
    }

    /** Before another chip's list is shown: a page still on its way is dropped, and so is the selection. */
    public final void resetState() {
        isLoading = false;
        adapter.clearSelection();
    }

    /** Back to the top of the list. */
    public final void resetPosition() {
        binding.eventList.scrollToPosition(0);
    }

    /** Adds the next page of events once the list is scrolled near its end. */
    public final void loadNextEvents() {
        if (adapter == null || binding == null) return;
        final int shown = visibleItems.size();
        if (shown >= matchedItems.size() || layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 3) return;
        isLoading = true;
        final List<Event> matched = matchedItems;
        // Items cannot change inside a scroll callback, so the page joins right after it.
        binding.eventList.post(() -> {
            if (!isLoading || matched != matchedItems || visibleItems.size() != shown) return;
            List<Event> next = new ArrayList<>(matched.subList(shown, Math.min(shown + PAGE_SIZE, matched.size())));
            visibleItems.addAll(next);
            int start = adapter.items.size();
            adapter.items.addAll(next);
            adapter.notifyItemRangeInserted(start, next.size());
            isLoading = false;
        });
    }

    /** Adds the next page of categories once the category row is scrolled near its end. */
    public final void loadNextCategories() {
        if (binding == null) return;
        final int shown = shownCategories.size();
        if (shown >= categories.size() || categoryLayoutManager.findLastVisibleItemPosition() < shown - 3) return;
        isLoading = true;
        final List<EpisodeInfo> all = categories;
        binding.categoryList.post(() -> {
            if (all != categories || shownCategories.size() != shown) {
                isLoading = false;
                return;
            }
            List<EpisodeInfo> next = all.subList(shown, Math.min(shown + PAGE_SIZE, all.size()));
            shownCategories.addAll(next);
            categoryAdapter.notifyItemRangeInserted(shown, next.size());
            isLoading = false;
        });
    }

    /**
     * Press of a key (action is the KeyEvent action): up and down move between the chip row, the
     * category row and the events, and through the events; left and right change the chip or the
     * category; centre opens the selected event or banner. Up from the chip row is left to the
     * activity (false).
     */
    @Override
    public final boolean handleKey(int action, int keyCode) {
        if (adapter == null || binding == null || focusArea < 0 || action != KeyEvent.ACTION_DOWN) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (focusArea == 2 && adapter.selectedPosition > 0) moveSelection(adapter.selectedPosition - 1);
                else if (focusArea > 0) setFocusArea(focusArea - 1);
                else return false;
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (focusArea < 2) setFocusArea(focusArea + 1);
                else moveSelection(adapter.selectedPosition + 1);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                int step = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1;
                if (focusArea == 0) {
                    int index = binding.chipGroup.indexOfChild(binding.chipGroup.findViewById(binding.chipGroup.getCheckedChipId())) + step;
                    if (index >= 0 && index < binding.chipGroup.getChildCount()) {
                        ((Chip) binding.chipGroup.getChildAt(index)).setChecked(true);
                    }
                    return true;
                }
                if (focusArea == 1) {
                    chooseCategory(categoryAdapter.selectedPosition + step);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (focusArea != 2) return false;
                RecyclerView.ViewHolder selected = adapter.selectedHolder;
                if (selected instanceof TvEventCardItemHolder) ((TvEventCardItemHolder) selected).card.callOnClick();
                else if (selected instanceof TvBannerHolder) ((TvBannerHolder) selected).imageView.callOnClick();
                return true;
            default:
                return false;
        }
    }

    /** Moves the D-pad focus to another area; only the focused row is marked. */
    public final void setFocusArea(int area) {
        focusArea = area;
        int marked = ContextCompat.getColor(requireContext(), ColorIds.tv_focused_color);
        binding.chipGroup.setBackgroundColor(area == 0 ? marked : Color.TRANSPARENT);
        binding.categoryList.setBackgroundColor(area == 1 ? marked : Color.TRANSPARENT);
        if (adapter == null) return;
        if (area == 2) showSelection();
        else adapter.clearSelection();
    }

    /** Selects the event row at position, scrolling it into view first when it is not laid out. */
    public final void moveSelection(int position) {
        if (position < 0 || position >= adapter.getItemCount()) return;
        adapter.clearSelection();
        adapter.selectedPosition = position;
        adapter.selectedHolder = binding.eventList.findViewHolderForAdapterPosition(position);
        if (adapter.selectedHolder != null) adapter.highlightSelected();
        binding.eventList.scrollToPosition(position);
    }

    /** Draws the selection on the row at selectedPosition once it is laid out. */
    public final void showSelection() {
        if (adapter == null || binding == null || focusArea != 2) return;
        if (adapter.selectedHolder == null) {
            adapter.selectedHolder = binding.eventList.findViewHolderForAdapterPosition(adapter.selectedPosition);
        }
        adapter.highlightSelected();
    }

    /** Chooses the category at position as a click on its card would. */
    public final void chooseCategory(int position) {
        if (position < 0 || position >= shownCategories.size()) return;
        pendingCategory = position;
        binding.categoryList.scrollToPosition(position);
        clickPendingCategory();
    }

    public final void clickPendingCategory() {
        if (pendingCategory < 0 || binding == null) return;
        TvCategoryHolder holder = (TvCategoryHolder) binding.categoryList.findViewHolderForAdapterPosition(pendingCategory);
        if (holder == null) return;
        pendingCategory = -1;
        holder.card.callOnClick();
    }
}
