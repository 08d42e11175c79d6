/*
 * Shows a grid of up to 15 channels picked at random, leaving out the one whose id matches the
 * application's current channel. onCreateView builds a Holder binding over the not-available text,
 * a progress bar and the recycler view. onViewCreated then creates the lists and calls
 * showLoading, which hides the list and the empty text, shows the progress bar, and posts a
 * DelayedTask to the main thread one second later. showRandomItems fills the grid from a given
 * list.
 */
package app.livetv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lannerex.live.app.ProApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import app.playlist.ChannelAdapter;
import app.playlist.EventAdapter;
import app.playlist.MixedListAdapter;
import callbacks.DelayedTask;
import common.Holder;
import model.Channel;
import res.LayoutIds;
import res.ResIds;

public class MoreFragment extends androidx.fragment.app.Fragment {
    public Holder binding;
    public EventAdapter channelAdapter;
    public ArrayList<Channel> randomItems;
    public ArrayList<Channel> pendingItems;
    public ArrayList<Channel> allItems;
    public ProApplication app;
    public MixedListAdapter notificationAdapter;
    public ChannelAdapter gridAdapter;

    /**
     * Returns min(dataSize, maxItems) distinct indexes in 0 to dataSize-1 by drawing until the set
     * is full: dataSize 40 with maxItems 15 gives 15 indexes, dataSize 5 gives all of 0 to 4. With
     * dataSize 0 the loop never runs, so nextInt is never called with zero.
     */
    public static HashSet<Integer> randomIndexes(int dataSize, int maxItems) {
        Random random = new Random();
        HashSet<Integer> set = new HashSet<>();
        int limit = dataSize > maxItems ? maxItems : dataSize;
        while (set.size() < limit) set.add(random.nextInt(dataSize));
        return set;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        app = (ProApplication) requireActivity().getApplication();
        allItems = new ArrayList<>();
        randomItems = new ArrayList<>();
        pendingItems = new ArrayList<>();
        showLoading();
    }

    public final void showLoading() {
        binding.notAvailable.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
        // The DelayedTask, created with this fragment, runs on the main thread after 1000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(22, this), 1000L);
    }
    public final void showRandomItems(List<Channel> itemList) {
        // The previous pick is cleared, so each call starts a fresh selection.
        randomItems.clear();
        HashSet<Integer> random = randomIndexes(itemList.size(), 15);
        String ref = app.currentChannelId;
        for (Integer integer : random) {
            Channel currentItem = itemList.get(integer);
            // Skipping the current channel means a call can yield 14 items when it was among the
            // 15 picked; if it was the only channel, the empty state is shown.
            if (!currentItem.id.equals(ref)) randomItems.add(currentItem);

        }
        if (randomItems.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.notAvailable.setVisibility(View.VISIBLE);
            return;
        }
        // The adapter and three-column grid are set up on the first non-empty call; later calls
        // only replace its items.
        if (gridAdapter == null) {
            gridAdapter = new ChannelAdapter(requireContext(), randomItems);
            gridAdapter.castReady = true;
            binding.recyclerView.setAdapter(gridAdapter);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        } else gridAdapter.replaceItems(randomItems);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.notAvailable.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_more, null, false);
        // missingId tracks the view being looked up, so the exception names the first one absent
        // from the layout.
        int missingId = ResIds.not_available;
        TextView notAvailable = ViewBindings.findChildViewById(view, missingId);
        if (notAvailable != null) {
            missingId = ResIds.progress;
            ProgressBar progress = ViewBindings.findChildViewById(view, missingId);
            if (progress != null) {
                missingId = ResIds.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, missingId);
                if (recyclerView != null) {
                    LinearLayout layout = (LinearLayout) view;
                    binding = new Holder(layout, notAvailable, progress, recyclerView, 9);
                    return layout;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
