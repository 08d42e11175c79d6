package ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.playlist.ActionClickListener;
import bindings.PlaylistFormBinding;
import common.PlaylistActionCallback;
import dialogs.PlaylistEditListener;
import res.DrawableIds;

/**
 * Builds the app's dialogs.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows the saved-playlist form (add or edit) filled with the given values. checked shows the
     * username and password fields. Save checks the fields and hands them to listener
     * (ActionClickListener action 3); a non-null deleteCallback adds a delete button. Each field's
     * end icon pastes while the field is empty and clears it otherwise.
     */
    public static AlertDialog showPlaylistDialog(Activity activity, String heading, String buttonText, String name, String url,
                                                 String username, String password, boolean checked,
                                                 PlaylistEditListener listener, PlaylistActionCallback deleteCallback) {
        PlaylistFormBinding form = PlaylistFormBinding.inflate(activity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(form.root).create();
        form.heading.setText(heading);
        form.saveButton.setText(buttonText);
        setUpField(activity, form.titleLayout, form.titleInput, name);
        setUpField(activity, form.urlLayout, form.urlInput, url);
        setUpField(activity, form.usernameLayout, form.usernameInput, username);
        setUpField(activity, form.passwordLayout, form.passwordInput, password);
        form.credentialsBox.setChecked(checked);
        form.optionsContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Hidden credentials are not used, so hiding them empties the fields.
        form.credentialsBox.setOnCheckedChangeListener((box, isChecked) -> {
            form.optionsContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (!isChecked) {
                form.usernameInput.setText("");
                form.passwordInput.setText("");
            }
        });
        form.saveButton.setOnClickListener(new ActionClickListener(form, dialog, listener, 3));
        if (deleteCallback != null) {
            form.deleteButton.setVisibility(View.VISIBLE);
            form.deleteButton.setOnClickListener(view -> {
                deleteCallback.delete();
                dialog.dismiss();
            });
        } else {
            form.deleteButton.setVisibility(View.GONE);
        }
        dialog.show();
        return dialog;
    }

    private static void setUpField(Activity activity, TextInputLayout layout, TextInputEditText input, String value) {
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        EndIconSwitch endIcon = new EndIconSwitch(layout);
        input.addTextChangedListener(endIcon);
        input.setText(value == null ? "" : value);
        endIcon.afterTextChanged(input.getText());
        layout.setEndIconOnClickListener(new ActionClickListener(layout, input, activity, 4));
    }

    /**
     * Keeps a field's end icon in step with its text: "Paste" while empty, "Clear" otherwise
     * (ActionClickListener picks the action by this description).
     */
    public static final class EndIconSwitch implements TextWatcher {
        public final TextInputLayout layout;

        public EndIconSwitch(TextInputLayout layout) {
            this.layout = layout;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            boolean empty = text == null || text.length() == 0;
            layout.setEndIconDrawable(empty ? DrawableIds.playlist_paste : DrawableIds.playlist_clear);
            layout.setEndIconContentDescription(empty ? "Paste" : "Clear");
        }
    }
}
