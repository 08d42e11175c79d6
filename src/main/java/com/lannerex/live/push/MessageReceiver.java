package com.lannerex.live.push;

import android.content.Context;

import java.util.Map;

import com.lannerex.live.room.db.AppDatabase;

import data.NotificationItem;

/**
 * Receives a push message: the data a push service delivers ("title", "message", "url", "date")
 * is stored as an unread notification, which NotificationFragment lists. A missing value is
 * stored as "". The database is written directly, so call it off the main thread (a push
 * service delivers on its own worker thread).
 */
public final class MessageReceiver {

    private MessageReceiver() {
    }

    public static NotificationItem onMessageReceived(Context context, Map<String, String> data) {
        NotificationItem item = new NotificationItem();
        item.title = valueOf(data, "title");
        item.content = valueOf(data, "message");
        item.url = valueOf(data, "url");
        item.date = valueOf(data, "date");
        item.timestamp = System.currentTimeMillis();
        item.read = false;
        item.id = (int) AppDatabase.getInstance(context).notificationDao().insert(item);
        return item;
    }

    private static String valueOf(Map<String, String> data, String key) {
        String value = data.get(key);
        return value == null ? "" : value;
    }
}
