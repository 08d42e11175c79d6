package callbacks;

import android.graphics.drawable.Drawable;

/**
 * Receives an image loaded through DateUtils.loadImage, on the main thread. drawable is null when
 * ok is false.
 */
public interface ImageCallback {
    void onImageLoaded(Drawable drawable, boolean ok);
}
