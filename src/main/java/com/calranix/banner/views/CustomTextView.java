/*
 * A text view that, when built from layout attributes, swaps its typeface for the regular font
 * resource loaded through the shared FontLoader instance.
 */
package com.calranix.banner.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.elsanor.zentenix.phone.ios.R;
import common.FontLoader;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor applies the font.
        Typeface typeface = FontLoader.getInstance().getTypeface(context, R.font.sfpro_regular);
        setTypeface(typeface);
    }
}
