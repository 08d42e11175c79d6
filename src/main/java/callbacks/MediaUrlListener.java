package callbacks;

import java.util.Map;

/**
 * Told by VideoWebViewClient (mode 2) about the first URL a page loads that looks like media,
 * with the request headers seen last; "http://error" with null headers when the page fails.
 */
public interface MediaUrlListener {
    void onMediaFound(String url, Map<String, String> headers);
}
