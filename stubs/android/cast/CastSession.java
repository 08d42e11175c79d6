/*
 * Stand-in for the Cast SDK's session (the SDK is not served to this build). It is a plain object
 * that records what the app sends to the cast device, so that casting can be followed without a
 * device. Nothing creates one: ProApplication.castSession stays null unless a test sets one.
 */
package cast;

import java.util.Map;

public class CastSession {
    public String title;
    public String url;
    public Map<String, String> headers;
    public String drmScheme;
    public String drmKey;
    public int loadCount;

    /** Hands one stream to the cast device: its address, title, request headers and DRM. */
    public void load(String url, String title, Map<String, String> headers, String drmScheme, String drmKey) {
        this.url = url;
        this.title = title;
        this.headers = headers;
        this.drmScheme = drmScheme;
        this.drmKey = drmKey;
        this.loadCount++;
    }
}
