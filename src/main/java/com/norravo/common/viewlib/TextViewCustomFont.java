/*
 * Provides a text view that draws its text in one of four typefaces, chosen by a small integer
 * code and loaded through the FontLoader singleton. The XML constructor reads the code from the
 * fontProvider attribute and uses the regular face when no attributes are given, and setFont
 * applies the same mapping later at run time. Both switches must stay in step: 0 is regular, 1
 * medium, 2 semibold and any other value bold.
 */
package com.norravo.common.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.elsanor.zentenix.phone.ios.R;
import common.FontLoader;

public class TextViewCustomFont extends AppCompatTextView {

    public TextViewCustomFont(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflation from XML arrives here and passes defStyle 0, so no default style attribute is
        // applied.
        this(context, attrs,0);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont);
                // A missing attribute reads as 0 and gives the regular face; a value of 5, for
                // example, falls through to the default branch and gives bold.
                int fontProvider = a.getInt(R.styleable.TextViewCustomFont_fontProvider, 0);
                Typeface typeface;
                switch (fontProvider) {
                    case 0:
                        typeface = FontLoader.getInstance().getTypeface(context, R.font.sfpro_regular);
                        break;
                    case 1:
                        typeface = FontLoader.getInstance().getTypeface(context, R.font.sfpro_medium);
                        break;
                    case 2:
                        typeface = FontLoader.getInstance().getTypeface(context, R.font.sfpro_semibold);
                        break;
                    default:
                        typeface = FontLoader.getInstance().getTypeface(context, R.font.sfpro_bold);
                        break;
                }
                setTypeface(typeface);
                a.recycle();
            } else {
                setTypeface(FontLoader.getInstance().getTypeface(context, R.font.sfpro_regular));
            }
        } catch (Exception e) {
            // Keep the default typeface if the custom font can't be applied
        }
    }

    /**
     * This method has no try block, unlike the constructor, so an exception while loading a font
     * reaches the caller.
     */
    public void setFont(int fontProvider) {
        Typeface typeface;
        switch (fontProvider) {
            case 0:
                typeface = FontLoader.getInstance().getTypeface(getContext(), R.font.sfpro_regular);
                break;
            case 1:
                typeface = FontLoader.getInstance().getTypeface(getContext(), R.font.sfpro_medium);
                break;
            case 2:
                typeface = FontLoader.getInstance().getTypeface(getContext(), R.font.sfpro_semibold);
                break;
            default:
                typeface = FontLoader.getInstance().getTypeface(getContext(), R.font.sfpro_bold);
                break;
        }
        setTypeface(typeface);
    }
}
