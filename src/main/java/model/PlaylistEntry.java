package model;

/**
 * A saved playlist. username and password are used when checked (an Xtream-style login).
 */
public class PlaylistEntry {
    public String name;
    public String url;
    public String username;
    public String password;
    public boolean checked;

    public PlaylistEntry(String name, String url, String username, String password, boolean checked) {
        this.name = name;
        this.url = url;
        this.username = username;
        this.password = password;
        this.checked = checked;
    }
}
