package fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A screen MainActivity shows in one of its containers: the toolbar's refresh item reloads the one
 * that is open.
 */
public interface SectionFragment extends SwipeRefreshLayout.OnRefreshListener {
}
