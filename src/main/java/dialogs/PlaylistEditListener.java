package dialogs;

/**
 * Receives the four checked values of the playlist form when its save button is pressed: the
 * playlist's name (its title), its address, and the username and password (empty while the
 * credentials are hidden).
 */
public interface PlaylistEditListener {
    void save(String name, String url, String username, String password);
}
