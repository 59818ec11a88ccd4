package common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;

/** Loads each font resource once and hands out the same Typeface afterwards. */
public final class FontLoader {

    private static final FontLoader INSTANCE = new FontLoader();

    private final SparseArray<Typeface> cache = new SparseArray<>();

    private FontLoader() {
    }

    public static FontLoader getInstance() {
        return INSTANCE;
    }

    /** The typeface of the font resource fontRes; null when the resource holds no font. */
    public synchronized Typeface getTypeface(Context context, int fontRes) {
        Typeface typeface = cache.get(fontRes);
        if (typeface == null) {
            typeface = ResourcesCompat.getFont(context.getApplicationContext(), fontRes);
            if (typeface != null) {
                cache.put(fontRes, typeface);
            }
        }
        return typeface;
    }
}
