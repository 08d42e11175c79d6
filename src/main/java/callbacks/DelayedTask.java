package callbacks;

import android.view.View;

import app.livetv.MoreFragment;

/**
 * Work posted to the main thread to run a little later. kind 22: the player's other-channels list
 * (MoreFragment) takes the channels now on screen (ProApplication.currentChannels) once its
 * progress bar has shown, and offers some of them at random.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 22:
                MoreFragment fragment = (MoreFragment) this.target;
                // The player may have closed during the delay.
                if (fragment.getView() == null) return;
                fragment.allItems.clear();
                if (fragment.app.currentChannels != null) fragment.allItems.addAll(fragment.app.currentChannels);
                fragment.binding.progress.setVisibility(View.GONE);
                fragment.showRandomItems(fragment.allItems);
                return;
            default:
                throw new IllegalStateException("Unknown delayed task " + this.kind);
        }
    }
}
