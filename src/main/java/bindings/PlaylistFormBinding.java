/*
 * Inflates the playlist form and keeps its views, each found by id in the constructor. The root is
 * cast to LinearLayout, so a layout with another root type throws ClassCastException when the
 * binding is built, while a missing child id only leaves its field null. Each text input is stored
 * next to its TextInputLayout wrapper.
 */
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
 * The views of the saved-playlist form (dialog_playlist): the playlist's title, its address, and
 * the username and password inside optionsContainer, which the credentials box shows or hides.
 */
public final class PlaylistFormBinding {
    public final LinearLayout root;
    public final TextView heading;
    public final TextInputLayout titleLayout;
    public final TextInputEditText titleInput;
    public final TextInputLayout urlLayout;
    public final TextInputEditText urlInput;
    /**
     * The box and optionsContainer are only looked up here; showing or hiding the options when the
     * box changes is left to the code that holds this binding.
     */
    public final CheckBox credentialsBox;
    public final LinearLayout optionsContainer;
    public final TextInputLayout usernameLayout;
    public final TextInputEditText usernameInput;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordInput;
    public final Button deleteButton;
    public final Button saveButton;

    /**
     * The cast runs before any lookup, so a wrong root type fails before any field is set.
     */
    public PlaylistFormBinding(View root) {
        this.root = (LinearLayout) root;
        this.heading = root.findViewById(ResIds.playlist_form_heading);
        this.titleLayout = root.findViewById(ResIds.playlist_form_title_layout);
        this.titleInput = root.findViewById(ResIds.playlist_form_title);
        this.urlLayout = root.findViewById(ResIds.playlist_form_url_layout);
        this.urlInput = root.findViewById(ResIds.playlist_form_url);
        this.credentialsBox = root.findViewById(ResIds.playlist_form_credentials);
        this.optionsContainer = root.findViewById(ResIds.playlist_form_options);
        this.usernameLayout = root.findViewById(ResIds.playlist_form_username_layout);
        this.usernameInput = root.findViewById(ResIds.playlist_form_username);
        this.passwordLayout = root.findViewById(ResIds.playlist_form_password_layout);
        this.passwordInput = root.findViewById(ResIds.playlist_form_password);
        this.deleteButton = root.findViewById(ResIds.playlist_form_delete);
        this.saveButton = root.findViewById(ResIds.playlist_form_save);
    }

    /**
     * Inflated without a parent and not attached, so the caller places the root wherever the form
     * is shown.
     */
    public static PlaylistFormBinding inflate(LayoutInflater inflater) {
        return new PlaylistFormBinding(inflater.inflate(LayoutIds.dialog_playlist, null, false));
    }
}
