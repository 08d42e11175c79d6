/*
 * Builds a full-width dialog with no title from the public fields, which are read only once, in
 * onCreate, so values set after the first show do not change its text. Close only dismisses; Open,
 * when shown, hands url to whatever app handles a VIEW intent.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import res.LayoutIds;
import res.ResIds;

/**
 * Shows one notification: its title, date and content. Open views its url (and closes the
 * dialog); it is hidden when the notification has no url. Set the fields before show().
 */
public final class EventDialog extends Dialog {
    public String title;
    public String content;
    public String date;
    public String url;

    public EventDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_event);
        // Set after the content so the window spans the screen width while its height follows the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(ResIds.event_dialog_title)).setText(title);
        ((TextView) findViewById(ResIds.event_dialog_date)).setText(date);
        ((TextView) findViewById(ResIds.event_dialog_content)).setText(content);
        findViewById(ResIds.event_dialog_close).setOnClickListener(v -> dismiss());
        Button openButton = findViewById(ResIds.event_dialog_open);
        // Null and "" both count as empty, which hides the button.
        if (TextUtils.isEmpty(url)) {
            openButton.setVisibility(View.GONE);
        } else {
            openButton.setOnClickListener(v -> {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                dismiss();
            });
        }
    }
}
