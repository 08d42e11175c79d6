/*
 * Loads favourites for FavoritesFragment in two steps chosen by kind. Kind 0 runs on a worker
 * thread, reads the stored favourites JSON, then posts to the UI thread either a PayloadTask
 * carrying the array or a kind-1 FavoritesLoader; any other kind runs on the UI thread and shows
 * the empty state.
 */
package app.livetv;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import tasks.PayloadTask;
import util.DateUtils;

public final class FavoritesLoader implements Runnable {
    public final FavoritesFragment fragment;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FavoritesFragment favoritesFragment = this.fragment;
                try {
                    JSONArray json = DateUtils.readFavorites(favoritesFragment.requireContext());
                    // An empty array, like a JSONException, ends in the empty state rather than an
                    // empty list.
                    if (json.length() > 0) {
                        favoritesFragment.requireActivity().runOnUiThread(new PayloadTask(favoritesFragment, 20, json));
                    } else {
                        favoritesFragment.requireActivity().runOnUiThread(new FavoritesLoader(favoritesFragment, 1));
                    }
                } catch (JSONException e) {
                    Log.e("Pro Error", "", e);
                    favoritesFragment.requireActivity().runOnUiThread(new FavoritesLoader(favoritesFragment, 1));
                }
                return;
            }
            default: {
                FavoritesFragment favoritesFragment = this.fragment;
                // Stops the spinner the fragment started and swaps the list for the not-available
                // text.
                favoritesFragment.binding.swipeRefresh.setRefreshing(false);
                favoritesFragment.binding.recyclerView.setVisibility(View.GONE);
                favoritesFragment.binding.notAvailable.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    public FavoritesLoader(FavoritesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
