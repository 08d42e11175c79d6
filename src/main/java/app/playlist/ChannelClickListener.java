/*
 * Routes clicks by action code. Code 0 plays a channel from ChannelAdapter. Codes 1 and 2 play an
 * event through EventAdapter.playEvent from the full and compact event holders. Codes 3 and 4 play
 * a highlight through MixedListAdapter.playHighlight from its two holders, and any other code
 * pastes clipboard text into a text field. holder and item are cast per case, so they must match
 * the action.
 */
package app.playlist;

import model.Channel;
import model.Event;
import model.PlaylistInfo;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lannerex.live.app.ProApplication;
import com.google.android.material.textfield.TextInputEditText;

import dialogs.PlaylistLauncher;
import listeners.PlaylistHost;
import tasks.PayloadTask;

public final class ChannelClickListener implements View.OnClickListener {

    // Selects which of the click handlers below runs.
    public final int action;
    /**
     * A ChannelAdapter for 0, an event holder for 1 to 4, and otherwise a PlaylistHost.
     */
    public final Object holder;

    /**
     * A Channel for 0, an Event for 1 and 2, a PlaylistInfo for 3 and 4, and otherwise the
     * TextInputEditText to fill.
     */
    public final Object item;

    public ChannelClickListener(Object holder, int action, Object item) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.holder;
                Channel channel = (Channel) this.item;
                String links = channel.links;
                // An Xtream favourite's key "<playlist URL>[*]<name>" names its stream, looked up first.
                if (links != null && links.contains("[*]")) {
                    // run() is called directly, so PayloadTask runs on the click thread, not on a
                    // new one.
                    new PayloadTask(channelAdapter, channel).run();
                    break;
                }
                // Only "custom" channels have their links passed as encoded.
                boolean isEncoded = channel.type.equals("custom");
                ProApplication proApplication = channelAdapter.app;
                // Casting needs both a live castSession and the adapter's castReady flag;
                // otherwise the channel opens locally through PlaylistLauncher with its id.
                if (proApplication.castSession == null || !channelAdapter.castReady) {
                    PlaylistLauncher.open((FragmentActivity) channelAdapter.context, proApplication, channel.name, channel.id, links, isEncoded);
                    break;
                } else {
                    proApplication.castController.cast(0, channel.name, links, isEncoded);
                    break;
                }
            case 1:
                EventAdapter.playEvent(((EventHolder) this.holder).adapter, (Event) this.item);
                break;
            case 2:
                EventAdapter.playEvent(((EventCompactHolder) this.holder).adapter, (Event) this.item);
                break;
            case 3:
                MixedListAdapter.playHighlight(((EventFullHolder) this.holder).adapter, (PlaylistInfo) this.item);
                break;
            case 4:
                MixedListAdapter.playHighlight(((EventSimpleHolder) this.holder).adapter, (PlaylistInfo) this.item);
                break;
            default:
                ClipboardManager clipboardManager = (ClipboardManager) ((PlaylistHost) this.holder).requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard is empty or its first item has no text, the field keeps what it
                // had.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    if (text != null) {
                        ((TextInputEditText) this.item).setText(text.toString());
                    }
                    break;
                }
                break;
        }
    }
}
