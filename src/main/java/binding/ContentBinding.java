package binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ui.ChannelsLayout;

/**
 * The views of MainActivity's toolbar_binding (app_bar_main): the toolbar, its own title view
 * (the action bar's title is not shown) and the content area with the fragment containers.
 */
public final class ContentBinding {
    public final ChannelsLayout contentLayout;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    /** The number MainActivity passes with the views; this binding has one kind. */
    public final int kind;

    public ContentBinding(ChannelsLayout contentLayout, Toolbar toolbar, TextView toolbarTitle, int kind) {
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.kind = kind;
    }
}
