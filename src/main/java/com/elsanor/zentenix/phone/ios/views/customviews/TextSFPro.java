/*
 * A TextView that, on request, switches to an SF Pro font from the app's assets and sizes its text
 * relative to the screen width, so text scales with the screen.
 */
package com.elsanor.zentenix.phone.ios.views.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;

// Hiển thị chữ sử dụng phong chữ SF Pro

public class TextSFPro extends AppCompatTextView {
    public TextSFPro(Context context) {
        super(context);

    }

    public TextSFPro(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    public void setScaledTextStyle(int i, float scale) {
        int screenWidth = NetworkChecker.getScreenWidth(getContext());

        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProDisplay.otf"));
        // The text size in pixels is screenWidth times scale divided by 100, so scale is a
        // percentage of the width: 1080 px with scale 5 gives 54 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) screenWidth) * scale) / 100.0f);
    }
}
