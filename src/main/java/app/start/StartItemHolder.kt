/*
 * Supplies RecyclerView view holders for the start page, with the abstract base fixing bind and
 * applyInsets for each holder. TextItemHolder sets its card's margins from StartPageConfig once at
 * construction. Each bind then applies window insets and fills the title, gradient, icons,
 * background and action button from a StartPageItem.Text. FrameItemHolder pads its container by
 * the insets and places the full-screen native ad from AdRegistry, and the extension properties at
 * the end give the binding's views the names used here.
 */
package app.start

import android.view.View
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.RecyclerView
import ads.extensions.dpToPxInt
import ads.AdRegistry
import app.ads2.NativeAdConfigs
import config.StartPageConfig
import app.ui.util.applyTextGravity
import app.ui.binding.SimpleCardBinding
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

abstract class StartItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Called for each displayed item, and onClick may be null; holders are reused, so any view
     * state set for one item must be set or cleared again for the next.
     */
    abstract fun bind(item: StartPageItem, insets: Insets, onClick: (() -> Unit)?)
    abstract fun applyInsets(insets: Insets)

    class TextItemHolder(
        private val binding: SimpleCardBinding,
        private val uiConfig: StartPageConfig
    ) : StartItemHolder(binding.root) {


        init {
            // -1 means the layout's own margins are kept
            if (uiConfig.margin != -1) {
                // This runs once per holder, not per bind, so the config's margins stay fixed for
                // the holder's lifetime; each layoutParams is assigned back so the view picks up
                // the change.
                val imgBgLayoutParams =
                    binding.imgBg.layoutParams as ViewGroup.MarginLayoutParams
                imgBgLayoutParams.bottomMargin = uiConfig.margin
                binding.imgBg.layoutParams = imgBgLayoutParams

                val titleLayoutParams =
                    binding.title.layoutParams as ConstraintLayout.LayoutParams
                val minTitleMargin = dpToPxInt(4, itemView.context)
                // Example: with margin 30px and 4dp converting to 8px, the title gets max(10, 8) =
                // 10px unless titleBottomMargin is set.
                titleLayoutParams.bottomMargin =
                    if (uiConfig.titleBottomMargin != -1) {
                        uiConfig.titleBottomMargin
                    } else {
                        (uiConfig.margin / 3).coerceAtLeast(minTitleMargin)
                    }
                // ConstraintLayout uses goneBottomMargin when the view the title's bottom is
                // anchored to is GONE, as the description can be after bind.
                titleLayoutParams.goneBottomMargin =
                    (uiConfig.margin / 3).coerceAtLeast(minTitleMargin)
                titleLayoutParams.leftMargin = uiConfig.margin
                titleLayoutParams.rightMargin = uiConfig.margin
                binding.title.layoutParams = titleLayoutParams

                val descriptionLayoutParams =
                    binding.description.layoutParams as ConstraintLayout.LayoutParams
                // With margin 30px and 8dp as 16px, this is max(15, 16) = 16px.
                descriptionLayoutParams.bottomMargin =
                    (uiConfig.margin / 2).coerceAtLeast(
                        dpToPxInt(8, itemView.context)
                    )
                descriptionLayoutParams.leftMargin = uiConfig.margin
                descriptionLayoutParams.rightMargin = uiConfig.margin
                binding.description.layoutParams = descriptionLayoutParams
            }

            uiConfig.titleGravity?.let {
                binding.titleText.applyTextGravity(it)
            }
            uiConfig.descriptionGravity?.let {
                binding.detailText.applyTextGravity(it)
            }
        }

        // Read after init and before any bind, so it holds the layout's own background, which is
        // restored for items without backgroundRes.
        private val defaultBackground = binding.root.background

        // Forwards the click; a null onClick makes the tap do nothing.
        private fun invokeClick(onClick: (() -> Unit)?, itemView: View) {
            onClick?.invoke()
        }


        override fun bind(
            item: StartPageItem,
            insets: Insets,
            onClick: (() -> Unit)?
        ) {
            applyInsets(insets)
            // Only Text items are filled; any other item just receives the insets.
            if (item is StartPageItem.Text) {
                binding.title.text = item.title

                if (item.description.isNotEmpty()) {
                    binding.description.text = item.description
                    binding.description.visibility = View.VISIBLE
                } else {
                    binding.description.visibility = View.GONE
                }

                // The shader runs from the top-left to (textWidth, textSize), e.g. (200, 40) for a
                // 200px-wide title at 40px. Its colors are spaced evenly because positions are
                // null, and the end colors hold past the ends; LinearGradient needs at least two
                // colors.
                if (!item.gradientColors.isNullOrEmpty()) {
                    val paint = binding.title.paint
                    val textWidth = paint.measureText(item.title)
                    val textSize = binding.title.textSize

                    val gradient = LinearGradient(
                        0f,
                        0f,
                        textWidth,
                        textSize,
                        item.gradientColors.toIntArray(),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    paint.shader = gradient
                } else {
                    // Cleared so a recycled holder does not keep a previous item's gradient.
                    binding.title.paint.shader = null
                }

                binding.image.setPadding(
                    item.padding.left,
                    item.padding.top,
                    item.padding.right,
                    item.padding.bottom
                )
                binding.image.setImageResource(item.leftIconRes)

                if (item.rightIconRes != null) {
                    binding.imgBg.setImageResource(item.rightIconRes)
                } else {
                    binding.imgBg.setImageDrawable(null)
                }

                if (item.backgroundRes != null) {
                    binding.root.setBackgroundResource(item.backgroundRes)
                } else {
                    binding.root.background = defaultBackground
                }

                if (item.actionText != null) {
                    binding.actionText.visibility = View.VISIBLE
                    binding.actionText.text = item.actionText

                    item.actionTextSize?.let {
                        // TextView.textSize takes scaled pixels (sp).
                        binding.actionText.textSize = it.toFloat()
                    }

                    item.actionTextColor?.let {
                        binding.actionText.setTextColor(it)
                    }

                    item.actionBackgroundRes?.let {
                        binding.actionText.setBackgroundResource(it)
                    }
                    binding.actionText.setOnClickListener {
                        invokeClick(onClick, it)
                    }
                } else {
                    binding.actionText.visibility = View.GONE
                    // Removes the previous item's listener so a reused holder cannot fire a stale
                    // onClick.
                    binding.actionText.setOnClickListener(null)
                }
            }
        }

        override fun applyInsets(insets: Insets) {
            // Only the top inset is used, as the left icon's top margin; the other edges are
            // ignored.
            val params = binding.image.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.top
            binding.image.layoutParams = params
        }
    }


    class FrameItemHolder(private val frameLayout: FrameLayout) : StartItemHolder(frameLayout) {
        override fun bind(
            item: StartPageItem,
            insets: Insets,
            onClick: (() -> Unit)?
        ) {
            // Items other than the ad slot leave the container untouched.
            if (item is StartPageItem.AdSlot) applyInsets(insets)
        }

        override fun applyInsets(insets: Insets) {
            // The full-screen native ad keeps clear of the system bars.
            frameLayout.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // The same key goes to getBannerAd and applyNative, and this runs on every bind of an
            // AdSlot, not once per holder.
            AdRegistry
                .getInstance()
                .getBannerAd("start-page-full")
                .applyNative(
                    frameLayout,
                    NativeAdConfigs.instance.fullScreenConfig,
                    "start-page-full"
                )
        }
    }

}

// The binding's fields under the names this screen uses.
private val SimpleCardBinding.imgBg get() = rightIcon
/**
 * title and description point at titleText and detailText, so init's gravity calls and bind's text
 * settings reach the same views.
 */
private val SimpleCardBinding.title get() = titleText
private val SimpleCardBinding.description get() = detailText
private val SimpleCardBinding.image get() = leftIcon
