/*
 * Handles the live fragment's callbacks: it parses the events response into the view model and
 * triggers display, shows a banner once its image has loaded, refreshes by fetching "app.json"
 * again, and refilters events when a chip is checked. The refresh hands a fresh StreamListener to
 * fetchJson, so the response comes back through onResponse.
 */
package app.livetv;

import res.ResIds;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StreamListener implements callbacks.ResponseCallback, ChipGroup.OnCheckedStateChangeListener, SwipeRefreshLayout.OnRefreshListener, callbacks.ImageCallback {
    public final LiveFragment fragment;

    public StreamListener(final LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final String body, final boolean ok) {
        final LiveFragment fragment = this.fragment;
        if (ok) {
            try {
                // The body must be a JSON array whose first object has all five keys; a missing
                // key throws, which stops the spinner but keeps the view model fields assigned
                // before it.
                final JSONObject jsonObject = new JSONArray(body).getJSONObject(0);
                fragment.viewModel.eventsData = new JSONArray(jsonObject.getString("events"));
                fragment.viewModel.message = jsonObject.getString("message");
                fragment.viewModel.messageUrl = jsonObject.getString("message_url");
                fragment.viewModel.banner = jsonObject.getString("banner_ad");
                fragment.viewModel.bannerAdAction = jsonObject.getString("banner_ad_action");
                fragment.showEvents();
                fragment.showMessage();
            } catch (JSONException ignored) {
                fragment.binding.swipeRefresh.setRefreshing(false);
            }
        } else {
            fragment.binding.swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onImageLoaded(final Drawable drawable, final boolean ok) {
        final LiveFragment fragment = this.fragment;
        if (ok) {
            // The banner stays hidden when loading fails.
            fragment.binding.bannerImg.setVisibility(View.VISIBLE);
            fragment.binding.bannerImg.setImageDrawable(drawable);
        }
    }

    @Override
    public void onRefresh() {
        final LiveFragment fragment = this.fragment;
        util.DateUtils.fetchJson(fragment.requireContext(), util.DateUtils.buildUrl(fragment.requireContext(), "app.json"), new StreamListener(fragment));
    }

    @Override
    public void onCheckedChanged(final ChipGroup chipGroup, final List<Integer> checkedIds) {
        final LiveFragment fragment = this.fragment;
        if (!checkedIds.isEmpty() && fragment.adapter != null) {
            // Only the first checked id is used.
            final int checkedId = checkedIds.get(0);
            // Chips map to tabs 1 live, 2 upcoming, 3 finished; any other id gives 0.
            if (checkedId == ResIds.chipLive) {
                fragment.selectedTab = 1;
            } else if (checkedId == ResIds.chipUpcoming) {
                fragment.selectedTab = 2;
            } else if (checkedId == ResIds.chipFinished) {
                fragment.selectedTab = 3;
            } else {
                fragment.selectedTab = 0;
            }
            // The fragment's current filter is applied together with the new tab, and the no-event
            // layout shows when nothing matches.
            final List events = fragment.filterEvents(fragment.filter);
            if (events.isEmpty()) {
                fragment.binding.noEventLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.noEventLayout.setVisibility(View.GONE);
            }
            fragment.adapter.updateEvents(events);
        }
    }
}
