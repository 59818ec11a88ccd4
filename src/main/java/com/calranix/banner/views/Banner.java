/*
 * A card-style view that reads its look from layout attributes once, in the constructor, and then
 * builds a vertical container to hold its content. readAttributes takes each styled value from the
 * attribute set when it is present and falls back to a fixed default when it is not, or when no
 * attribute set is given. It then applies either a flat, shadowless card or a raised, rounded one.
 * Finally it adds a full-width LinearLayout as the card's child. The item callback is stored
 * through a setter and can be supplied at any time after construction.
 */
package com.calranix.banner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import callback.ItemCallback;
import model.BannerItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import res.DimenRes;
import res.ResIds;
import res.StyleableAttrs;

public class Banner extends CardView {
    /**
     * Held as plain Objects, so the list puts no type limit on what it stores.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * The ratio fields are plain fractions read as floats, for example 0.085f for sizeRatio by
     * default, and are not pixel sizes.
     */
    private float sizeRatio, cornerRatio, marginRatio, strokeRatio;
    private float cornerRadius, paddingRatio;
    private int styleResId, backgroundColor;
    private ItemCallback itemCallback;

    private LinearLayout container;

    private boolean outlineEnabled, flatMode;
    private int shadowColor;
    private boolean hasBorder = false;



    /**
     * Attributes are read here rather than later, so the fields, elevation and container all exist
     * once an inflated view is constructed.
     */
    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read other attributes specific to the Banner
        readAttributes(attrs);
    }

    /**
     * For each attribute, hasValue chooses between the styled value and a fixed default. The
     * default passed to the getter only matters when a value is present but cannot be read as the
     * requested type.
     */
    private void readAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Obtain the TypedArray from the attributes
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.bannerStyleable);
            // Read attribute values from the TypedArray
            if (a.hasValue(StyleableAttrs.sizeRatio)) {
                sizeRatio = a.getFloat(StyleableAttrs.sizeRatio, 0.085f);
            } else {
                sizeRatio = 0.085f;
            }
            if (a.hasValue(StyleableAttrs.cornerRadius)) {
                // getDimensionPixelSize turns a dimension such as dp into whole pixels, so
                // cornerRadius holds a pixel count rather than dp.
                cornerRadius = (float) a.getDimensionPixelSize(StyleableAttrs.cornerRadius, 14);
            } else {
                cornerRadius = getContext().getResources().getDimensionPixelSize(DimenRes.defaultCornerRadius);
            }

            // When the attribute is absent, paddingRatio is 0.017f, not the 0.1f that is passed to
            // getFloat.
            if (a.hasValue(StyleableAttrs.paddingRatio)) {
                paddingRatio = a.getFloat(StyleableAttrs.paddingRatio, 0.1f);
            } else {
                paddingRatio = 0.017f;
            }

            if (a.hasValue(StyleableAttrs.cornerRatio)) {
                cornerRatio = a.getFloat(StyleableAttrs.cornerRatio, 0.143f);
            } else {
                cornerRatio = 0.143f;
            }
            if (a.hasValue(StyleableAttrs.backgroundColor)) {
                backgroundColor = a.getColor(StyleableAttrs.backgroundColor, Color.parseColor("#3B3B3B"));
            } else {
                backgroundColor = Color.parseColor("#3B3B3B");
            }

            if (a.hasValue(StyleableAttrs.marginRatio)) {
                marginRatio = a.getFloat(StyleableAttrs.marginRatio, 0.02f);
            } else {
                marginRatio = 0.02f;
            }

            if (a.hasValue(StyleableAttrs.styleResId)) {
                styleResId = a.getResourceId(StyleableAttrs.styleResId, ResIds.defaultStyle);
            } else {
                styleResId = ResIds.defaultStyle;
            }

            if(a.hasValue(StyleableAttrs.flatMode)){
                flatMode = a.getBoolean(StyleableAttrs.flatMode, false);
            }
            else{
                flatMode = false;
            }

            if(a.hasValue(StyleableAttrs.outlineEnabled)){
                outlineEnabled = a.getBoolean(StyleableAttrs.outlineEnabled, false);
            }
            else{
                outlineEnabled = false;
            }

            if(a.hasValue(StyleableAttrs.strokeRatio)){
                strokeRatio = a.getFloat(StyleableAttrs.strokeRatio, 0.02f);
            }
            else{
                strokeRatio = 0.02f;
            }

            if(a.hasValue(StyleableAttrs.shadowColor)){
                shadowColor = a.getColor(StyleableAttrs.shadowColor, Color.parseColor("#40555555"));
            }
            else{
                shadowColor = Color.parseColor("#40555555");
            }

            if(a.hasValue(StyleableAttrs.hasBorder)){
                hasBorder = a.getBoolean(StyleableAttrs.hasBorder, false);
            }
            else{
                hasBorder = false;
            }

            // The TypedArray must be recycled only after the last read, because reading from it
            // after recycle is not allowed.
            a.recycle();
        } else {
            // This branch runs when the view is built with a null AttributeSet. It sets the same
            // defaults as the absent-attribute cases, except for paddingRatio.
            sizeRatio = 0.085f;
            cornerRadius = getContext().getResources().getDimensionPixelSize(DimenRes.defaultCornerRadius);
            cornerRatio = 0.143f;
            backgroundColor = Color.parseColor("#3B3B3B");
            styleResId = ResIds.defaultStyle;
            marginRatio = 0.02f;
            flatMode = false;
            outlineEnabled = false;
            strokeRatio = 0.02f;
            shadowColor = Color.parseColor("#40555555");
            hasBorder = false;
        }

        // A flat card has zero elevation and a transparent fill, so it draws neither a shadow nor
        // a card background. Otherwise it gets elevation 5 and a corner radius taken from a
        // dimension resource.
        if(this.flatMode){
            this.setCardElevation(0);
            setCardBackgroundColor(Color.TRANSPARENT);
        }
        else{
            this.setCardElevation(5);
            setRadius(getResources().getDimensionPixelSize(DimenRes.cardRadius));
        }

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        // The child fills the card's width and wraps its content's height, and it is the card's
        // only child added here.
        this.addView(container, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
public void setItemCallback(ItemCallback callback) {
    this.itemCallback = callback;

}

/**
 * Subclassing TypeToken keeps the generic type ArrayList<BannerItem> available at runtime, which
 * Gson needs to build the list with BannerItem elements instead of generic maps.
 */
static class BannerItemListType extends TypeToken<ArrayList<BannerItem>> {
}

}
