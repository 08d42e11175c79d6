package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannerex.live.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.livetv.BaseFragment;
import app.playlist.MixedListAdapter;
import binding.ListBinding;
import callbacks.ResponseCallback;
import model.AppDetail;
import model.PlaylistInfo;
import res.LayoutIds;
import res.ResIds;
import util.DateUtils;

/**
 * The highlights section of the main screen: MainActivity's secondaryJson (app.json's "secondary"
 * list) as cards (MixedListAdapter mode 0); a card opens the player with its links. The search
 * filters the cards by their names and labels; refresh reloads app.json.
 */
public class HighlightsFragment extends BaseFragment implements SearchableFragment, ResponseCallback {
    public ListBinding binding;
    public ArrayList<PlaylistInfo> highlights;
    public MixedListAdapter adapter;
    public String query = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        SwipeRefreshLayout view = (SwipeRefreshLayout) inflater.inflate(LayoutIds.fragment_notification, group, false);
        binding = new ListBinding(view, view.findViewById(ResIds.not_available), view.findViewById(ResIds.recycler_view), view);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.swipeRefresh.setOnRefreshListener(this);
        highlights = PlaylistInfo.listFromJson(((MainActivity) requireActivity()).secondaryJson);
        filter(query);
        return view;
    }

    @Override
    public final void onRefresh() {
        binding.swipeRefresh.setRefreshing(true);
        DateUtils.fetchJson(requireContext(), DateUtils.buildUrl(requireContext(), "app.json"), this);
    }

    /** The app.json answer: the highlights are its first object's "secondary" list. */
    @Override
    public final void onResponse(String body, boolean ok) {
        if (binding == null) return;
        binding.swipeRefresh.setRefreshing(false);
        if (!ok) return;
        try {
            highlights = PlaylistInfo.listFromJson(new JSONArray(AppDetail.fromJson(new JSONArray(body).getJSONObject(0)).secondaryData));
            filter(query);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Shows the cards whose team names or labels contain query (any case); "" shows them all. A
     * query given before the list exists is kept and applied once it does.
     */
    @Override
    public final void filter(String query) {
        this.query = query;
        if (binding == null) return;
        ArrayList<PlaylistInfo> shown = new ArrayList<>();
        for (PlaylistInfo info : highlights) {
            String names = info.teamAName + "\n" + info.teamBName + "\n" + info.label + "\n" + info.subLabel;
            if (names.toLowerCase().contains(query.toLowerCase())) shown.add(info);
        }
        adapter = new MixedListAdapter(requireActivity(), shown);
        binding.recyclerView.setAdapter(adapter);
        binding.notAvailable.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
