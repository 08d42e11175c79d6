package callbacks;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Sets a loaded image as a menu item's icon (the drawer's custom item). A failed load keeps the
 * item's own icon.
 */
public final class MenuIconCallback implements ImageCallback {
    /** The number MainActivity passes with the item; this callback has one kind. */
    public final int kind;
    public final MenuItem item;

    public MenuIconCallback(int kind, MenuItem item) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onImageLoaded(Drawable drawable, boolean ok) {
        if (ok) item.setIcon(drawable);
    }
}
