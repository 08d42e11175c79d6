/*
 * Builds a dialog with no title and two buttons for the fixed link. Join closes the dialog and
 * asks the system to view the link; Don't show again writes the flag to the private preferences
 * file named by DateUtils.PREFERENCES and then closes.
 */
package dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import res.LayoutIds;
import res.ResIds;
import util.DateUtils;

/**
 * Invites the user to the app's Telegram channel: "Join" opens the link, "Don't show again"
 * stores show_tg=false in the DataPreferences, which MainActivity reads before showing it.
 */
public class TelegramDialog extends Dialog {
    public final String link;

    public TelegramDialog(Context context, String link) {
        super(context);
        this.link = link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_telegram);
        Button join = findViewById(ResIds.telegram_join);
        Button never = findViewById(ResIds.telegram_never);
        join.setOnClickListener(v -> {
            // Dismissed first, so the dialog is gone whether or not an app can open the link.
            dismiss();
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app handles a VIEW intent for the link; its message is
                // shown as a toast instead of the app crashing.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        never.setOnClickListener(v -> {
            // apply writes the flag in the background without blocking the click.
            getContext().getSharedPreferences(DateUtils.PREFERENCES, Context.MODE_PRIVATE)
                    .edit().putBoolean("show_tg", false).apply();
            dismiss();
        });
    }
}
