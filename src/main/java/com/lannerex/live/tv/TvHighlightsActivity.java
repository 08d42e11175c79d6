/*
 * Fetches app.json, reads the first object's secondary list into cards, and lets the D-pad drive a
 * selection held in the adapter as selectedPosition and selectedHolder. Key handling does nothing
 * until the response has built the adapter. moveSelection keeps the selection within bounds and
 * scrolls to it.
 */
package com.lannerex.live.tv;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.tv.list.TvEventCardHolder;
import app.tv.list.TvHighlightsAdapter;
import callbacks.ResponseCallback;
import model.AppDetail;
import model.PlaylistInfo;
import res.LayoutIds;
import res.ResIds;
import util.DateUtils;

/**
 * The highlights on TV: the "secondary" list of app.json as cards (TvHighlightsAdapter). Up and
 * down move the marked card, centre opens the player with its links.
 */
public class TvHighlightsActivity extends FragmentActivity implements ResponseCallback {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ProgressBar progress;
    public TextView emptyText;
    public TvHighlightsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_tv_highlights);
        recyclerView = findViewById(ResIds.recycler_view);
        progress = findViewById(ResIds.progress);
        emptyText = findViewById(ResIds.not_available);
        findViewById(ResIds.btn_back).setOnClickListener(v -> finish());
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        progress.setVisibility(View.VISIBLE);
        DateUtils.fetchJson(this, DateUtils.buildUrl(this, "app.json"), this);
    }

    /** The app.json answer: the highlights are its first object's "secondary" list. */
    @Override
    public void onResponse(String body, boolean ok) {
        // The answer can arrive after the screen has closed, and then its views are left alone.
        if (isDestroyed()) return;
        progress.setVisibility(View.GONE);
        // An error answer or unreadable JSON leaves this list empty, so the screen shows its empty
        // text instead of staying on the spinner.
        ArrayList<PlaylistInfo> items = new ArrayList<>();
        if (ok) {
            try {
                // The body is an array whose first object is the config, and that config's
                // secondaryData is itself a JSON array string of playlist entries.
                items = PlaylistInfo.listFromJson(new JSONArray(AppDetail.fromJson(new JSONArray(body).getJSONObject(0)).secondaryData));
            } catch (JSONException ignored) {
            }
        }
        adapter = new TvHighlightsAdapter(this, items);
        recyclerView.setAdapter(adapter);
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // adapter is null until onResponse runs, so keys pressed before that go to the default
        // handling.
        if (adapter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    moveSelection(adapter.selectedPosition - 1);
                    // Up and down are consumed even at the list ends, where moveSelection does
                    // nothing, so focus stays on the list.
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    moveSelection(adapter.selectedPosition + 1);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Centre fires the marked card's own click listener, so it acts as a touch on
                    // that card does.
                    if (adapter.selectedHolder != null) adapter.selectedHolder.card.callOnClick();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /** Marks the card at position; a card not laid out yet is marked when it is bound. */
    public final void moveSelection(int position) {
        if (position < 0 || position >= adapter.getItemCount()) return;
        adapter.clearSelection();
        adapter.selectedPosition = position;
        // For example, moving from 4 to 5 with row 5 off screen gives a null holder here;
        // scrollToPosition then brings row 5 in, and binding marks it.
        adapter.selectedHolder = (TvEventCardHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (adapter.selectedHolder != null) adapter.highlightSelected();
        recyclerView.scrollToPosition(position);
    }
}
