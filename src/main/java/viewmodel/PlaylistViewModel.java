package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The playlist the TV channel grid shows, kept on the hosting activity so it outlives the
 * fragment's view: its title, its source (a URL, optionally with "|headers", an Xtream-style
 * URL with "[", or a file under /storage) and the source type every channel of it carries.
 */
public class PlaylistViewModel extends ViewModel {
    public String title;
    public String url;
    public String type;
}
