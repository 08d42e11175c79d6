package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import res.ResIds;

/**
 * The views of activity_tv_playlist: the heading with its back button and the empty text
 * (contentLayout), the saved playlists (refreshLayout around recyclerView) and the container the
 * channel grid of an opened playlist is shown in.
 */
public final class TvPlaylistBinding {
    public final View root;
    public final LinearLayout contentLayout;
    public final ImageButton backButton;
    public final TextView emptyText;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final FragmentContainerView fragmentContainer;

    public TvPlaylistBinding(View view) {
        root = view;
        contentLayout = view.findViewById(ResIds.tv_playlist_content);
        backButton = view.findViewById(ResIds.btn_back);
        emptyText = view.findViewById(ResIds.not_available);
        refreshLayout = view.findViewById(ResIds.tv_playlist_refresh);
        recyclerView = view.findViewById(ResIds.recycler_view);
        fragmentContainer = view.findViewById(ResIds.fragment_container);
    }
}
