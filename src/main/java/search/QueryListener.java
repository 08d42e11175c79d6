package search;

import androidx.appcompat.widget.SearchView;

import com.lannerex.live.MainActivity;

/**
 * The toolbar's search text: every change filters the screen that is open
 * (MainActivity.applySearchQuery).
 */
public final class QueryListener implements SearchView.OnQueryTextListener {
    /** The number MainActivity passes; this listener has one kind. */
    public final int kind;
    public final MainActivity activity;

    public QueryListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        MainActivity.applySearchQuery(activity, newText);
        return true;
    }

    /** The list is already filtered; returning false lets the search view hide the keyboard. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        MainActivity.applySearchQuery(activity, query);
        return false;
    }
}
