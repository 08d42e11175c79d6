/*
 * Builds the TV start screen from a layout, starts one activity per button, and keeps a single
 * events fragment in the container. Key events pass through dispatchKeyEvent before normal focus
 * handling, so focus can cross between the button row and the fragment. The fragment field and its
 * focusArea are shared state between these paths.
 */
package com.lannerex.live.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import res.LayoutIds;
import res.ResIds;
import tv.channels.SeriesFragment;

/**
 * The start on TV: the events screen (SeriesFragment) under a row of buttons to the network
 * stream, the saved playlists and the highlights. Keys go to the events screen; up from its top
 * row moves to the buttons, down from the buttons back to it.
 */
public class TvHomeActivity extends FragmentActivity {
    public SeriesFragment seriesFragment;
    public LinearLayout buttons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_tv_home);
        buttons = findViewById(ResIds.tv_home_buttons);
        findViewById(ResIds.tv_home_stream).setOnClickListener(v -> startActivity(new Intent(this, TvNsActivity.class)));
        findViewById(ResIds.tv_home_playlists).setOnClickListener(v -> startActivity(new Intent(this, TvPlaylistActivity.class)));
        findViewById(ResIds.tv_home_highlights).setOnClickListener(v -> startActivity(new Intent(this, TvHighlightsActivity.class)));
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            seriesFragment = new SeriesFragment();
            getSupportFragmentManager().beginTransaction().add(ResIds.tv_home_container, seriesFragment).commit();
        } else {
            seriesFragment = (SeriesFragment) getSupportFragmentManager().findFragmentById(ResIds.tv_home_container);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean press = event.getAction() == KeyEvent.ACTION_DOWN;
        View focused = getCurrentFocus();
        // A focused view whose parent is the row counts as being on the buttons.
        if (focused != null && focused.getParent() == buttons) {
            // Keys other than down keep normal focus handling, so left and right move between the
            // buttons.
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return super.dispatchKeyEvent(event);
            if (press && seriesFragment.getView() != null) {
                seriesFragment.getView().requestFocus();
                seriesFragment.setFocusArea(0);
            }
            // Down is consumed on both press and release, so the release never reaches the
            // buttons.
            return true;
        }
        // The fragment answers first; only keys it declines reach the move up to the buttons.
        if (seriesFragment.handleKey(event.getAction(), keyCode)) return true;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && press && seriesFragment.focusArea == 0) {
            // On press only, the fragment is given area -1 before the first button takes focus.
            seriesFragment.setFocusArea(-1);
            buttons.getChildAt(0).requestFocus();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
