package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.zentenix.phone.ios.R;
import com.norravo.common.osview.color_dialog.ColorAlphaView;
import com.norravo.common.osview.color_dialog.ColorHueView;
import com.norravo.common.osview.color_dialog.ColorPanelView;

/** Binding of layout os_color_dialog, the colour picker dialog. */
public final class OsColorDialogBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ColorPanelView colorPanel;
    @NonNull public final ColorHueView hueSlider;
    @NonNull public final ColorAlphaView alphaSlider;
    @NonNull public final TextView modeToggle;
    @NonNull public final EditText channel1Input;
    @NonNull public final EditText channel2Input;
    @NonNull public final EditText channel3Input;
    @NonNull public final EditText alphaInput;
    @NonNull public final GridLayout paletteGrid;
    @NonNull public final TextView cancelButton;
    @NonNull public final TextView confirmButton;
    @NonNull public final View optionsScrim;
    @NonNull public final LinearLayout modeOptions;
    @NonNull public final TextView rgbMode;
    @NonNull public final TextView hsvMode;
    @NonNull public final TextView hslMode;

    private OsColorDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.colorPanel = find(rootView, R.id.color_panel);
        this.hueSlider = find(rootView, R.id.hue_slider);
        this.alphaSlider = find(rootView, R.id.alpha_slider);
        this.modeToggle = find(rootView, R.id.mode_toggle);
        this.channel1Input = find(rootView, R.id.channel_1_input);
        this.channel2Input = find(rootView, R.id.channel_2_input);
        this.channel3Input = find(rootView, R.id.channel_3_input);
        this.alphaInput = find(rootView, R.id.alpha_input);
        this.paletteGrid = find(rootView, R.id.palette_grid);
        this.cancelButton = find(rootView, R.id.cancel_button);
        this.confirmButton = find(rootView, R.id.confirm_button);
        this.optionsScrim = find(rootView, R.id.options_scrim);
        this.modeOptions = find(rootView, R.id.mode_options);
        this.rgbMode = find(rootView, R.id.rgb_mode);
        this.hsvMode = find(rootView, R.id.hsv_mode);
        this.hslMode = find(rootView, R.id.hsl_mode);
    }

    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OsColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OsColorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.os_color_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new OsColorDialogBinding((FrameLayout) root);
    }
}
