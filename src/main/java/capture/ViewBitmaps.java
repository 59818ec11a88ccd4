package capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshots of views for the blurred backdrops.
 */
public final class ViewBitmaps {
    /** Snapshots are drawn at this fraction of the view's size; the blur views map with it. */
    public static final float SCALE = 0.125f;

    private ViewBitmaps() {
    }

    /**
     * Draws the view into a new bitmap at 1/8 of its size. With mutable false the bitmap is
     * returned immutable; the blur needs a mutable one to write into.
     */
    public static Bitmap captureView(View view, boolean mutable) {
        int width = Math.max(1, Math.round(view.getWidth() * SCALE));
        int height = Math.max(1, Math.round(view.getHeight() * SCALE));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(SCALE, SCALE);
        view.draw(canvas);
        return mutable ? bitmap : Bitmap.createBitmap(bitmap);
    }
}
