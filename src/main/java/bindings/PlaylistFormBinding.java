package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ResIds;

/**
 * The views of the saved-playlist form (dialog_playlist): the playlist's title, its name (the
 * address), and the first and second credential (username, password) inside optionsContainer,
 * which the credentials box shows or hides.
 */
public final class PlaylistFormBinding {
    public final LinearLayout root;
    public final TextView heading;
    public final TextInputLayout titleLayout;
    public final TextInputEditText titleInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText nameInput;
    public final CheckBox credentialsBox;
    public final LinearLayout optionsContainer;
    public final TextInputLayout firstLayout;
    public final TextInputEditText firstInput;
    public final TextInputLayout secondLayout;
    public final TextInputEditText secondInput;
    public final Button deleteButton;
    public final Button saveButton;

    public PlaylistFormBinding(View root) {
        this.root = (LinearLayout) root;
        this.heading = root.findViewById(ResIds.playlist_form_heading);
        this.titleLayout = root.findViewById(ResIds.playlist_form_title_layout);
        this.titleInput = root.findViewById(ResIds.playlist_form_title);
        this.nameLayout = root.findViewById(ResIds.playlist_form_url_layout);
        this.nameInput = root.findViewById(ResIds.playlist_form_url);
        this.credentialsBox = root.findViewById(ResIds.playlist_form_credentials);
        this.optionsContainer = root.findViewById(ResIds.playlist_form_options);
        this.firstLayout = root.findViewById(ResIds.playlist_form_username_layout);
        this.firstInput = root.findViewById(ResIds.playlist_form_username);
        this.secondLayout = root.findViewById(ResIds.playlist_form_password_layout);
        this.secondInput = root.findViewById(ResIds.playlist_form_password);
        this.deleteButton = root.findViewById(ResIds.playlist_form_delete);
        this.saveButton = root.findViewById(ResIds.playlist_form_save);
    }

    public static PlaylistFormBinding inflate(LayoutInflater inflater) {
        return new PlaylistFormBinding(inflater.inflate(LayoutIds.dialog_playlist, null, false));
    }
}
