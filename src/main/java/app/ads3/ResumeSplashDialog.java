/*
 * Full-screen dialog that shows a configurable splash layout edge to edge with the system bars
 * hidden while a resume ad loads or shows.
 */
package app.ads3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.elsanor.zentenix.phone.ios.R;

public final class ResumeSplashDialog extends Dialog {
    private final int layoutRes;

    public static final Companion companion = new Companion();

    public ResumeSplashDialog(Context context, int layoutRes) {
        super(context, android.R.style.Theme_Material_NoActionBar_Fullscreen);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        try {
            // Falls back to the default splash layout when the given resource fails to inflate.
            view = LayoutInflater.from(getContext()).inflate(layoutRes, null, false);
        } catch (Exception e) {
            Log.w("ResumeSplashDialog", "onCreate: ", e);
            view = LayoutInflater.from(getContext()).inflate(R.layout.resume_splash_default, null, false);
        }
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // A background on the layout root moves to the window so it fills behind the system
            // bars; otherwise the window uses the resume splash color, which also tints both bars.
            int color = getContext().getColor(R.color.resume_splash_background);
            Drawable background = view.getBackground();
            if (background != null) {
                Log.d("ResumeSplashDialog", "onCreate: custom background");
                view.setBackground(null);
                window.setBackgroundDrawable(background);
            } else {
                window.setBackgroundDrawable(new ColorDrawable(color));
            }
            window.setNavigationBarColor(color);
            window.setStatusBarColor(color);
            // From API 28 the content may extend into display cutouts on short edges.
            if (Build.VERSION.SDK_INT >= 28) {
                window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, view);
            // System bars are hidden; a swipe reveals them temporarily.
            insetsController.hide(WindowInsetsCompat.Type.systemBars());
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
