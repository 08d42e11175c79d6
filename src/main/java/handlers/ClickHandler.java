/*
 * One handler is made for each clickable view, and the mode fixed at construction picks its
 * action; all of them work on one TvNsActivity's views through activity.bind. Play gathers the
 * form into a single LinkInfo, turns it into JSON with PlaylistLauncher.toJson and starts
 * TvPlayerActivity with it.
 */
package handlers;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lannerex.live.tv.TvNsActivity;
import com.lannerex.live.tv.TvPlayerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import dialogs.PlaylistLauncher;
import model.LinkInfo;

/**
 * Clicks of the network-stream screen: 0 the URL field's end icon (paste into an empty field,
 * clear a filled one), 1 back, 2 play, 3 the user-agent dropdown, 4 the DRM dropdown.
 */
public final class ClickHandler implements View.OnClickListener {
    public final TvNsActivity activity;
    public final int mode;

    public ClickHandler(TvNsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                Editable url = activity.bind.url.getText();
                // A field with any text is cleared and the clipboard is not read, so a paste never
                // overwrites typed text.
                if (url != null && url.length() > 0) {
                    activity.bind.url.setText("");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first clip item is used; an item with no text gives null and leaves the
                // field empty.
                if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                    CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
                    if (text != null) activity.bind.url.setText(text.toString().trim());
                }
                return;
            }
            case 1:
                activity.finish();
                return;
            case 2:
                play();
                return;
            case 3: {
                AutoCompleteTextView userAgents = activity.bind.uaButton;
                userAgents.showDropDown();
                // A negative position means no user agent was picked, so the list opens with no
                // row preselected.
                if (activity.userAgentPosition >= 0) userAgents.setListSelection(activity.userAgentPosition);
                return;
            }
            // Any mode other than 0 to 3 opens the DRM list.
            default:
                activity.bind.drmButton.showDropDown();
        }
    }

    /**
     * Plays the URL with the fields as one link: the cookie, referer, origin and user agent as the
     * request headers after its '|', the DRM type as its scheme and the key or licence address as
     * its extra.
     */
    public void play() {
        String url = text(activity.bind.url);
        // A URL that is empty after trimming counts as missing; the error stays until a later play
        // with a URL clears it.
        if (url.isEmpty()) {
            activity.bind.urlContainer.setError("Enter the stream URL");
            return;
        }
        activity.bind.urlContainer.setError(null);
        StringBuilder headers = new StringBuilder();
        header(headers, "Cookie", text(activity.bind.cookie));
        header(headers, "Referer", text(activity.bind.referer));
        header(headers, "Origin", text(activity.bind.origin));
        header(headers, "User-Agent", text(activity.bind.uaButton));
        LinkInfo link = new LinkInfo();
        link.title = "Link 1";
        link.url = headers.length() == 0 ? url : url + "|" + headers;
        link.param = text(activity.bind.drmButton);
        link.extra = text(activity.bind.drm);
        link.tokenApi = "";
        ArrayList<LinkInfo> links = new ArrayList<>();
        links.add(link);
        Intent intent = new Intent(activity, TvPlayerActivity.class);
        intent.putExtra("links", PlaylistLauncher.toJson(links));
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }

    /**
     * Null text reads as "", and surrounding spaces are dropped.
     */
    private static String text(TextView field) {
        CharSequence value = field.getText();
        return value == null ? "" : value.toString().trim();
    }

    private static void header(StringBuilder headers, String name, String value) {
        // Empty values add nothing, so no name= pair appears without a value.
        if (TextUtils.isEmpty(value)) return;
        try {
            // Values are form-encoded so that '&', '=' and '|' inside them cannot break the pair
            // list; if encoding fails, the raw value is kept.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // The '&' goes only between pairs, never before the first.
        if (headers.length() > 0) headers.append('&');
        headers.append(name).append('=').append(value);
    }
}
