/*
 * Builds a horizontal row that holds an app icon, a one-line title that fills the remaining width,
 * and a small trailing shortcut marker. All three child views are created once in init. setApp
 * fills the icon and the label from an AppEntry. updateShortcutIcon shows a check on the marker
 * only when that entry's package is the app stored for the quick-setting slot named by the key.
 */
package com.elsanor.zentenix.phone.ios.views.customviews

import com.elsanor.zentenix.phone.ios.utils.setTextColorRes
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.model.AppEntry
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.bumptech.glide.Glide

class LayoutCustomControl @JvmOverloads constructor(
    private val context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var appIcon: ImageView
    private lateinit var shortcutIcon: ImageView
    private lateinit var titleView: TextView


    init {
        setupViews()
    }

    private fun setupViews() {
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL
        // Integer math gives 4% of the width, for example 1080 * 4 / 100 = 43. It is used both as
        // the title's right padding and as the marker's width and height.
        val pad = NetworkChecker.getScreenWidth(getContext()) * 4 / 100
        val iconSize = resources.getDimensionPixelSize(R.dimen.icon_backgound_size)
        appIcon = ImageView(getContext())
        addView(appIcon, iconSize, iconSize)
        var iconMargin = resources.getDimensionPixelSize(R.dimen.padding_micro)
        // The layout params exist only after addView, so the margins are set afterwards by
        // changing that params object in place.
        var llp = appIcon.layoutParams as LayoutParams
        llp.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)

        titleView = TextView(getContext()).also {
            it.setTextColorRes(R.color.text_primary)
            it.setPadding(0, 0, pad, 0)
            // The size is given in raw pixels from a dimension, so no font-scale conversion is
            // applied to it.
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.slide_label_label_width_estimate).toFloat()
            )
            it.typeface = ResourcesCompat.getFont(getContext(), R.font.intersemibold)
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            // This runs after setTextColorRes, so when the constructor context is non-null the
            // white color replaces text_primary.
            context?.let { ctx -> it.setTextColor(ctx.getColor(R.color.white_color)) }
        }
        // A width of 0 with weight 1 lets the title take whatever space the two icons leave. Long
        // labels are then cut with an ellipsis.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        shortcutIcon = ImageView(getContext())
        addView(shortcutIcon, pad, pad)
        llp = shortcutIcon.layoutParams as LayoutParams
        llp.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
    }

    fun updateShortcutIcon(itemIcon: AppEntry, shortcut: String) {
        // The marker is cleared first, so a reused row keeps no old check. A key that matches none
        // of the four slot strings leaves it empty.
        shortcutIcon.setImageResource(0)
        if (shortcut == getContext().getString(R.string.short_key_shortcut_quick_setting_1)) {
            if (AppsUtils.getShortcutApp1(getContext()) == itemIcon.appPackage) {
                shortcutIcon.setImageResource(R.drawable.ic_shortcut_check)
            }
        } else if (shortcut == getContext().getString(R.string.short_key_shortcut_quick_setting_2)) {
            if (AppsUtils.getShortcutApp2(getContext()) == itemIcon.appPackage) {
                shortcutIcon.setImageResource(R.drawable.ic_shortcut_check)
            }
        } else if (shortcut == getContext().getString(R.string.short_key_shortcut_quick_setting_3)) {
            if (AppsUtils.getShortcutApp3(getContext()) == itemIcon.appPackage) {
                shortcutIcon.setImageResource(R.drawable.ic_shortcut_check)
            }
        } else if (shortcut == getContext().getString(R.string.short_key_shortcut_quick_setting_4)) {
            if (AppsUtils.getShortcutApp4(getContext()) == itemIcon.appPackage) {
                shortcutIcon.setImageResource(R.drawable.ic_shortcut_check)
            }
        }
    }

    fun setApp(itemIcon: AppEntry) {
        // Glide is used only when the constructor context and the entry's icon are both non-null.
        // A failed load shows the music-note drawable.
        if (context != null && itemIcon.appIcon != null) {
            Glide.with(context)
                .load(itemIcon.appIcon)
                .error(R.drawable.ic_music_note)
                .into(appIcon)
        } else {
            // In the fallback case, count is passed as a drawable resource id.
            appIcon.setImageResource(itemIcon.count)
        }
        titleView.text = itemIcon.appLabel
    }
}
