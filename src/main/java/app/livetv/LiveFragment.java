/*
 * Event listing screen: shows events held by an activity-scoped EventsViewModel, split into All,
 * Live, Upcoming and Finished tabs with counts on chips, plus a horizontal category strip, a
 * scrolling message card and a banner. onCreate gets the view model; onCreateView builds the
 * bindings, wires chip, refresh and click listeners to StreamListener and ActionClickListener,
 * shows events at once when the view model already holds them, and loads the banner.
 * Pull-to-refresh fetches app.json again through DateUtils with a StreamListener as callback.
 * showEvents rebuilds the tab lists and adapters from viewModel.eventsData, and filterEvents
 * narrows the current tab by category.
 */
package app.livetv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannerex.live.app.ProApplication;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.playlist.EventAdapter;
import binding.FilterBinding;
import androidx.lifecycle.ViewModelProvider;
import episodes.EpisodeAdapter;
import model.EpisodeInfo;
import model.Event;
import res.LayoutIds;
import res.ResIds;
import androidx.viewbinding.ViewBindings;
import util.DateUtils;
import util.LocalServer;
import viewmodel.EventsViewModel;
import views.LiveBinding;

public class LiveFragment extends  BaseFragment {

    public LiveBinding binding;
    public ProApplication app;
    public FilterBinding filterBinding;
    public EventsViewModel viewModel;
    /**
     * Category last passed to filterEvents; any casing of all means no category filter.
     */
    public String filter = "All";
    public int selectedTab = 0;   // 0=All, 1=Live, 2=Upcoming, 3=Finished
    public EventAdapter adapter;
    /**
     * All four stay null until showEvents first runs, so filterEvents needs showEvents to have run
     * before it.
     */
    public List<Event> allEvents, liveEvents, finishedEvents, upcomingEvents;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so the data outlives this fragment's view and is shared with any
        // other fragment of the same activity that asks for EventsViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(EventsViewModel.class);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_event, null, false);
        // Each lookup sets missingId for views in the root, or missingChildId for views inside
        // top_container, before searching, so the exception at the end names the first view not
        // found, resolved against the view it was searched in.
        int missingId = ResIds.banner_img;
        ImageView bannerImg = (ImageView) ViewBindings.findChildViewById(view, missingId);
        if (bannerImg != null) {
            missingId = ResIds.banner_layout;
            // banner_layout and, further down, top are only checked for presence; neither is kept
            // in a binding.
            if ((LinearLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                missingId = ResIds.banner_web;
                WebView bannerWeb = (WebView) ViewBindings.findChildViewById(view, missingId);
                if (bannerWeb != null) {
                    missingId = ResIds.no_event_layout;
                    LinearLayout noEventLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                    if (noEventLayout != null) {
                        missingId = ResIds.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
                        if (recyclerView != null) {
                            // The root is the SwipeRefreshLayout, handed to LiveBinding both as
                            // root and as the refresh view.
                            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) view;
                            missingId = ResIds.top;
                            if ((LinearLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                                missingId = ResIds.top_container;
                                View topContainer = ViewBindings.findChildViewById(view, missingId);
                                if (topContainer != null) {
                                    int missingChildId = ResIds.chipAll;
                                    Chip chipAll = (Chip) ViewBindings.findChildViewById(topContainer, missingChildId);
                                    if (chipAll != null) {
                                        missingChildId = ResIds.chipFinished;
                                        Chip chipFinished = (Chip) ViewBindings.findChildViewById(topContainer, missingChildId);
                                        if (chipFinished != null) {
                                            missingChildId = ResIds.chipGroupFilter;
                                            ChipGroup chipGroupFilter = (ChipGroup) ViewBindings.findChildViewById(topContainer, missingChildId);
                                            if (chipGroupFilter != null) {
                                                missingChildId = ResIds.chipLive;
                                                Chip chipLive = (Chip) ViewBindings.findChildViewById(topContainer, missingChildId);
                                                if (chipLive != null) {
                                                    missingChildId = ResIds.chipUpcoming;
                                                    Chip chipUpcoming = (Chip) ViewBindings.findChildViewById(topContainer, missingChildId);
                                                    if (chipUpcoming != null) {
                                                        missingChildId = ResIds.event_type_rv;
                                                        RecyclerView eventTypeRv = (RecyclerView) ViewBindings.findChildViewById(topContainer, missingChildId);
                                                        if (eventTypeRv != null) {
                                                            missingChildId = ResIds.message_card;
                                                            MaterialCardView messageCard = (MaterialCardView) ViewBindings.findChildViewById(topContainer, missingChildId);
                                                            if (messageCard != null) {
                                                                missingChildId = ResIds.message_txt;
                                                                TextView messageTxt = (TextView) ViewBindings.findChildViewById(topContainer, missingChildId);
                                                                if (messageTxt != null) {
                                                                    LinearLayout topRoot = (LinearLayout) topContainer;
                                                                    FilterBinding topBinding = new FilterBinding(chipAll, chipFinished,
                                                                            chipGroupFilter, chipLive, chipUpcoming, eventTypeRv,
                                                                            messageCard, messageTxt);
                                                                    binding = new LiveBinding(swipeLayout, bannerImg, bannerWeb,
                                                                            noEventLayout, recyclerView, swipeLayout, topBinding);
                                                                    swipeLayout.setRefreshing(true);
                                                                    app = (ProApplication) requireActivity().getApplication();

                                                                    // The top section's bindings are reached through
                                                                    // binding.topContainer, which holds the
                                                                    // FilterBinding built just above.
                                                                    filterBinding = (FilterBinding) binding.topContainer;

                                                                    filterBinding.chipGroupFilter.setOnCheckedStateChangeListener(new StreamListener(this));
                                                                    // When the view is recreated and the view model
                                                                    // already has data, events show at once; otherwise
                                                                    // the spinner stays on until data arrives.
                                                                    if (viewModel.eventsData != null){
                                                                        showEvents();
                                                                    }
                                                                    ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new StreamListener(this));

                                                                    filterBinding.messageTxt.setText(viewModel.message);
                                                                    // Selecting the TextView is what lets
                                                                    // marquee-ellipsized text scroll.
                                                                    filterBinding.messageTxt.setSelected(true);
                                                                    filterBinding.messageCard.setOnClickListener(new ActionClickListener(this,0));

                                                                    loadBanner();
                                                                    return (SwipeRefreshLayout) binding.root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when a view inside top_container is missing;
                                    // its id is resolved against topContainer.
                                    String message = "Missing required view with ID: "
                                            .concat(topContainer.getResources().getResourceName(missingChildId));
                                    throw new NullPointerException(message);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a view directly in the inflated layout is missing.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
    public final List<Event> filterEvents(String category) {
        this.filter = category;

        List<Event> baseList;
        // Tab numbers map as 1 live, 2 upcoming, 3 finished; any other value, including 0, uses
        // all events.
        switch (selectedTab) {
            case 1:  baseList = liveEvents;     break;
            case 2:  baseList = upcomingEvents; break;
            case 3:  baseList = finishedEvents; break;
            default: baseList = allEvents;      break;
        }

        // With no category filter the tab's own list is returned, not a copy.
        if (category.equalsIgnoreCase("all")) return baseList;

        List<Event> filtered = new ArrayList<>();
        for (Event event : baseList) {
            // Both sides are trimmed but the comparison is case-sensitive: Football matches an
            // event category of ' Football ' but not 'football'.
            if (event.category.trim().equals(category.trim())) {
                filtered.add(event);
            }
        }
        return filtered;
    }
    // the banner is either a plain URL or Base64-encoded content
    public final void loadBanner() {
        // The banner text is tried in order: if it holds an http or https address it is loaded as
        // an image; else, if it is Base64 decoding to a script or an *ad marker, it is shown in
        // the WebView; else, if it decodes to text holding an address, that is loaded as an image;
        // anything else leaves the banner as it is.
        String text = viewModel.banner;
        // A substring test, so an address anywhere in the text qualifies.
        if(text.contains("http://") || text.contains("https://")) {
            DateUtils.loadImage(requireActivity(), viewModel.banner, new StreamListener(LiveFragment.this));
            ((ImageView) binding.bannerImg).setOnClickListener(new ActionClickListener(LiveFragment.this,1));
        }else {
            try {
                // Text that is not valid Base64 makes decode throw IllegalArgumentException, and
                // the banner is left unchanged.
                if (Base64.decode(text, Base64.DEFAULT) == null) {
                    return;
                }
            } catch (IllegalArgumentException e) {
                return;
            }
            // new String on the decoded bytes uses the platform default charset.
            text = new String(Base64.decode(text, Base64.DEFAULT));
            if (text.contains("<script") || text.contains("*ad")){
                try{
                    // Default target: the local server on port 8799 that serves the decoded HTML
                    // below.
                    String siteLinkText = "http://localhost:8799/";

                    // For content of the form address*ad, the WebView loads the part before the
                    // first asterisk, and nothing is served locally.
                    if (text.contains("*ad")){
                        siteLinkText = text.split("\\*")[0];
                    }else {
                        // Serves the decoded HTML itself on port 8799; if this throws IOException,
                        // the rest of the block is skipped, so the image stays and the WebView is
                        // never shown.
                        LocalServer.serve(text,8799);
                    }
                    ((ImageView) binding.bannerImg).setVisibility(View.GONE);
                    ((WebView) binding.bannerWeb).setBackgroundColor(0);
                    ((WebView) binding.bannerWeb).setWebViewClient(new VideoWebViewClient(0, LiveFragment.this, siteLinkText));
                    ((WebView) binding.bannerWeb).setWebChromeClient(new WebChromeClient());

                    ((WebView) binding.bannerWeb).getSettings().setJavaScriptEnabled(true);
                    ((WebView) binding.bannerWeb).getSettings().setDomStorageEnabled(true);
                    ((WebView) binding.bannerWeb).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    ((WebView) binding.bannerWeb).getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
                    ((WebView) binding.bannerWeb).loadUrl(siteLinkText);

                    ((WebView) binding.bannerWeb).setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    // A server start failure is logged and shown as a short toast with the
                    // exception message.
                    Log.e("Error", "",e);
                    Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            else if (text.contains("http://") || text.contains("https://")) {
                // Here the decoded text is itself the image address, handled like a plain URL
                // banner with the same click listener.
                DateUtils.loadImage(requireActivity(), text, new StreamListener(LiveFragment.this));
                ((ImageView) binding.bannerImg).setOnClickListener(new ActionClickListener(LiveFragment.this,1));
            }
        }
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The rows' timers would go on writing into the closed screen: updateEvents stops them.
        if (adapter != null) adapter.updateEvents(new ArrayList<Event>());
    }
    @Override
    public final void onRefresh() {
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(true);
        // The fetched app.json goes to a StreamListener; showEvents switches this spinner off when
        // it runs.
        DateUtils.fetchJson(requireContext(),
                DateUtils.buildUrl(requireContext(), "app.json"),
                new StreamListener(LiveFragment.this));
    }
    public final void showEvents(){
        // splitByStatus supplies lists in the order all, live, finished, upcoming, which differs
        // from the tab numbering where 2 is upcoming and 3 is finished.
        ArrayList<List<Event>> listArray = Event.splitByStatus(viewModel.eventsData);

        allEvents       = listArray.get(0);
        liveEvents      = listArray.get(1);
        finishedEvents  = listArray.get(2);
        upcomingEvents  = listArray.get(3);

        // update chip counts
        updateCounts(
                allEvents.size(),
                liveEvents.size(),
                upcomingEvents.size(),
                finishedEvents.size()
        );

        app.events = allEvents;
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(false);

        // list of the currently selected tab
        List<Event> tabEvents;
        // Uses the tab selected before this call; selectedTab is reset to 0 only further down.
        switch (selectedTab) {
            case 1:  tabEvents = liveEvents;     break;
            case 2:  tabEvents = upcomingEvents; break;
            case 3:  tabEvents = finishedEvents; break;
            default: tabEvents = allEvents;      break;
        }

        // An empty tab shows the no-event layout while the recycler view stays visible with an
        // empty list.
        if (tabEvents.isEmpty()) {
            ((LinearLayout) binding.noEventLayout).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) binding.noEventLayout).setVisibility(View.GONE);

        }

        // The adapter and vertical layout manager are created once; later reloads swap the data
        // and scroll back to the top.
        if (adapter == null) {
            adapter = new EventAdapter(requireContext(), tabEvents);
            ((RecyclerView) binding.recyclerView).setAdapter(adapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        } else {
            adapter.updateEvents(tabEvents);
            ((RecyclerView) binding.recyclerView).smoothScrollToPosition(0);
        }

        // reset filter state
        filter = "all";
        // After every reload the selection returns to the All tab and chipAll is checked.
        selectedTab = 0;
        filterBinding.chipAll.setChecked(true);
        Context context = requireContext();
        // The category strip is built from all events, not the current tab, with a new
        // EpisodeAdapter on each call.
        ArrayList<EpisodeInfo> episodeInfoList = EpisodeInfo.fromEvents(allEvents);
        StreamListener listener = new StreamListener(this);
        EpisodeAdapter filterAdapter = new EpisodeAdapter(2);
        filterAdapter.context = context;
        filterAdapter.items = new ArrayList<>(episodeInfoList);
        filterAdapter.listener = listener;
        filterBinding.eventTypeRv.setAdapter(filterAdapter);
        filterBinding.eventTypeRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }
    public final void updateCounts(int all, int live, int upcoming, int finished) {
        // Example: 12 events, of which 3 are live, 5 upcoming and 4 finished, give All (12), Live
        // (3), Upcoming (5), Finished (4).
        filterBinding.chipAll.setText("All ("       + all      + ")");
        filterBinding.chipLive.setText("Live ("     + live     + ")");
        filterBinding.chipUpcoming.setText("Upcoming (" + upcoming + ")");
        filterBinding.chipFinished.setText("Finished (" + finished + ")");
    }
    // shows the (reloaded) message in the message card
    public final void showMessage() {
        // Repeats the steps from onCreateView, so a changed viewModel.message shows without
        // rebuilding the view.
        filterBinding.messageTxt.setText(viewModel.message);
        filterBinding.messageTxt.setSelected(true);
    }
    public final void openUrl(String url){
        // When no installed app handles the address, the ActivityNotFoundException is shown as a
        // toast instead of ending the fragment.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
