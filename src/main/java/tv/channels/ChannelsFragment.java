/*
 * Shows a TV playlist as a six-column channel grid that a remote's D-pad drives, with a back and
 * search button row above it and an optional row of category chips. The title, URL and type of the
 * playlist start from the activity's shared PlaylistViewModel. loadPlaylist fetches the playlist
 * by one of three routes, and onPlaylistLoaded turns a PlaylistResponse's streams into Channel
 * objects and chips before showChannels fills the adapter. handleKey moves focus between three
 * areas tracked in focusArea and moves the adapter's selection, scrolling instead when the target
 * lies outside the visible rows. Checking a chip calls openPlaylist, which rewrites the view model
 * and reloads the grid for that category; onBackPressed closes the search box first and then hands
 * control to activeSource.
 */
package tv.channels;

import res.LayoutIds;
import res.ResIds;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lannerex.live.app.ProApplication;
import com.lannerex.live.tv.CustomLayoutManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import model.Channel;
import model.RawChannel;
import network.RequestHeaders;
import tvadapters.ChannelAdapter;
import tvadapters.ChannelViewHolder;
import viewmodel.PlaylistViewModel;
import util.DateUtils;
import databinding.ChannelsBinding;
import callback.StreamCallback;
import playlist.PlaylistCallback;
import playlist.PlaylistResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsFragment extends BaseFragment {

    public ChannelsBinding binding;
    public PlaylistViewModel viewModel;

    /**
     * These three describe the playlist now on screen; openPlaylist replaces them, and
     * onBackPressed copies them back into the view model when a child source closes.
     */
    public String playlistTitle, currentUrl, playlistType;
    public String requestId;
    public CustomLayoutManager layoutManager;

    public boolean needsReload;
    public ChannelAdapter adapter;
    /**
     * While isRootPlaylist is true, showChannels also publishes each list to app.allChannels;
     * highlightSelection makes showChannels pass currentUrl to the adapter as highlightUrl.
     */
    public boolean isRootPlaylist, highlightSelection;
    public Chip selectedChip;
    /**
     * Index of the chip in focus; it wraps at both ends, and onPlaylistLoaded reuses it when it
     * rebuilds the chips if it is still in range.
     */
    public int chipIndex;
    /**
     * selectedPosition is the grid index targeted by the last move. lastVisiblePosition is a
     * snapshot taken in showChannels and read by hasNextPage.
     */
    public int selectedPosition, lastVisiblePosition;
    public ImageButton focusedButton;
    public boolean hasPendingFocus;
    /**
     * handler and pendingRunnable are created together on the first center or enter press and then
     * reused, so a key release can cancel that exact runnable.
     */
    public Handler handler;
    public ChannelEntry pendingRunnable;
    public HashMap responses;
    public String selectedCategory;

    /**
     * 0 is the back and search button row, 1 is the chip row and 2 is the channel grid, which is
     * where focus starts.
     */
    public int focusArea = 2;
    /**
     * The full, unfiltered list. Search filters from it, and it is null before the first list and
     * again while openPlaylist is reloading.
     */
    public ArrayList<Channel> channels;

    /**
     * When set, key presses and back presses go to this nested fragment first.
     */
    public ChannelsFragment activeSource;

    public ProApplication app;

    public ChannelsFragment() {
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model is scoped to the activity, so this fragment shares it with the activity's
        // other fragments and starts from whatever playlist they stored there.
        viewModel = new ViewModelProvider(requireActivity()).get(PlaylistViewModel.class);
        playlistTitle = viewModel.title;
        isRootPlaylist = true;
        currentUrl = viewModel.url;
        playlistType = viewModel.type;

    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_tv_channels, null, false);
        // id always holds the last id looked up, so the exception below names the first missing
        // view; if search_btn is absent, the message names that resource.
        int id;
        {
            id = ResIds.btn_back;
            ImageButton btnBack = ViewBindings.findChildViewById(view, id);
            if (btnBack != null) {
                id = ResIds.fragment_container;
                FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
                if (fragmentContainer != null) {
                    id = ResIds.not_available;
                    TextView notAvailable = ViewBindings.findChildViewById(view, id);
                    if (notAvailable != null) {
                        id = ResIds.playlistChipGroup;
                        ChipGroup playlistChipGroup = ViewBindings.findChildViewById(view, id);
                        if (playlistChipGroup != null) {
                            id = ResIds.playlistScroll;
                            HorizontalScrollView playlistScroll = ViewBindings.findChildViewById(view, id);
                            if (playlistScroll != null) {
                                id = ResIds.progress;
                                ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                if (progressBar != null) {
                                    id = ResIds.recycler_view;
                                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = ResIds.search_btn;
                                        ImageButton searchBtn = ViewBindings.findChildViewById(view, id);
                                        if (searchBtn != null) {
                                            id = ResIds.search_img;
                                            ImageView searchImg = ViewBindings.findChildViewById(view, id);
                                            if (searchImg != null) {
                                                id = ResIds.search_view;
                                                EditText searchView = ViewBindings.findChildViewById(view, id);
                                                if (searchView != null) {
                                                    id = ResIds.title;
                                                    TextView titleView = ViewBindings.findChildViewById(view, id);
                                                    if (titleView != null) {
                                                        LinearLayout rootLayout = (LinearLayout) view;
                                                        // The binding is filled by hand and stored only once
                                                        // every required child has been found.
                                                        ChannelsBinding binding = new ChannelsBinding(0);
                                                        binding.rootLayout = rootLayout;
                                                        binding.btnBack = btnBack;
                                                        binding.fragmentContainer = fragmentContainer;
                                                        binding.notAvailable = notAvailable;
                                                        binding.playlistChipGroup = playlistChipGroup;
                                                        binding.playlistScroll = playlistScroll;
                                                        binding.progressBar = progressBar;
                                                        binding.recyclerView = recyclerView;
                                                        binding.searchBtn = searchBtn;
                                                        binding.searchImg = searchImg;
                                                        binding.searchView = searchView;
                                                        binding.titleView = titleView;

                                                        this.binding = binding;
                                                        return rootLayout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) binding.titleView).setText(playlistTitle);

        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());
        ((ImageButton) binding.searchBtn).setOnClickListener(v -> {
            ((ImageView) binding.searchImg).setVisibility(View.VISIBLE);
            ((EditText) binding.searchView).setVisibility(View.VISIBLE);
            ((EditText) binding.searchView).post(() -> ((EditText) binding.searchView).requestFocus());
            // The focus request above is posted to the view's queue so it runs after the box
            // becomes visible; the keyboard is then asked for implicitly.
            InputMethodManager imm = (InputMethodManager) requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput((EditText) binding.searchView, InputMethodManager.SHOW_IMPLICIT);
        });

        // The back button is the first button the top row highlights.
        focusedButton = (ImageButton) binding.btnBack;
        app = (ProApplication) requireActivity().getApplication();
        // When channels already holds a list (the fragment outlived its view), that list is shown
        // again without a new request.
        if (channels == null) loadPlaylist();
        else showChannels(channels);


        ((EditText) binding.searchView).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters again, using the trimmed text.
                filterChannels(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ((EditText) binding.searchView).setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; other actions return false so their
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Perform the search here
                filterChannels(((EditText) binding.searchView).getText().toString());

                return true;
            }
            return false;
        });

    }


    public final void filterChannels(String query) {
        // Typing while no list is loaded does nothing.
        if (channels == null) return;

        if (query.isEmpty()) {
            // An empty query restores the whole list. The message text is reset because the
            // no-match branch overwrites it, and showError makes the view visible without setting
            // any text.
            adapter.setItems(channels);
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            ((TextView) binding.notAvailable).setVisibility(View.GONE);
            ((TextView) binding.notAvailable).setText("Channels not available!");
            adapter.clearSelection();
            return;
        }

        ArrayList<Channel> filteredList = new ArrayList<>();
        for (Channel channel : channels) {
            // The match is a case-insensitive substring using the default locale, and channels
            // with a null name never match; "news" matches "World NEWS HD".
            if (channel.name != null &&
                    channel.name.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(channel);
            }
        }

        if (filteredList.isEmpty()) {
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((TextView) binding.notAvailable).setVisibility(View.VISIBLE);
            ((TextView) binding.notAvailable).setText("No Channel Found.");
        } else {
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            ((TextView) binding.notAvailable).setVisibility(View.GONE);
            // handleKey reads adapter.items, so D-pad moves and wrapping work on the filtered
            // list.
            adapter.setItems(filteredList);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * ACTION_DOWN is a key press and ACTION_UP is its release. Grid moves use 6 columns: up and down
     * step by 6, left and right by 1, and the end of the list wraps to the start.
     */
    @Override
    public final boolean handleKey(int action, int keyCode) {
        if (activeSource != null) return activeSource.handleKey(action, keyCode);
        // Before the first list arrives there is no adapter, so the key goes back to the caller.
        if (adapter == null) return false;
        hasPendingFocus = false;
        if (action == KeyEvent.ACTION_DOWN) {
            int current = adapter.selectedIndex;
            int total = adapter.items.size();
            boolean atEnd = current == total - 1, atStart = current == 0;
            // The visible range is read once per press and decides between selecting a laid-out
            // holder and scrolling.
            int lastVisible = layoutManager.findLastVisibleItemPosition(), firstVisible = layoutManager.findFirstVisibleItemPosition();


            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (focusArea == 1) {
                        chipIndex = chipIndex - 1;
                        // Moving left from chip 0 lands on the last chip.
                        if (chipIndex < 0)
                            chipIndex = ((ChipGroup) binding.playlistChipGroup).getChildCount() - 1;

                        if (selectedChip != null) selectedChip.clearFocus();

                        selectedChip = (Chip) ((ChipGroup) binding.playlistChipGroup)
                                .getChildAt(chipIndex);

                        if (selectedChip != null) {
                            selectedChip.requestFocus();
                            selectedChip.setChecked(true);
                        }
                        return true;
                    } else if (focusArea == 0) {
                        // The row holds only the back and search buttons, so left and right swap
                        // between them, and a red background marks the one in focus.
                        focusedButton.setBackground(null);
                        focusedButton = focusedButton == binding.btnBack ? (ImageButton) binding.searchBtn : (ImageButton) binding.btnBack;
                        focusedButton.setBackgroundColor(Color.RED);
                        return true;
                    }
                    // When the grid extends past lastVisiblePosition, the jump to the last item is
                    // done by scrolling and recording selectedPosition, because
                    // findViewHolderForAdapterPosition returns null for items that are not laid
                    // out.
                    if (atStart && hasNextPage()) {
                        selectedPosition = total - 1;
                        ((RecyclerView) binding.recyclerView).scrollToPosition(total - 1);
                        return true;
                    }
                    int newPos = atStart ? total - 1 : current - 1;

                    // The previous item is selected in place when it is visible. Leaving the first
                    // visible item needs a scroll instead: with firstVisible 12 and current 12,
                    // the grid scrolls to 11.
                    if (atStart || current != firstVisible) {
                        selectedPosition = newPos;
                        ChannelViewHolder viewHolder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(newPos);
                        adapter.selectItem(viewHolder, selectedPosition);
                    } else {
                        selectedPosition = newPos;
                        ((RecyclerView) binding.recyclerView).smoothScrollToPosition(selectedPosition);
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    // Down from the button row goes to the chips when their row is shown, and
                    // otherwise straight to the grid, where the adapter restores its selection.
                    if (focusArea == 0) {
                        if (((HorizontalScrollView) binding.playlistScroll).getVisibility() == View.VISIBLE) {
                            focusArea = 1;
                            selectedChip.requestFocus();
                        } else {
                            focusArea = 2;
                            adapter.restoreSelection();
                        }
                        focusedButton.setBackground(null);
                        return true;
                    } else if (focusArea == 1) {
                        focusArea = 2;
                        adapter.restoreSelection();
                        selectedChip.clearFocus();
                        focusedButton.setBackground(null);
                        return true;
                    }

                    // With 20 items and current 15, 15 > 13, so if more items lie beyond the
                    // visible range the target becomes 0. Otherwise newPos is min(19, 21) = 19.
                    int oldPos = current;
                    int newPos = Math.min(total - 1, oldPos + 6);
                    if (oldPos > total - 1 - 6 && hasNextPage()) {
                        selectedPosition = 0;
                        ((RecyclerView) binding.recyclerView).scrollToPosition(0);
                        return true;
                    }

                    // A target in a row that may not be laid out is reached by scrolling. With
                    // lastVisible 11, current 7 scrolls to 13, while current 3 selects 9 directly.
                    if (oldPos > lastVisible - 6) {
                        selectedPosition = newPos;
                        ((RecyclerView) binding.recyclerView).smoothScrollToPosition(selectedPosition);
                        return true;
                    
                    } else {
                        selectedPosition = newPos;
                        ChannelViewHolder viewHolder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(selectedPosition);
                        adapter.selectItem(viewHolder, selectedPosition);
                    }

                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Up from the chips goes to the button row and highlights the last focused
                    // button.
                    if (focusArea == 1) {
                        focusArea = 0;
                        focusedButton.setBackgroundColor(Color.RED);
                        selectedChip.clearFocus();
                        return true;
                    }
                    // Items 0 to 5 form the top row, so up leaves the grid for the chips or the
                    // buttons and clears the grid selection.
                    if (current < 6) {
                        if (((HorizontalScrollView) binding.playlistScroll).getVisibility() == View.VISIBLE) {
                            focusArea = 1;
                            selectedChip.requestFocus();
                        } else {
                            focusArea = 0;
                            focusedButton.setBackgroundColor(Color.RED);
                        }
                        adapter.clearSelection();
                        return true;
                    }

                    int newPos = Math.max(0, current - 6);
                    if (current < 6 && hasNextPage()) {
                        selectedPosition = total - 1;
                        ((RecyclerView) binding.recyclerView).scrollToPosition(total - 1);
                        return true;
                    }

                    // The item six back may be above the visible rows: with firstVisible 12,
                    // current 14 scrolls to 8.
                    if (current < firstVisible + 6) {
                        selectedPosition = newPos;
                        ((RecyclerView) binding.recyclerView).smoothScrollToPosition(selectedPosition);
                        return true;
                    }

                    selectedPosition = newPos;
                    ChannelViewHolder viewHolder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(selectedPosition);
                    adapter.selectItem(viewHolder, selectedPosition);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (focusArea == 1) {
                        chipIndex = chipIndex + 1;
                        // Moving right past the last chip goes back to chip 0.
                        if (((ChipGroup) binding.playlistChipGroup).getChildCount() == chipIndex)
                            chipIndex = 0;
                        if (selectedChip != null) selectedChip.clearFocus();

                        selectedChip = (Chip) ((ChipGroup) binding.playlistChipGroup)
                                .getChildAt(chipIndex);

                        if (selectedChip != null) {
                            selectedChip.requestFocus();
                            selectedChip.setChecked(true);
                        }


                        return true;
                    } else if (focusArea == 0) {
                        focusedButton.setBackground(null);
                        focusedButton = focusedButton == binding.btnBack ? (ImageButton) binding.searchBtn : (ImageButton) binding.btnBack;
                        focusedButton.setBackgroundColor(Color.RED);
                        return true;
                    }
                    // This mirrors the left case: at the last item, with more items beyond the
                    // visible range, the grid scrolls to item 0.
                    if (atEnd && hasNextPage()) {
                        selectedPosition = 0;
                        ((RecyclerView) binding.recyclerView).scrollToPosition(0);
                        return true;
                    }
                    int newPos = atEnd ? 0 : current + 1;

                    // The next item is selected in place unless current is the last visible item,
                    // which needs a scroll first.
                    if (atEnd || current != lastVisible) {
                        selectedPosition = newPos;
                        ChannelViewHolder viewHolder = (ChannelViewHolder) ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(selectedPosition);
                        adapter.selectItem(viewHolder, selectedPosition);
                    } else {
                        selectedPosition = newPos;
                        ((RecyclerView) binding.recyclerView).smoothScrollToPosition(selectedPosition);
                    }
                    return true;
                }

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (focusArea == 2) {
                        // The runnable runs only if the key stays down for 500 ms, since the
                        // release below removes it; a short press just clicks.
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                            pendingRunnable = new ChannelEntry(this, 0);
                        }
                        handler.postDelayed(pendingRunnable, 500);

                        return true;
                    }

                    return false;
            }
        } else if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // Release in the button row clicks the focused button. Release in the chip row is
                // consumed with no action.
                if (focusArea == 0) focusedButton.callOnClick();
                else if (focusArea != 1) {
                    if (handler != null) handler.removeCallbacks(pendingRunnable);
                    ChannelAdapter adapterRef = adapter;
                    // While the adapter's clickLocked is set, releases in the grid click nothing.
                    if (!adapterRef.clickLocked) {
                        ChannelViewHolder selected = adapterRef.selectedHolder;
                        if (selected != null) selected.card.callOnClick();

                    }
                }
                return true;
            }
        }
        // Keys and actions not handled above go back to the caller.
        return false;
    }

    public final boolean onBackPressed() {
        // An open search box is closed first: the keyboard is hidden, and clearing the text fires
        // the watcher, which restores the full list.
        if (((EditText) binding.searchView).getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((EditText) binding.searchView).getWindowToken(), 0);
            ((EditText) binding.searchView).setText("");
            ((ImageView) binding.searchImg).setVisibility(View.GONE);
            ((EditText) binding.searchView).setVisibility(View.GONE);
            ((EditText) binding.searchView).clearFocus();
            return true;
        }
        if (activeSource != null) {
            // The child gets the first chance to consume back; if it does not, the child is closed
            // here.
            if (activeSource.onBackPressed()) return true;
            ((FragmentContainerView) binding.fragmentContainer).setVisibility(View.GONE);
            activeSource = null;
            // The view model is pointed back at this fragment's playlist, since openPlaylist and
            // any child may have rewritten it.
            viewModel.url = currentUrl;
            viewModel.title = playlistTitle;
            viewModel.type = playlistType;
            return true;
        }
        // False lets the caller handle back itself.
        return false;
    }

    public final void loadPlaylist() {
        // A path beginning with /storage is handed to a worker thread instead of a network
        // request.
        if (currentUrl.startsWith("/storage")) {
            new Thread(new ChannelEntry(this, 1)).start();

            return;
        }

        RequestHeaders headers = null;

        // A URL without "[" is fetched directly. Text after the first "|" goes to
        // DateUtils.parseHeaders, and the -1 limit keeps an empty trailing part so parts[1] exists
        // for "url|".
        if (!currentUrl.contains("[")) {
            String url = currentUrl;
            if (url.contains("|")) {
                String[] parts = url.split("\\|", -1);
                url = parts[0];
                headers = RequestHeaders.create(DateUtils.parseHeaders(parts[1]));
            }

            // A fresh random id is stored for each plain-URL request.
            requestId = UUID.randomUUID().toString();
            DateUtils.request(requireContext(), url, headers, new PlaylistCallback(this), false);
        } else {
            // For "B/[", the base is "B", and the two requests go to "B&action=get_live_streams"
            // and "B&action=get_live_categories".
            String base = currentUrl.substring(0, currentUrl.lastIndexOf("/")),
                    streamUrl = base + "&action=get_live_streams",
                    categoryUrl = base + "&action=get_live_categories";

            DateUtils.request(requireContext(), streamUrl, null, new StreamCallback(this, false, base, 2), false);
            DateUtils.request(requireContext(), categoryUrl, null, new StreamCallback(this, true, base, 2), false);
        }
    }

    /**
     * True when lastVisiblePosition, taken in showChannels, is before the last item. With one
     * item or an empty list it is false.
     */
    public final boolean hasNextPage() {
        return lastVisiblePosition < adapter.items.size() - 1;
    }

    /**
     * This Xtream-style playlist narrowed to one category: "base&category_id=id/[" (an earlier
     * category of base is replaced).
     */
    public final String categoryUrl(String categoryId) {
        // From "B&category_id=5/[" and id "7", the base becomes "B" and the result is
        // "B&category_id=7/[", which loadPlaylist then sends down its two-request route.
        String base = currentUrl.substring(0, currentUrl.lastIndexOf("/")).replaceAll("&category_id=[^&]*", "");
        return base + "&category_id=" + categoryId + "/[";
    }

    public final void showError() {
        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
        ((TextView) binding.notAvailable).setVisibility(View.VISIBLE);
    }

    public final void openPlaylist(String title, String url, String type) {
        // The view model is updated along with the fields so that other readers of it see the
        // newly opened category.
        currentUrl = url;
        playlistType = type;
        playlistTitle = title;

        viewModel.url = url;
        viewModel.title = playlistTitle;
        viewModel.type = playlistType;

        ((TextView) binding.titleView).setText(playlistTitle);


        // Focus returns to the grid, and the chip row is hidden until a load rebuilds it.
        focusArea = 2;

        ((HorizontalScrollView) binding.playlistScroll).setVisibility(View.GONE);
        if (selectedChip != null) selectedChip.clearFocus();
        selectedChip = null;

        needsReload = true;

        focusedButton.setBackground(null);
        loadPlaylist();//call playlist api method

        channels = null;
        // The grid's cells go too, so its keys play nothing until then (or after a failed load).
        if (adapter != null) adapter.setItems(new ArrayList<>());
        ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
        ((TextView) binding.notAvailable).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).scrollToPosition(0);

    }

    public final void showChannels(ArrayList<Channel> list) {
        channels = list;
        // Only while isRootPlaylist is true does the list also go to app.allChannels.
        if (isRootPlaylist) app.allChannels = list;
        if (adapter == null) {
            // The first list creates the adapter and the grid, and later lists reuse them through
            // setItems.
            adapter = new ChannelAdapter(requireContext(), list);
            ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
            ((RecyclerView) binding.recyclerView).setAdapter(adapter);
            // Six columns here match the step of 6 that handleKey uses for up and down.
            layoutManager = new CustomLayoutManager(requireContext(), 6);
            ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
            binding.recyclerView.addOnScrollListener(new SelectionScrollListener(this));
        } else adapter.setItems(list);

        adapter.highlightUrl = highlightSelection ? currentUrl : null;

        // Posted so the snapshot is read after the RecyclerView has laid out the new items;
        // hasNextPage depends on it.
        binding.recyclerView.post(() -> lastVisiblePosition = layoutManager.findLastVisibleItemPosition());

        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
    }


    public final void onPlaylistLoaded(PlaylistResponse response) {
        // Streams are converted one by one, and streams for which DateUtils.buildStreamUrl returns
        // null are skipped.
        ArrayList<RawChannel> rawList = response.streams;
        ArrayList< Channel > newList = new ArrayList<>();

        Channel channel;
        JSONArray linksArray;
        JSONObject mainJson;
        String streamUrl;

        for (RawChannel rawChannel : rawList) {

            streamUrl = DateUtils.buildStreamUrl(rawChannel.server, rawChannel.username, rawChannel.password, rawChannel.streamId, rawChannel.extension);
            if (streamUrl == null) continue;

            channel = new Channel();
            channel.name = rawChannel.name;
            channel.logo = rawChannel.logo;
            channel.id = rawChannel.id;

            // Build JSON stream structure
            try {

                linksArray = new JSONArray();
                mainJson = new JSONObject();

                // Each channel ends up with links like {"links":[{"name":"Link
                // 1","link":url,"scheme":...,"api":...}]}, where api falls back to "" and tokenApi
                // is added only when it is non-empty.
                mainJson.put("name", "Link 1");
                mainJson.put("link", streamUrl);
                // org.json's put with a null value removes the key, so a null scheme leaves
                // "scheme" out.
                mainJson.put("scheme", rawChannel.scheme);
                mainJson.put("api", rawChannel.api != null ? rawChannel.api : "");

                if (!TextUtils.isEmpty(rawChannel.tokenApi))
                    mainJson.put("tokenApi", rawChannel.tokenApi);

                linksArray.put(mainJson);
                mainJson = new JSONObject();
                mainJson.put("links", linksArray);

                // If the JSON cannot be built, links stays unset but the channel is still
                // added.
                channel.links = mainJson.toString();

            } catch (JSONException ignored) {
            }

            // Every channel carries the source type of the playlist it came from.
            channel.type = playlistType;
            newList.add(channel);
        }

        // When no stream survives, the grid is hidden and the not-available message is shown.
        if (!newList.isEmpty()) {
            showChannels(newList);
            final Context context = ((LinearLayout) binding.rootLayout).getContext();
            ArrayList<String> titles = response.categories;

            // Chips are built only when there are at least two categories; with one or none, the
            // chip row is hidden.
            if (!titles.isEmpty() && titles.size() > 1) {
                ((ChipGroup) binding.playlistChipGroup).removeAllViews();

                for (String title : titles) {
                    Chip chip = (Chip) LayoutInflater.from(context)
                            .inflate(LayoutIds.chip_playlist, (ChipGroup) binding.playlistChipGroup, false);

                    chip.setText(title);
                    chip.setId(View.generateViewId());
                    chip.clearFocus();
                    ((ChipGroup) binding.playlistChipGroup).addView(chip);
                }

                // A chipIndex from an earlier load is kept if it is still in range; with chipIndex
                // 4 and three titles, chip 0 is chosen.
                selectedChip = ((Chip) binding.playlistChipGroup.getChildAt(chipIndex < titles.size() ? chipIndex : 0));
                // The chosen chip (the first one at the start) is checked before the listener is
                // attached, so this check does not open a playlist (the listener of an earlier load
                // is dropped first).
                binding.playlistChipGroup.setOnCheckedStateChangeListener(null);
                selectedChip.setChecked(true);

                new Handler(Looper.getMainLooper()).postDelayed(new ChannelEntry(this, 3), 100);
                ((ChipGroup) binding.playlistChipGroup).setOnCheckedStateChangeListener((group, checkedIds) -> {
                    // Single selection mode: only handle the one
                    if (checkedIds.isEmpty()) return;
                    // index pairs the chip with response.categoryIds by position, so categories
                    // and categoryIds must be in the same order.
                    int checkedId = checkedIds.get(0);
                    Chip chip = group.findViewById(checkedId);
                    int index = group.indexOfChild(chip);
                    if (selectedChip != null) selectedChip.clearFocus();
                    selectedChip = chip;
                    ((HorizontalScrollView) binding.playlistScroll).setVisibility(View.VISIBLE);

                    chipIndex = index;
                    // The chip's index chooses the category whose streams become the new playlist.
                    openPlaylist(chip.getText().toString(), categoryUrl(response.categoryIds.get(index)), playlistType);

                });

                ((HorizontalScrollView) binding.playlistScroll).setVisibility(View.VISIBLE);
            } else ((HorizontalScrollView) binding.playlistScroll).setVisibility(View.GONE);
        } else showError();
    }

}
