package dialogs;

/**
 * Receives the four checked values of the playlist form when its save button is pressed: the
 * title, the name (the playlist address) and the first and second credential (username and
 * password; empty while the credentials are hidden).
 */
public interface PlaylistEditListener {
    void save(String title, String name, String first, String second);
}
