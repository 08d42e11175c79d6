package binding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of activity_tv_ns that TvNsActivity keeps after its lookups: the stream fields, the
 * DRM and user-agent dropdowns, the URL field's container (its end icon pastes or clears) and the
 * back and play buttons.
 */
public final class TvNsBinding {
    public ImageButton btnBack;
    public TextInputEditText cookie;
    public TextInputEditText drm;
    public AutoCompleteTextView drmButton;
    public TextInputEditText origin;
    public Button play;
    public TextInputEditText referer;
    public AutoCompleteTextView uaButton;
    public TextInputEditText url;
    public TextInputLayout urlContainer;
}
