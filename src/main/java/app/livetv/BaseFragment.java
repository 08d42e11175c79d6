package app.livetv;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

import fragments.SectionFragment;

/**
 * Base of the phone screens' fragments: each reloads its content on pull-to-refresh, and its grid
 * takes 6 columns in a wide (landscape) layout and 3 otherwise.
 */
public abstract class BaseFragment extends Fragment implements SectionFragment {

    @Override
    public abstract void onRefresh();

    /**
     * Sets the column count of the fragment's grid: the screens with a grid (ChannelsFragment,
     * FavoritesFragment) override it.
     */
    public void setSpanCount(int spanCount) {
    }

    /** True in landscape, where grids show 6 columns instead of 3. */
    public boolean isWideLayout() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
