/*
 * WebViewClient with one mode per use. In modes 0 and 1 it lets the WebView load only the page URL
 * given at construction and opens every other link in Chrome, or in any app that handles it, from
 * the live fragment or from a banner holder's adapter context. In mode 2 it watches page loads for
 * media URLs, reports the first match with the most recent request headers, then stops and
 * destroys the WebView. shouldInterceptRequest fills payload with headers that onLoadResource and
 * shouldOverrideUrlLoading later pass to the listener.
 */
package app.livetv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public final class VideoWebViewClient extends WebViewClient {
    /**
     * 0 and 1 open outside links externally; 2 sniffs media URLs. In shouldOverrideUrlLoading any
     * mode besides 0 and 1 takes the media path.
     */
    public final int mode;
    /**
     * A LiveFragment in mode 0, a TvBannerHolder in mode 1, and a MediaUrlListener in mode 2.
     */
    public final Object target;
    // The page URL allowed to load in place (modes 0 and 1) or the last request headers (mode 2)
    public Object payload;

    /**
     * pageUrl must be non-null for modes 0 and 1, since shouldOverrideUrlLoading calls equals on
     * it.
     */
    public VideoWebViewClient(final int mode, Object target, String pageUrl) {
        this.mode = mode;
        this.target = target;
        this.payload = pageUrl;
    }

    /**
     * payload stays null until the first intercepted request, so a match found before then reports
     * null headers.
     */
    public VideoWebViewClient(final callbacks.MediaUrlListener listener) {
        this.mode = 2;
        this.target = listener;
        this.payload = null;
    }

    @Override
    public void onLoadResource(final WebView webView, final String s) {
        switch (this.mode) {
            case 2: {
                // getFileExtensionFromUrl ignores the query string, so ".../play.php?f=a.m3u8"
                // gives "php" and matches through the ".m3u8" check, and ".../live.m3u8?t=1" gives
                // "m3u8".
                final String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(s);
                if ((fileExtensionFromUrl.equals("php") && s.contains(".m3u8")) || fileExtensionFromUrl.equals("m3u8") || fileExtensionFromUrl.equals("mpd") || fileExtensionFromUrl.equals("ts") || fileExtensionFromUrl.equals("mp4") || fileExtensionFromUrl.equals("webm") || fileExtensionFromUrl.equals("mkv")) {
                    ((callbacks.MediaUrlListener)this.target).onMediaFound(s, (Map)this.payload);
                    // Stopping and destroying the WebView ends the page load after the first
                    // match.
                    webView.stopLoading();
                    webView.destroy();
                }
                super.onLoadResource(webView, s);
                return;
            }
            default: {
                super.onLoadResource(webView, s);
                return;
            }
        }
    }

    @Override
    public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        switch (this.mode) {
            case 2: {
                // Only the page itself failing is an error; a failed image, script or ad is not.
                if (webResourceRequest.isForMainFrame())
                    ((callbacks.MediaUrlListener)this.target).onMediaFound("http://error", null);
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            }
            default: {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            case 2: {
                if (webResourceRequest != null) {
                    // Overwritten on every request, so it holds the headers of the latest request,
                    // which is not necessarily the media request itself.
                    this.payload = webResourceRequest.getRequestHeaders();
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            default: {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            case 0: {
                final LiveFragment fragment = (LiveFragment)this.target;
                final String url = webResourceRequest.getUrl().toString();
                // The page URL itself loads in the WebView; every other link is opened outside and
                // true is returned so the WebView stays put.
                if (((String)this.payload).equals(url)) {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
                try {
                    // Tries Chrome first; if it is missing, any app handling the URL is tried, and
                    // if none exists the click does nothing.
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.android.chrome");
                    fragment.requireActivity().startActivity(intent);
                    return true;
                }
                catch (ActivityNotFoundException ex) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        fragment.requireActivity().startActivity(intent);
                    }
                    catch (ActivityNotFoundException ex2) {}
                    return true;
                }
            }
            case 1: {
                final app.tv.list.TvBannerHolder holder = (app.tv.list.TvBannerHolder)this.target;
                final String url = webResourceRequest.getUrl().toString();
                // Same rule as mode 0, but the activity is started from the banner adapter's
                // context.
                if (((String)this.payload).equals(url)) {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.android.chrome");
                    holder.adapter.context.startActivity(intent);
                    return true;
                }
                catch (ActivityNotFoundException ex3) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        holder.adapter.context.startActivity(intent);
                    }
                    catch (ActivityNotFoundException ex4) {}
                    return true;
                }
            }
            default: {
                final String url = webResourceRequest.getUrl().toString();
                final String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
                // Same media test as onLoadResource; a match is reported, the WebView is torn down
                // and the navigation is cancelled by returning true.
                if ((fileExtensionFromUrl.equals("php") && url.contains(".m3u8")) || fileExtensionFromUrl.equals("m3u8") || fileExtensionFromUrl.equals("mpd") || fileExtensionFromUrl.equals("ts") || fileExtensionFromUrl.equals("mp4") || fileExtensionFromUrl.equals("webm") || fileExtensionFromUrl.equals("mkv")) {
                    ((callbacks.MediaUrlListener)this.target).onMediaFound(url, (Map)this.payload);
                    webView.stopLoading();
                    webView.destroy();
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        }
    }
}
