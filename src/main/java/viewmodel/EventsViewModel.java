package viewmodel;

import androidx.lifecycle.ViewModel;

import org.json.JSONArray;

/**
 * The events screen's data from the app's config: MainActivity fills it before LiveFragment is
 * created, and a pull to refresh (StreamListener) replaces it with the values of a new app.json.
 */
public class EventsViewModel extends ViewModel {
    /** The events, as the config's "events" array. */
    public JSONArray eventsData;
    /** The message card's text, and the page its click opens. */
    public String message;
    public String messageUrl;
    /** The banner: an image URL, or Base64 content (HTML, or a link ending in "*ad"). */
    public String banner;
    /** The page a click on the banner image opens. */
    public String bannerAdAction;
}
