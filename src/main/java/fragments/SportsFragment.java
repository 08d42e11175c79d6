package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannerex.live.MainActivity;

import java.util.ArrayList;

import app.livetv.BaseFragment;
import episodes.EpisodeAdapter;
import livetv.ChannelsHost;
import livetv.ChannelsState;
import model.ChannelSource;
import res.LayoutIds;
import res.ResIds;
import util.DateUtils;

/**
 * The categories screen: loads the sports API given as the "api" argument and shows its
 * categories in a grid; choosing one opens its channels (ActionClickListener action 0). The
 * search filters the categories by name.
 */
public class SportsFragment extends BaseFragment {
    public final ChannelsState sportsData = new ChannelsState(this);
    public MainActivity activity;
    public String apiUrl;
    public String query = "";
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        apiUrl = requireArguments().getString("api");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_sports, group, false);
        swipeRefresh = (SwipeRefreshLayout) view;
        recyclerView = view.findViewById(ResIds.sports_list);
        activity = (MainActivity) requireActivity();
        EpisodeAdapter adapter = new EpisodeAdapter(0);
        adapter.context = activity;
        adapter.listener = new ChannelsHost(sportsData);
        sportsData.adapter = adapter;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, isWideLayout() ? 6 : 3));
        recyclerView.setAdapter(adapter);
        filter(query);
        swipeRefresh.setOnRefreshListener(this);
        onRefresh();
        return view;
    }

    @Override
    public final void onRefresh() {
        swipeRefresh.setRefreshing(true);
        DateUtils.fetchJson(requireContext(), apiUrl, new ChannelsHost(sportsData));
    }

    /**
     * Shows the categories whose name contains query (any case); "" shows them all. A query given
     * before the grid exists is kept and applied once it does.
     */
    public final void filter(String query) {
        this.query = query;
        EpisodeAdapter adapter = sportsData.adapter;
        if (adapter == null) return;
        ArrayList<Object> shown = new ArrayList<>();
        for (ChannelSource source : sportsData.allChannels) {
            if (query.isEmpty() || (source.name != null && source.name.toLowerCase().contains(query.toLowerCase()))) {
                shown.add(source);
            }
        }
        adapter.items = shown;
        adapter.refresh();
    }
}
