/*
 * Stand-in for the push messaging service (it needs Google's services, which can't be had here). A plain service
 * that delivers a message's data to the app's receiver, com.lannerex.live.push.MessageReceiver, on
 * a worker thread of its own, as a push service does.
 */
package push;

import android.content.Context;

import java.util.Map;

import com.lannerex.live.push.MessageReceiver;

public final class PushService {
    private PushService() {
    }

    /** Delivers one message; the returned thread ends once the receiver has stored it. */
    public static Thread deliver(Context context, Map<String, String> data) {
        Thread worker = new Thread(() -> MessageReceiver.onMessageReceived(context, data));
        worker.start();
        return worker;
    }
}
