/*
 * Styles a language row and its inner item, then plays the "applying language" sequence on that
 * row. applyStyles sets the row background and picks a confetti animation by how dark the
 * background is. It then applies spacing and text gravity, calls applyPaddings, and passes a
 * merged button config to applyLanguageItem. After that it overrides the check icon with a scaled,
 * tinted selected look. applyUnselectedLanguageItem mirrors applyLanguageItem using the secondary
 * style. show spins the check icon while a group of native ad loads runs in a child coroutine,
 * which resumes through ResumeCallback. After two waits it joins those loads.
 */
package app.language

import ads.AdRegistry
import ads.AppConfig
import ads.extensions.AppInitializer
import ads.extensions.Language
import ads.extensions.dpIntToPxFloat
import ads.extensions.isNativeFullEnabled
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBinding
import app.ads2.ActionCallback
import app.ads2.LoadTogetherHelper
import app.ads2.NativeAdConfigs
import ads.template.style.AdPlacement
import config.ColorConfig
import config.LanguageScreenState
import com.elsanor.zentenix.phone.ios.R
import app.ui.binding.LottieItemBinding
import app.ui.binding.LottieRowBinding
import app.ui.util.applyColorConfig
import app.ui.util.applyTextGravity
import app.ui.util.hasColorResource
import app.ui.util.isDark
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ==================== EXTENSION FUNCTIONS ====================

/**
 * Get root context from binding
 */
val ViewBinding.rootContext: Context
    get() = root.context

/**
 * Apply margins and padding based on spacing fields
 */
fun LottieItemBinding.applyPaddings(uiConfig: LanguageScreenState) {
    val spacing = uiConfig.getSpacing(rootContext)
    val padding = uiConfig.getPadding(rootContext)
    root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // With the button style enabled, the item has no outer margin. Otherwise each side gets
        // half the spacing, so a spacing of 16 gives margins of 8.
        val mrg = if (uiConfig.buttonConfig?.isEnabled == true) 0  else spacing / 2
        topMargin = mrg
        bottomMargin = mrg
        leftMargin = mrg
        rightMargin = mrg
    }
    // This divider colour can be replaced later, because applyLanguageItem sets a divider
    // background resource when the secondary style has one.
    uiConfig.buttonConfig?.backgroundColor?.let {
        divider.setBackgroundColor(rootContext.getColor(it))
    }
    Log.d("ApplyLanguageExtension", "applyPaddings: $padding")
    languageIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        marginStart = padding
        topMargin = padding
        bottomMargin = padding
    }
    languageName.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        leftMargin = padding
        rightMargin = padding
    }
    languageCheck.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        marginEnd = padding
    }
    val defaultIconSize = rootContext.resources.getDimensionPixelSize(R.dimen.size_default_icon)
    // The click animation's margins scale with padding relative to the default icon size. For
    // example, with a default size of 48 px, 10dp = 30 px and 4dp = 12 px, a padding of 24 gives a
    // top margin of 15 and a start margin of 6. When padding equals the default size, the margins
    // are left untouched.
    if (defaultIconSize != padding) {
        val sizep = dpIntToPxFloat(10, rootContext) / defaultIconSize.toFloat()
        val s = dpIntToPxFloat(4, rootContext) / defaultIconSize.toFloat()
        clickAnim.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = (sizep * padding).toInt()
            marginStart = (s * padding).toInt()
        }
    }
    uiConfig.backgroundColor?.let {
        val bgColor = it
        // A background that isDark reports as dark gets the confetti animation, and a light one
        // gets confetti_dark.
        if (isDark(root.context.getColor(bgColor))) {
            clickAnim.setAnimation(R.raw.confetti)
        } else {
            clickAnim.setAnimation(R.raw.confetti_dark)
        }
    }
    // iconSize is written directly as both layout width and height, so it is taken as pixels.
    uiConfig.buttonConfig?.iconSize?.let {
        languageIcon.updateLayoutParams {
            width = it
            height = it
        }
    }
}

/**
 * Apply styles based on LanguageScreenState
 */
fun LottieItemBinding.applyLanguageItem(uiConfig: LanguageScreenState) {

    // The root gets the style colours with height forced to 0, so the configured height goes to
    // the divider instead of the item.
    if (uiConfig.buttonConfig?.isEnabled == true) {
        val buttonStyle = uiConfig.buttonConfig.style

        // Apply main button colors
        root.applyColorConfig(
            buttonStyle.colorConfig?.copy(height = 0),
            textSpacing = 0f
        )
        buttonStyle.colorConfig?.let {
            divider.updateLayoutParams {
                height = it.height
            }
            // The divider takes its background from the secondary style, but only when the primary
            // style has a colorConfig.
            uiConfig.buttonConfig.secondaryStyle.colorConfig?.background?.let {
                divider.setBackgroundResource(it)
            }
        }
        languageName.applyTextGravity(buttonStyle.textGravity)
        divider.isVisible = true
    } else {
        // With the button disabled, the style is applied with configured text spacing. With no
        // style at all, a fixed background and text colour are used.
        uiConfig.buttonConfig?.style?.let { style ->
            root.applyColorConfig(
                style.colorConfig,
                textSpacing = uiConfig.getTextSpacing(rootContext)
            )
            languageName.applyTextGravity(style.textGravity)
        } ?: run {
            root.setBackgroundResource(R.drawable.language_bg_mid)
            languageName.setTextColor(rootContext.getColor(R.color.no_second_language))
        }
        divider.isVisible = false
    }

    // Apply icon
    languageCheck.setImageResource(uiConfig.buttonConfig?.style?.colorConfig?.iconRes ?: R.drawable.language)
    // The selected flag is true here and false in applyUnselectedLanguageItem, so the two calls
    // are the item's two states.
    languageCheck.isSelected = true
}

/**
 * Call this before show, since show assumes the check icon and label are already styled.
 */
fun LottieRowBinding.applyStyles(config: LanguageScreenState, viewInsets: Insets) {
    config.backgroundColor?.let { bgColor ->
        val resolvedBg = root.context.getColor(bgColor)
        root.setBackgroundColor(resolvedBg)

        if (isDark(resolvedBg)) {
            Log.d("ApplyLanguageExtension", "applyStyles: dark anim")
            animation.setAnimation(R.raw.confetti_full_dark)
        } else {
            animation.setAnimation(R.raw.confetti_full)
        }
    }

    itemLanguage.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        val spacing = config.getSpacing(rootContext)
        topMargin = spacing
        // A horizontal margin of -1 keeps whatever left and right margins the layout already has.
        if (config.horizontalMargin != -1) {
            leftMargin = config.horizontalMargin
            rightMargin = config.horizontalMargin
        }
    }

    applyText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        topMargin = config.getSpacing(rootContext)
    }

    // An explicit textGravity wins. Otherwise the default gravity is copied with a 16dp start
    // margin and centred. If both are null, no gravity is applied.
    val gravity = config.textGravity ?: config.defaultTextGravity?.copy(
        startMargin = dpIntToPxFloat(16, rootContext),
        gravity = Gravity.CENTER
    )
    gravity?.let { applyText.applyTextGravity(it) }
    itemLanguage.applyPaddings( config)

    val buttonConfig = config.buttonConfig
    if (buttonConfig?.isEnabled == true) {
        val buttonStyle = buttonConfig.style

        // Falls back from the button colour, to the default colour, to force_change_anim. If the
        // button colour is not a resolvable colour resource, it is skipped even when set.
        val bgColor = if (!rootContext.hasColorResource(buttonStyle.colorConfig?.color))
            config.defaultColorConfig?.color ?: R.color.force_change_anim
        else buttonStyle.colorConfig?.color ?: R.color.force_change_anim

        // A height of null or 0 both count as unset. For example, a button height of 0 with a
        // default of 12 yields 12.
        val height = if (buttonStyle.colorConfig?.height in setOf(null, 0))
            config.defaultColorConfig?.height ?: 0
        else buttonStyle.colorConfig?.height ?: 0

        val animBg = if (buttonStyle.colorConfig?.background == null)
                config.defaultColorConfig?.background
            else buttonStyle.colorConfig?.background

        // The new ColorConfig sets only colour, height and background, so any other ColorConfig
        // fields take their constructor defaults, including the icon resource.
        itemLanguage.applyLanguageItem(
            config.copy(
                buttonConfig = buttonConfig.copy(
                    style = buttonStyle.copy(
                        colorConfig = ColorConfig(color = bgColor, height = height, background = animBg)
                    ),
                    isSecondary = false
                )
            )
        )
    } else {
        itemLanguage.applyLanguageItem(config)
    }

    // Whatever applyLanguageItem set up, the row always hides the divider and stops and hides the
    // click animation. It also shows language_s at 1.3 scale.
    itemLanguage.divider.isVisible = false
    itemLanguage.clickAnim.cancelAnimation()
    itemLanguage.clickAnim.isVisible = false
    itemLanguage.languageCheck.setImageResource(R.drawable.language_s)
    itemLanguage.languageCheck.scaleX = 1.3f
    itemLanguage.languageCheck.scaleY = 1.3f
    // The tint is compared against the original button colour, not the merged one. Tinted or
    // same-coloured secondary styles use the text gravity colour. Others use their own colour and
    // then return, and a style without a colorConfig returns untinted.
    config.secondaryButtonConfig?.style?.let { secondStyle ->
        val iconColor = if (secondStyle.isTinted || secondStyle.colorConfig?.color == buttonConfig?.style?.colorConfig?.color) {
            secondStyle.textGravity.color
        } else {
            secondStyle.colorConfig?.let {
                ImageViewCompat.setImageTintList(
                    itemLanguage.languageCheck,
                    ColorStateList.valueOf(rootContext.getColor(it.color))
                )
                return
            } ?: return
        }
        ImageViewCompat.setImageTintList(itemLanguage.languageCheck, ColorStateList.valueOf(rootContext.getColor(iconColor)))
    }
}

/**
 * Apply the unselected styles based on LanguageScreenState
 */
fun LottieItemBinding.applyUnselectedLanguageItem(uiConfig: LanguageScreenState) {

    if (uiConfig.buttonConfig?.isEnabled == true) {
        val buttonStyle = uiConfig.buttonConfig.secondaryStyle

        // Apply secondary button colors
        root.applyColorConfig(
            buttonStyle.colorConfig?.copy(height = 0),
            textSpacing = 0f
        )
        buttonStyle.colorConfig?.let { colorConfig ->
            divider.updateLayoutParams {
                height = colorConfig.height
            }
            colorConfig.background?.let {
                divider.setBackgroundResource(it)
            }
        }
        languageName.applyTextGravity(buttonStyle.textGravity)
        divider.isVisible = true
    } else {
        uiConfig.buttonConfig?.secondaryStyle?.let { style ->
            root.applyColorConfig(
                style.colorConfig,
                textSpacing = uiConfig.getTextSpacing(rootContext)
            )
            languageName.applyTextGravity(style.textGravity)
        } ?: run {
            root.setBackgroundResource(R.drawable.language_bg_unselected)
            languageName.setTextColor(rootContext.getColor(R.color.no_second_language))
        }
        divider.isVisible = false
    }

    // Apply icon
    languageCheck.setImageResource(uiConfig.buttonConfig?.secondaryStyle?.colorConfig?.iconRes ?: R.drawable.language_unselected)
    languageCheck.isSelected = false
}

/**
 * The animator's values must be Float, or the cast throws on the first update.
 */
private fun LottieRowBinding.updateRotation(animator: ValueAnimator) {
    itemLanguage.languageCheck.rotation = animator.animatedValue as Float
}

/**
 * Builds two loaders, or three when native full is enabled. The first slot depends on whether the
 * language is new, and the second is always start-page-second.
 */
fun getStartPages(isNew:Boolean):MutableList<LoadTogetherHelper.Loader>{
    val pages = mutableListOf<LoadTogetherHelper.Loader>()
    pages.add(loaderOf( if(isNew) AdRegistry.getInstance().getBannerAd("start-language-second") else AdRegistry.getInstance().getBannerAd("start-page")))
    pages.add(loaderOf(  AdRegistry.getInstance().getBannerAd("start-page-second")))
    if(AppConfig.getInstance().isNativeFullEnabled()){
        pages.add(loaderOf(  AdRegistry.getInstance().getBannerAd("start-page-full")))
    }
    return pages
}

/** Loads a start-page native slot for the group load; done when the slot reports back. */
private fun loaderOf(placement: AdPlacement) = object : LoadTogetherHelper.Loader {
    // The group callback runs once this placement's load reports back, whatever the outcome.
    override fun load(callback: ActionCallback) {
        placement.loadNativeWithConfig(NativeAdConfigs.instance.customLargeConfig) { callback.run() }
    }
}

/**
 * Suspends for at least 3600 ms, and longer if the ad loads outlast both waits.
 */
suspend fun LottieRowBinding.show(currentLanguageCode: Language, isNewLanguage: Boolean, isRootView: Boolean = false) {

    val rotationAnimator =
        AnimatorInflater.loadAnimator(rootContext, R.animator.rotate_linear) as ObjectAnimator
    rotationAnimator.addUpdateListener { updateRotation(it) }
    rotationAnimator.start()
    applyText.setText(R.string.language_applying)
    // An empty native name falls back to the locale's display language.
    itemLanguage.languageName.text = currentLanguageCode.nativeName.ifEmpty { currentLanguageCode.locale.displayLanguage }
    // An iconRes of 0 leaves the item's existing icon in place.
    if (currentLanguageCode.iconRes!=0)
        itemLanguage.languageIcon.setImageResource(currentLanguageCode.iconRes)
    if (isRootView){
        // The view starts one screen height below and slides back to its laid-out position.
        root.translationY = root.context.resources.displayMetrics.heightPixels.toFloat()
        root.isVisible = true
        root.animate().translationY(0f).start()
    }
    val helper = LoadTogetherHelper(getStartPages(isNewLanguage), 5000L)
    animation.playAnimation()
    Log.d("ApplyLanguageExtension", "show: play anim")
    // The launched job shares the caller's context, so it is cancelled with the caller. It stays
    // suspended until ResumeCallback resumes it, and it runs alongside the waits below.
    CoroutineScope(coroutineContext).launch {
        suspendCoroutine { continuation ->
            helper.loadTogether(ResumeCallback(continuation))
        }
    }.also {
        // If cancelled during the first wait, the rotation is stopped before rethrowing.
        // Cancellation during the second wait is not caught here.
        try {
            delay(1800)
        } catch (e: CancellationException) {
            rotationAnimator.cancel()
            throw e
        }
        Log.d("ApplyLanguageExtension", "show: done play anim")
        // Initialization happens only after the first 1800 ms, while the ad loads may still be
        // running.
        AppInitializer.initialize(rootContext)
        applyText.setText(R.string.language_applied)
        animation.setRepeatCount(0)
        rotationAnimator.cancel()
        // The check starts at zero scale with no tint. It then animates up to 1.3 with its
        // rotation reset to 0, which overrides the angle left by the spinning animator.
        itemLanguage.languageCheck.scaleX = 0.0f
        itemLanguage.languageCheck.scaleY = 0.0f
        itemLanguage.languageCheck.setImageResource(R.drawable.language_check)
        ImageViewCompat.setImageTintList(itemLanguage.languageCheck, null)
        itemLanguage.languageCheck.animate().scaleY(1.3f).scaleX(1.3f).rotation(0.0f).start()
        delay(1800)
        // join makes show wait for the ad group. If the loads already finished, this returns at
        // once.
        it.join()
    }
}

// The bindings' fields under the names these helpers use.
private val LottieItemBinding.languageIcon get() = iconEnd
/**
 * languageCheck is the start icon that spins in show, while languageIcon is the end icon that
 * shows the language image.
 */
private val LottieItemBinding.languageCheck get() = iconStart
private val LottieItemBinding.languageName get() = label
private val LottieItemBinding.clickAnim get() = animation
private val LottieRowBinding.itemLanguage get() = itemBinding
private val LottieRowBinding.applyText get() = label
