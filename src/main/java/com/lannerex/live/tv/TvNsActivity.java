/*
 * Inflates the stream-entry layout, checks each expected child view one after another, and copies
 * ten of them into a TvNsBinding stored in the public bind field before showing the layout.
 * onCreate then attaches dropdown adapters to the DRM and user-agent fields. It routes click and
 * item-click events to ClickHandler and ItemClickCallback objects, each built with this activity
 * and a small integer. Because those objects receive the activity itself, its public fields are
 * reachable from them. bind is set before any listener is attached, so every handler can rely on
 * it.
 */
package com.lannerex.live.tv;

import res.ResIds;
import res.LayoutIds;

import callbacks.ItemClickCallback;

import binding.TvNsBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import handlers.ClickHandler;

import util.DateUtils;

/**
 * Screen that collects stream fields and fills its TvNsBinding holder by hand. It throws
 * NullPointerException if any expected view is missing from activity_tv_ns.
 */
public class TvNsActivity extends FragmentActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Holds the views kept from the layout; it stays null until every lookup in onCreate succeeds,
     * so anything reading it before then sees null.
     */
    public TvNsBinding bind;
    public String userAgent;
    public int inSelection;
    public int userAgentPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false, so the tree is built detached and only
        // becomes the screen's content later through setContentView.
        View view = getLayoutInflater().inflate(LayoutIds.activity_tv_ns, null, false);
        // i always holds the ID of the most recent lookup; when a check fails, control drops out
        // of the nested ifs to the final throw with i still naming the view that was not found.
        int i = ResIds.btn_back;
        // findChildViewById searches the descendants of view for the ID and returns null when none
        // matches, which is what each if below tests.
        ImageButton backButton = ViewBindings.findChildViewById(view, i);
        if (backButton != null) {
            i = ResIds.cookie;
            TextInputEditText cookie = ViewBindings.findChildViewById(view, i);
            if (cookie != null) {
                i = ResIds.cookie_container;
                TextInputLayout cookieContainer = ViewBindings.findChildViewById(view, i);
                // cookieContainer, drmContainer, originContainer, refererContainer, title and
                // titleContainer are looked up only so that their absence aborts creation; none of
                // them is copied into the binding.
                if (cookieContainer != null) {
                    i = ResIds.drm;
                    TextInputEditText drm = ViewBindings.findChildViewById(view, i);
                    if (drm != null) {
                        i = ResIds.drm_button;
                        AutoCompleteTextView drmButton = ViewBindings.findChildViewById(view, i);
                        if (drmButton != null) {
                            i = ResIds.drm_container;
                            TextInputLayout drmContainer = ViewBindings.findChildViewById(view, i);
                            if (drmContainer != null) {
                                i = ResIds.origin;
                                TextInputEditText origin = ViewBindings.findChildViewById(view, i);
                                if (origin != null) {
                                    i = ResIds.origin_container;
                                    TextInputLayout originContainer = ViewBindings.findChildViewById(view, i);
                                    if (originContainer != null) {
                                        i = ResIds.play;
                                        Button play = ViewBindings.findChildViewById(view, i);
                                        if (play != null) {
                                            i = ResIds.referer;
                                            TextInputEditText referer = ViewBindings.findChildViewById(view, i);
                                            if (referer != null) {
                                                i = ResIds.referer_container;
                                                TextInputLayout refererContainer = ViewBindings.findChildViewById(view, i);
                                                if (refererContainer != null) {
                                                    i = ResIds.title;
                                                    TextView title = ViewBindings.findChildViewById(view, i);
                                                    if (title != null) {
                                                        i = ResIds.title_container;
                                                        LinearLayout titleContainer = ViewBindings.findChildViewById(view, i);
                                                        if (titleContainer != null) {
                                                            i = ResIds.ua_button;
                                                            AutoCompleteTextView uaButton = ViewBindings.findChildViewById(view, i);
                                                            if (uaButton != null) {
                                                                i = ResIds.url;
                                                                TextInputEditText url = ViewBindings.findChildViewById(view, i);
                                                                if (url != null) {
                                                                    i = ResIds.url_container;
                                                                    TextInputLayout urlContainer = ViewBindings.findChildViewById(view, i);
                                                                    if (urlContainer != null) {
                                                                        // The cast expects the layout's root to be a
                                                                        // RelativeLayout; any other root type throws
                                                                        // ClassCastException here rather than the
                                                                        // NullPointerException at the end.
                                                                        RelativeLayout root = (RelativeLayout) view;
                                                                        // Only ten fields are filled by hand; any other
                                                                        // fields TvNsBinding may have keep their defaults.
                                                                        TvNsBinding binding = new TvNsBinding();
                                                                        binding.btnBack = backButton;
                                                                        binding.cookie = cookie;
                                                                        binding.drm = drm;
                                                                        binding.drmButton = drmButton;
                                                                        binding.origin = origin;
                                                                        binding.play = play;
                                                                        binding.referer = referer;
                                                                        binding.uaButton = uaButton;
                                                                        binding.url = url;
                                                                        binding.urlContainer = urlContainer;
                                                                        // Assigned before setContentView and before any
                                                                        // listener is attached, so handlers created below
                                                                        // can dereference bind.
                                                                        this.bind = binding;
                                                                        // Shows the same tree that was searched, so the
                                                                        // views stored in bind are the ones on screen.
                                                                        setContentView(root);
                                                                        // These three labels become the DRM dropdown choices
                                                                        // in this order, with position 0 being ClearKey.
                                                                        String[] drmTypes = new String[]{"ClearKey", "Widevine", "PlayReady"};
                                                                        // Each choice is drawn with the dropdown_item row
                                                                        // layout; the same layout is reused for the
                                                                        // user-agent list.
                                                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, LayoutIds.dropdown_item, drmTypes);
                                                                        this.bind.drmButton.setAdapter(adapter);

                                                                        // Each ClickHandler receives this activity plus a
                                                                        // selector value; across the five handlers the
                                                                        // values 0 to 4 are each used once, with 4 on the
                                                                        // DRM field.
                                                                        this.bind.drmButton.setOnClickListener(new ClickHandler(this, 4));
                                                                        // Set to 7 right after the DRM field gets its click
                                                                        // handler and before the user-agent field is wired.
                                                                        inSelection = 7;

                                                                        // The user-agent suggestions come from
                                                                        // DateUtils.userAgents, rendered with the same row
                                                                        // layout as the DRM choices.
                                                                        ArrayAdapter<String> adapterUa = new ArrayAdapter<>(this, LayoutIds.dropdown_item, DateUtils.userAgents);
                                                                        this.bind.uaButton.setAdapter(adapterUa);
                                                                        // The user-agent field gets two listeners:
                                                                        // ItemClickCallback with 3 for picking an entry from
                                                                        // the list, and ClickHandler with 3 below for taps
                                                                        // on the field itself.
                                                                        this.bind.uaButton.setOnItemClickListener(new ItemClickCallback(3, this));
                                                                        this.bind.uaButton.setOnClickListener(new ClickHandler(this, 3));
                                                                        // Fires only when the end icon of the URL's
                                                                        // TextInputLayout is tapped, not when the text area
                                                                        // is tapped.
                                                                        this.bind.urlContainer.setEndIconOnClickListener(new ClickHandler(this, 0));

                                                                        // The back button uses selector 1 and the play
                                                                        // button uses 2, completing the set of handlers.
                                                                        bind.btnBack.setOnClickListener(new ClickHandler(this, 1));
                                                                        this.bind.play.setOnClickListener(new ClickHandler(this, 2));
                                                                        // This is reached only when all sixteen lookups
                                                                        // succeeded; it skips the throw that follows the
                                                                        // nested checks.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if cookie is absent, i still equals ResIds.cookie, and getResourceName returns
        // its full name in package:type/entry form, which concat appends to the message;
        // getResourceName itself throws Resources.NotFoundException for an ID it cannot resolve.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
