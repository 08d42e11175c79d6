package app.livetv;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fragments.SectionFragment;

/**
 * Base of the phone screens' fragments: each reloads its content on pull-to-refresh, and its grid
 * takes 6 columns in a wide (landscape) layout and 3 otherwise, also after a rotation.
 */
public abstract class BaseFragment extends Fragment implements SectionFragment {

    @Override
    public abstract void onRefresh();

    /**
     * Sets the column count of the first grid in this fragment's view. Fragments with their own
     * grid override it.
     */
    public void setSpanCount(int spanCount) {
        RecyclerView grid = findGrid(getView());
        if (grid != null) ((GridLayoutManager) grid.getLayoutManager()).setSpanCount(spanCount);
    }

    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() instanceof GridLayoutManager) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView grid = findGrid(group.getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    /** True in landscape, where grids show 6 columns instead of 3. */
    public boolean isWideLayout() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getView() != null) setSpanCount(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 3);
    }
}
