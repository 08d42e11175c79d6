package com.lannerex.live.tv;

import res.ResIds;
import res.LayoutIds;

import callbacks.ItemClickCallback;

import binding.BaseFragment;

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
 * Screen that collects stream fields and fills its BaseFragment holder by hand. It throws
 * NullPointerException if any expected view is missing from activity_tv_ns.
 */
public class TvNsActivity extends FragmentActivity {
    public static final int DEFAULT_POSITION = 0;
    public BaseFragment bind;
    public String current;
    public int inSelection;
    public int lastState;

    /**
     * Declared final, so subclasses cannot replace this view setup.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass call before any view work.
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and without attaching; setContentView below
        // attaches it to the window.
        View view = getLayoutInflater().inflate(LayoutIds.activity_tv_ns, null, false);
        // i is reassigned before each lookup so that, if the lookup fails, the exception below
        // reports that exact view.
        int i = ResIds.btn_back;
        ImageButton imageButton = ViewBindings.findChildViewById(view, i);
        if (imageButton != null) {
            i = ResIds.cookie;
            TextInputEditText textInputEditText = ViewBindings.findChildViewById(view, i);
            if (textInputEditText != null) {
                // This container and the other container and title lookups only require the view
                // to be present. They are not stored in bind, but a missing one still aborts
                // onCreate.
                i = ResIds.cookie_container;
                TextInputLayout textInputLayout = ViewBindings.findChildViewById(view, i);
                if (textInputLayout != null) {
                    i = ResIds.drm;
                    TextInputEditText textInputEditTextName = ViewBindings.findChildViewById(view, i);
                    if (textInputEditTextName != null) {
                        i = ResIds.drm_button;
                        AutoCompleteTextView autoCompleteTextViewTop = ViewBindings.findChildViewById(view, i);
                        if (autoCompleteTextViewTop != null) {
                            i = ResIds.drm_container;
                            TextInputLayout textInputLayoutAbstract = ViewBindings.findChildViewById(view, i);
                            if (textInputLayoutAbstract != null) {
                                i = ResIds.origin;
                                TextInputEditText textInputEditTextLoop = ViewBindings.findChildViewById(view, i);
                                if (textInputEditTextLoop != null) {
                                    i = ResIds.origin_container;
                                    TextInputLayout textInputLayoutSubPhase = ViewBindings.findChildViewById(view, i);
                                    if (textInputLayoutSubPhase != null) {
                                        i = ResIds.play;
                                        Button button = ViewBindings.findChildViewById(view, i);
                                        if (button != null) {
                                            i = ResIds.referer;
                                            TextInputEditText textInputEditTextProgram = ViewBindings.findChildViewById(view, i);
                                            if (textInputEditTextProgram != null) {
                                                i = ResIds.referer_container;
                                                TextInputLayout textInputLayoutDo = ViewBindings.findChildViewById(view, i);
                                                if (textInputLayoutDo != null) {
                                                    i = ResIds.title;
                                                    TextView textView = ViewBindings.findChildViewById(view, i);
                                                    if (textView != null) {
                                                        i = ResIds.title_container;
                                                        LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
                                                        if (linearLayout != null) {
                                                            i = ResIds.ua_button;
                                                            AutoCompleteTextView autoCompleteTextViewHow = ViewBindings.findChildViewById(view, i);
                                                            if (autoCompleteTextViewHow != null) {
                                                                i = ResIds.url;
                                                                TextInputEditText textInputEditTextSubPhase = ViewBindings.findChildViewById(view, i);
                                                                if (textInputEditTextSubPhase != null) {
                                                                    i = ResIds.url_container;
                                                                    TextInputLayout textInputLayoutPrint = ViewBindings.findChildViewById(view, i);
                                                                    if (textInputLayoutPrint != null) {
                                                                        // The layout's root must be a RelativeLayout, or
                                                                        // this cast throws ClassCastException after every
                                                                        // child was found.
                                                                        RelativeLayout relativeLayout = (RelativeLayout) view;
                                                                        BaseFragment ait = new BaseFragment();
                                                                        ait.btnBack = imageButton;
                                                                        ait.cookie = textInputEditText;
                                                                        ait.drm = textInputEditTextName;
                                                                        ait.drmButton = autoCompleteTextViewTop;
                                                                        ait.origin = textInputEditTextLoop;
                                                                        ait.play = button;
                                                                        ait.referer = textInputEditTextProgram;
                                                                        ait.uaButton = autoCompleteTextViewHow;
                                                                        ait.url = textInputEditTextSubPhase;
                                                                        ait.urlContainer = textInputLayoutPrint;
                                                                        // The listeners below reach their views through
                                                                        // this.bind, so it is set first.
                                                                        this.bind = ait;
                                                                        setContentView(relativeLayout);
                                                                        // These are the DRM dropdown choices; their order
                                                                        // gives adapter positions 0 to 2.
                                                                        String[] typesList = new String[]{"ClearKey", "Widevine", "PlayReady"};
                                                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, LayoutIds.dropdown_item, typesList);
                                                                        ((AutoCompleteTextView) this.bind.drmButton).setAdapter(adapter);

                                                                        ((AutoCompleteTextView) this.bind.drmButton).setOnClickListener(new ClickHandler(this, 4));
                                                                        inSelection = 7;

                                                                        // The user-agent dropdown shows DateUtils.userAgents
                                                                        // in array order.
                                                                        ArrayAdapter<String> adapterUa = new ArrayAdapter<>(this, LayoutIds.dropdown_item, DateUtils.userAgents);
                                                                        ((AutoCompleteTextView) this.bind.uaButton).setAdapter(adapterUa);
                                                                        ((AutoCompleteTextView) this.bind.uaButton).setOnItemClickListener(new ItemClickCallback(3, this));
                                                                        ((AutoCompleteTextView) this.bind.uaButton).setOnClickListener(new ClickHandler(this, 3));
                                                                        ((TextInputLayout) this.bind.urlContainer).setEndIconOnClickListener(new ClickHandler(this, 0));

                                                                        ((ImageButton) bind.btnBack).setOnClickListener(new ClickHandler(this, 1));
                                                                        ((Button) this.bind.play).setOnClickListener(new ClickHandler(this, 2));
                                                                        // This is reached only when all fifteen lookups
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
        // At this point i still holds the ID of the lookup that returned null, so the message
        // names the first missing view. Every later ID was never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
