/*
 * Inflates the saved-playlist layout and fills each field by id lookup in the constructor. Unlike
 * a binding that checks its views, a lookup that finds nothing leaves the field null rather than
 * throwing, so an id missing from the layout shows up only when that field is used.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.LayoutIds;
import res.ResIds;

/**
 * The views of the saved-playlist screen (activity_playlist): the bar with back button and title,
 * the list (contentLayout) with its add button, and the container of an opened playlist's channels.
 */
public final class PlaylistBinding {
    public final View root;
    public final ImageButton backButton;
    public final TextView titleText;
    public final LinearLayout contentLayout;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final FloatingActionButton addButton;
    public final FragmentContainerView fragmentContainer;

    /**
     * Any view can be given; findViewById searches root and all of its descendants.
     */
    public PlaylistBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(ResIds.playlist_back);
        this.titleText = root.findViewById(ResIds.playlist_title);
        this.contentLayout = root.findViewById(ResIds.playlist_content);
        this.emptyText = root.findViewById(ResIds.playlist_empty);
        this.recyclerView = root.findViewById(ResIds.playlist_recycler);
        this.addButton = root.findViewById(ResIds.playlist_add);
        this.fragmentContainer = root.findViewById(ResIds.fragment_container);
    }

    /**
     * Inflated without a parent and not attached, so the root's XML layout params take effect only
     * once a caller attaches it.
     */
    public static PlaylistBinding inflate(LayoutInflater inflater) {
        return new PlaylistBinding(inflater.inflate(LayoutIds.activity_playlist, null, false));
    }
}
