/*
 * Opens a URL from the fragment's view model when a view is clicked, choosing it by the action
 * code given at construction: 0 opens the message link, and any other value opens the banner ad's
 * action link.
 */
package app.livetv;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final LiveFragment fragment;
    public final int action;

    public ActionClickListener(final LiveFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final LiveFragment fragment = this.fragment;
                fragment.openUrl(fragment.viewModel.messageUrl);
                return;
            }
            default: {
                final LiveFragment fragment = this.fragment;
                fragment.openUrl(fragment.viewModel.bannerAdAction);
                return;
            }
        }
    }
}
