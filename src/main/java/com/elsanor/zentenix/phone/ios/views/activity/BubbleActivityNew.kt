/*
 * Settings screen for a floating bubble drawn by DynamicServiceControlNew. Each control writes its
 * choice into preferences through AppsUtils, then starts that service with a "data_notification"
 * code of 4 or 5 so the bubble picks up the change. onCreate finds the views and attaches
 * listeners. It then calls restoreSettings between setting and clearing the restoring flag, so the
 * stored state is shown without the bubble and notification handlers writing it back.
 * updateColorBackground, updateBorderState and updateColorVisibility derive alpha, enabled state
 * and visibility purely from stored flags, so they are rerun after resets, switch changes and on
 * every resume. The display-timeout label comes from labelForTimeout, which also caches the last
 * matched label in selectedTimeLabel.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import app.ads2.AdFormat
import ads.AppConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads2.BaseAdsActivity
import colorpicker.OsColorDialog
import com.norravo.common.osview.view.OsSliderView
import com.norravo.common.osview.view.OsSwitchView
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.logEvent
import com.elsanor.zentenix.phone.ios.utils.logScreenEvent
import com.elsanor.zentenix.phone.ios.utils.setDebouncedClickListener
import app.ui.binding2.SettingsPanelBinding
import app.dialogs.BubbleTimerDialog
import ads.extensions.dpToPx
import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper
import placement.AdPlacement

/**
 * The activity is its own click listener for the timeout row, the placeholder image and the reset
 * card, and it also acts as the callback for the timer dialog and for slider progress.
 */
class BubbleActivityNew : BaseAdsActivity(), View.OnClickListener, BubbleTimerDialog.Callback, OsSliderView.ProgressChangedListener {
    override fun getScreenName(): String = "bubble_scr"

    /**
     * Master switch; its handler writes "enable_bubble_dynamic" and shows or hides the whole
     * bubble panel.
     */
    private var bubbleSwitch: OsSwitchView? = null
    private var notificationSwitch: OsSwitchView? = null
    private var leftSideSwitch: OsSwitchView? = null

    private var timeLayout: RelativeLayout? = null
    private var placeholderImage: ImageView? = null
    private var titleText: AppCompatTextView? = null
    private var timeValueText: AppCompatTextView? = null
    /**
     * Last label matched by labelForTimeout; callers display this field rather than the return
     * value, and it keeps its old text when an unmatched timeout is passed.
     */
    private var selectedTimeLabel: String? = null
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    private var dialog: BubbleTimerDialog? = null

    private var backgroundColorCard: CardView? = null
    private var borderColorCard: CardView? = null
    private var backgroundColorSwitch: OsSwitchView? = null
    private var borderColorSwitch: OsSwitchView? = null

    private var labelOne: AppCompatTextView? = null
    private var labelTwo: AppCompatTextView? = null
    private var labelThree: AppCompatTextView? = null
    private var labelFour: AppCompatTextView? = null
    private var labelFive: AppCompatTextView? = null
    private var defaultEnabled = true
    // True while restoreSettings shows the stored state, so the switch handlers don't write it over.
    private var restoring = false
    private var backgroundLayout: RelativeLayout? = null
    private var borderLayout: LinearLayout? = null

    private var bubblePanel: ConstraintLayout? = null
    private var binding: SettingsPanelBinding? = null

    /**
     * Registered as a property initializer because activity result launchers have to be registered
     * before the activity reaches STARTED.
     */
    private val timePickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // A missing result intent or a missing extra both fall back to 3000 ms, the same
                // default used elsewhere for "timer_bubble_dynamic".
                val selectedTimeMs = data?.getIntExtra("extra_selected_time", 3000) ?: 3000

                // Only the six known timeouts update the label and notify the service; any other
                // value, such as 1, leaves both the text and the service untouched.
                if (labelForTimeout(selectedTimeMs) != null) {
                    timeValueText!!.text = selectedTimeLabel
                    AppsUtils.getBooleanPref(this, "enable_bubble_dynamic", true)

                    // Apply timer changes to the service
                    val intent = Intent(this, DynamicServiceControlNew::class.java)
                    intent.putExtra("data_notification", 4)
                    startService(intent)
                }
            }
        }



    /**
     * Shared handler for the views registered with setOnClickListener(this); ids not listed in the
     * when are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Placeholder image shown while the bubble is disabled; tapping it only shows the
            // context_empty_bubble string as a toast.
            R.id.frame_container_second, R.id.frame_container -> {
                Toast.makeText(
                    this,
                    getString(R.string.context_empty_bubble),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // The chosen timeout comes back through timePickerLauncher rather than being read
            // here.
            R.id.relative_time_bubble -> {
                this@BubbleActivityNew.logEvent(
                    "click",
                    "btn_display_time",
                    "bubble_scr"
                )
                val intent = Intent(this, TimeBubbleActivity::class.java)
                timePickerLauncher.launch(intent)
            }
            R.id.cv_reset_default -> {
                this@BubbleActivityNew.logEvent(
                    "click",
                    "btn_reset_default_bubble",
                    "bubble_scr"
                )
                // Reset removes the color and border-width keys, so later reads fall back to each
                // getter's default, then rewrites the timeout, notification and side preferences
                // explicitly.
                AppsUtils.removePreference(this, "color_background")
                AppsUtils.removePreference(this, "color_border_dynamic")
                AppsUtils.removePreference(this, "enable_color_background")
                AppsUtils.removePreference(this, "enable_color_border_dynamic")
                AppsUtils.removePreference(this, "width_border_dynamic")

                backgroundColorCard!!.setCardBackgroundColor(
                    getColor(R.color.text_color)
                )
                borderColorCard!!.setCardBackgroundColor(
                    getColor(R.color.text_color)
                )

                // Dims the color rows right away; the update helpers below recompute the same
                // state from the cleared flags.
                binding!!.relativeSecond.alpha = 0.5f
                backgroundLayout!!.alpha = 0.5f
                borderLayout!!.alpha = 0.5f
                backgroundColorSwitch!!.setChecked(false)
                borderColorSwitch!!.setChecked(false)

                binding!!.sliderView.setCurrentValue(0f, false)

                // 3000 ms maps to Delay_3sec in labelForTimeout, so the check below succeeds and
                // the row shows the 3-second text.
                AppsUtils.putIntPref(
                    this,
                    "timer_bubble_dynamic",
                    3000
                )
                if (labelForTimeout(3000) != null) {
                    timeValueText!!.text = selectedTimeLabel
                }
                // The notification switch is first forced on and then, a few lines below, set off
                // after "enable_bubble_show_notification" is written false, so it ends unchecked
                // with the timeout row hidden.
                if (!notificationSwitch!!.isChecked()) {
                    notificationSwitch!!.setChecked(true)
                }
                updateColorVisibility()
                timeLayout!!.visibility = View.GONE

                // After reset the bubble uses show-all mode: show-all true, notification-only
                // false.
                AppsUtils.putBooleanPref(this, "enable_bubble_show_notification", false)
                notificationSwitch!!.setChecked(false)
                AppsUtils.putBooleanPref(this, "enable_bubble_show_all", true)

                // Moves the bubble back to the right and sets the switch from the value read back
                // from storage.
                AppsUtils.setBubbleOnLeft(this, false)
                leftSideSwitch!!.setChecked(AppsUtils.isBubbleOnLeft(this))

                // Rerun after the keys are removed so the dimmed and disabled state follows the
                // defaults, which are false for both color flags.
                updateColorBackground()
                updateBorderState()
                AppsUtils.getBooleanPref(this, "enable_bubble_dynamic", true)
                // Code 5 is sent once at the end, after every reset value has been written.
                val intent = Intent(this, DynamicServiceControlNew::class.java)
                intent.putExtra("data_notification", 5)
                startService(intent)
            }
        }
    }

    /**
     * Order matters: the binding and content view must exist before loadAds and the findViewById
     * calls, and the listeners are attached before restoreSettings, which is why the bubble and
     * notification handlers check restoring.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityThemeHelper.apply(this)

        binding = SettingsPanelBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        logScreenEvent("bubble_scr", this)
        applyInsets(binding!!.root)

        loadAds()

        bubbleSwitch =  findViewById(R.id.switch_bubble_dynamic)

        leftSideSwitch = findViewById(R.id.switch_bubble_to_left)
        // The initial state is set before the listener is attached, so this setChecked neither
        // logs nor restarts the service.
        leftSideSwitch?.setChecked(AppsUtils.isBubbleOnLeft(this))
        leftSideSwitch?.setCheckChangeListener { switchView: OsSwitchView?, isChecked: Boolean ->
            this@BubbleActivityNew.logEvent(
                "click",
                "btn_bubble_left_" + isChecked,
                "bubble_scr"
            )
            AppsUtils.setBubbleOnLeft(
                this@BubbleActivityNew,
                isChecked
            )
            AppsUtils.getBooleanPref(this@BubbleActivityNew,"enable_bubble_dynamic",true)
            val intent = Intent(this@BubbleActivityNew, DynamicServiceControlNew::class.java)
            // Sends code 4 when moving the bubble to the left and 5 when moving it back to the
            // right.
            intent.putExtra("data_notification", if(isChecked) 4 else 5)
            startService(intent)
        }
        bubblePanel = findViewById(R.id.constrainLayout)
        notificationSwitch =findViewById(R.id.switch_show_notification_dynamic)
        timeLayout = findViewById(R.id.relative_time_bubble)
        placeholderImage = findViewById(R.id.frame_container)
        titleText = findViewById(R.id.tv_title_time)
        timeValueText = findViewById(R.id.tv_content_time)

        // The click is logged even while restoring, because the log call comes before the guard.
        bubbleSwitch?.setCheckChangeListener { switchView: OsSwitchView?, isChecked: Boolean ->
            this@BubbleActivityNew.logEvent(
                "click",
                "btn_enable_bubble_" + isChecked,
                "bubble_scr"
            )
            // During restoreSettings the stored state is only being displayed, so nothing is
            // written and the service is not restarted.
            if (restoring) return@setCheckChangeListener
           if(isChecked){
               AppsUtils.putBooleanPref(this@BubbleActivityNew,"enable_bubble_dynamic",true)
               // The default here is true, unlike the false default in restoreSettings, so when
               // the key was never written, enabling the bubble also checks the notification
               // switch and shows the timeout row.
               val isNotificationShow = AppsUtils.getBooleanPref(this@BubbleActivityNew,"enable_bubble_show_notification",true)
               placeholderImage!!.visibility = View.GONE
               applyTextTheme(true)

               if(isNotificationShow){
                   notificationSwitch!!.setChecked(true)
                   timeLayout!!.visibility = View.VISIBLE
               }
               bubblePanel!!.visibility = View.VISIBLE
           }
           else{
               // Turning the bubble off also unchecks the notification switch, hides the timeout
               // row and the settings panel, and switches the labels to the secondary color.
               AppsUtils.putBooleanPref(this@BubbleActivityNew,"enable_bubble_dynamic",false)
               timeLayout!!.visibility = View.GONE
               placeholderImage!!.visibility = View.VISIBLE
               notificationSwitch!!.setChecked(false)
               bubblePanel!!.visibility = View.GONE
               applyTextTheme(false)
           }
            // Code 5 is sent for both on and off.
            val intent = Intent(this@BubbleActivityNew, DynamicServiceControlNew::class.java)
            intent.putExtra("data_notification", 5)
            startService(intent)
        }


        // Notification-only mode and show-all mode are stored as opposite flags, and each mode
        // writes its own timer value.
        notificationSwitch?.setCheckChangeListener { switchView: OsSwitchView?, isChecked: Boolean ->
            this@BubbleActivityNew.logEvent(
                "click",
                "btn_show_notification_" + isChecked,
                "bubble_scr"
            )
            if (restoring) return@setCheckChangeListener
            if(isChecked){
                AppsUtils.putBooleanPref(this@BubbleActivityNew,"enable_bubble_show_all",false)
                AppsUtils.putBooleanPref(this@BubbleActivityNew,"enable_bubble_show_notification",true)
                // Entering notification-only mode resets the timeout to 3000 ms, replacing any
                // longer delay chosen earlier.
                val interval = 3000
                AppsUtils.putIntPref(
                    this@BubbleActivityNew,
                    "timer_bubble_dynamic",
                    interval
                )
                timeLayout!!.visibility = View.VISIBLE
            }
            else{
                AppsUtils.putBooleanPref(this@BubbleActivityNew,"enable_bubble_show_all",true)
                AppsUtils.putBooleanPref(this@BubbleActivityNew,"enable_bubble_show_notification",false)
                // In show-all mode the timer is stored as 1, which labelForTimeout does not map,
                // so onClosed and restoreSettings leave the label text as it was.
                val interval = 1
                AppsUtils.putIntPref(
                    this@BubbleActivityNew,
                    "timer_bubble_dynamic",
                    interval
                )
                timeLayout!!.visibility = View.GONE
            }
            // The divider follows the flag just written, so it matches isChecked.
            binding!!.dividerSecond.visibility =
                if (AppsUtils.getBooleanPref(
                        this@BubbleActivityNew,
                        "enable_bubble_show_notification",
                        false
                    )
                ) View.VISIBLE else View.GONE
            val intent = Intent(this@BubbleActivityNew, DynamicServiceControlNew::class.java)
            intent.putExtra("data_notification", if(isChecked) 4 else 5)
            startService(intent)
        }

        timeLayout?.setOnClickListener(this)
        placeholderImage?.setOnClickListener(this)


        // Back card: when the remote flag "inter_back_bubble_screen" is set,
        // showInterstitial(false) is called instead of finishing here; the same flag drives
        // isBackAdEnabled.
        binding!!.cardTop.setOnClickListener { v: View? ->
            if(AppConfig.getInstance().getBoolean("inter_back_bubble_screen")){
                showInterstitial(false)
            }
            else{
                finish()
            }
        }
        backgroundLayout = findViewById(R.id.relative_background_color)
        borderLayout = findViewById(R.id.linear_border_color)
        backgroundColorCard = findViewById(R.id.cv_background_color)
        borderColorCard = findViewById(R.id.cv_border_color)

        val resetView = findViewById<CardView>(R.id.cv_reset_default)!!
        backgroundColorSwitch = findViewById(R.id.switch_background_color)
        borderColorSwitch = findViewById(R.id.switch_border_color)
        placeholderImage = findViewById(R.id.frame_container)
        labelOne = findViewById(R.id.tv_title_background_color)
        labelTwo =  findViewById(R.id.tv_content_background_color)
        labelThree = findViewById(R.id.tv_title_border_color)
        labelFour = findViewById(R.id.tv_content_border_color)
        labelFive =  findViewById(R.id.tv_content_time_style)

        // Tapping a color card opens the color dialog seeded with the stored color.
        if (backgroundColorCard != null) {
            backgroundColorCard?.setDebouncedClickListener { it: View? ->
                updateColorBackground()
                OsColorDialog.show(
                    supportFragmentManager,
                    AppsUtils.getIntPref(this, "color_background")
                ) { color: Int ->
                    backgroundColorCard!!.setCardBackgroundColor(color!!)
                    // The swatch is repainted before the preference is written, and the service is
                    // then started with code 5 so the bubble redraws with the new color.
                    AppsUtils.putIntPref(
                        this,
                        "color_background",
                        color
                    )
                    this@BubbleActivityNew.logEvent(
                        "click",
                        "btn_bubble_color",
                        "bubble_scr"
                    )
                    val intent =
                        Intent(this, DynamicServiceControlNew::class.java)
                    intent.putExtra("data_notification", 5)
                    startService(intent)
                }
            }
        }

        // Same flow as the background card, but for "color_border_dynamic" and the border swatch.
        if (borderColorCard != null) {
            borderColorCard?.setDebouncedClickListener { it: View? ->
                updateBorderState()
                OsColorDialog.show(
                    supportFragmentManager,
                    AppsUtils.getIntPref(this, "color_border_dynamic")
                ) { color: Int ->
                    borderColorCard!!.setCardBackgroundColor(color!!)
                    AppsUtils.putIntPref(
                        this,
                        "color_border_dynamic",
                        color
                    )
                    this@BubbleActivityNew.logEvent(
                        "click",
                        "btn_bubble_border_color",
                        "bubble_scr"
                    )
                    val intent =
                        Intent(this, DynamicServiceControlNew::class.java)
                    intent.putExtra("data_notification", 5)
                    startService(intent)
                }
            }
        }
        resetView.setOnClickListener(this)

        // Stored flags are applied before the listeners below are attached, so these first
        // setChecked calls neither log nor restart the service; these two handlers have no
        // restoring guard.
        backgroundColorSwitch!!.setChecked(AppsUtils.getBooleanPref(this, "enable_color_background", false))
        borderColorSwitch!!.setChecked(AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false))
        backgroundColorSwitch?.setCheckChangeListener { switchView: OsSwitchView?, isChecked: Boolean ->
            this@BubbleActivityNew.logEvent(
                "click",
                "btn_bubble_color_" + isChecked,
                "bubble_scr"
            )
            if (isChecked) {
                AppsUtils.putBooleanPref(this@BubbleActivityNew, "enable_color_background", true)
            } else {
                AppsUtils.putBooleanPref(this@BubbleActivityNew, "enable_color_background", false)
            }


            // relativeSecond is shown only while the background color is on;
            // updateColorBackground, called next, applies the same rule and adds the alpha and
            // enabled state.
            binding!!.relativeSecond.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding!!.dividerThird.visibility =
                if (AppsUtils.getBooleanPref(this@BubbleActivityNew, "enable_color_background", false))
                    View.VISIBLE else View.GONE
            updateColorBackground()
            startService(Intent(this@BubbleActivityNew, DynamicServiceControlNew::class.java).putExtra("data_notification", if (isChecked) 4 else 5))
        }
        // The border switch toggles relativeFirst, linearFirst and the fifth and sixth dividers
        // together, matching what updateColorBackground and updateColorVisibility derive from the
        // same flag.
        borderColorSwitch?.setCheckChangeListener { switchView: OsSwitchView?, isChecked: Boolean ->
            this@BubbleActivityNew.logEvent(
                "click",
                "btn_bubble_border_" + isChecked,
                "bubble_scr"
            )
            if (isChecked) {
                AppsUtils.putBooleanPref(this@BubbleActivityNew, "enable_color_border_dynamic", true)
                binding!!.relativeFirst.visibility = View.VISIBLE
                binding!!.linearFirst.visibility = View.VISIBLE
                binding!!.dividerSixth.visibility = View.VISIBLE
                binding!!.dividerFifth.visibility = View.VISIBLE
            } else {
                AppsUtils.putBooleanPref(this@BubbleActivityNew, "enable_color_border_dynamic", false)
                binding!!.relativeFirst.visibility = View.GONE
                binding!!.linearFirst.visibility = View.GONE
                binding!!.dividerSixth.visibility = View.GONE
                binding!!.dividerFifth.visibility = View.GONE
            }
            updateBorderState()
            startService(Intent(this@BubbleActivityNew, DynamicServiceControlNew::class.java).putExtra("data_notification", if (isChecked) 4 else 5))
        }
        placeholderImage?.setOnClickListener(this)

        // Border width is limited to 0 to 12, and the stored value is clamped before display; for
        // example, -3 shows as 0 and 20 shows as 12.
        val borderSlider = binding!!.sliderView
        borderSlider.setMinValue(0f)
        borderSlider.setMaxValue(12f)
        borderSlider.setExtraPadding(0f)
        var borderWidth = AppsUtils.getIntPref(this, "width_border_dynamic")
        if (borderWidth < 0) borderWidth = 0
        else if (borderWidth > 12) borderWidth =
            12
        // setValue runs before the value listener is attached, so loading the stored width does
        // not write it back or restart the service.
        borderSlider.setValue(borderWidth.toFloat())
        // Every value change while dragging writes the width and starts the service with code 5; a
        // value of 7.8 is stored as 7 because toInt truncates.
        binding!!.sliderView.setValueChangedListener(object : OsSliderView.ValueChangedListener {
            override fun onValueChanged(value: Float) {
                var currentValue = value
                if (currentValue < 0) currentValue = 0f
                else if (currentValue > 12) currentValue = 12f

                // Any exception from the write or from startService is caught and dropped here.
                try {
                    AppsUtils.putIntPref(
                        this@BubbleActivityNew,
                        "width_border_dynamic",
                        currentValue.toInt()
                    )
                    val serviceIntent = Intent(
                        this@BubbleActivityNew,
                        DynamicServiceControlNew::class.java
                    )
                    serviceIntent.putExtra("data_notification", 5)
                    startService(serviceIntent)
                } catch (ignored: Exception) {
                }
            }
        })
        // When the drag ends, the service gets code 5 again with "with_animation" set to true; the
        // per-step updates above carry no such extra.
        binding!!.sliderView.setProgressChangeCompleteListener {
            val serviceIntent = Intent(
                this@BubbleActivityNew,
                DynamicServiceControlNew::class.java
            )
            serviceIntent.putExtra("data_notification", 5)
            serviceIntent.putExtra("with_animation", true)
            startService(serviceIntent)
        }

        // The flag is set only for the duration of restoreSettings; the bubble and notification
        // handlers check it, so the switch states restored here are not written back.
        restoring = true
        restoreSettings()
        restoring = false
        // These helpers run after restoreSettings to set the label colors, the placeholder, and
        // the alpha, enabled state and visibility of the color rows from the stored flags.
        updateBubbleVisibility()
        updateColorBackground()
        updateBorderState()
    }

    /**
     * Writes the width without the 0 to 12 clamp used in the value listener, truncating the float,
     * then starts the service with code 5.
     */
    override fun onProgressChanged(value: Float) {
        AppsUtils.putIntPref(
            this@BubbleActivityNew,
            "width_border_dynamic",
            value.toInt()
        )
        val serviceIntent = Intent(
            this@BubbleActivityNew,
            DynamicServiceControlNew::class.java
        )
        serviceIntent.putExtra("data_notification", 5)
        startService(serviceIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Refreshes the derived view state from preferences each time the screen returns, for example
     * after the time picker activity closes.
     */
    override fun onResume() {
        super.onResume()
        updateColorBackground()
        updateBorderState()
        updateColorVisibility()
    }

    /**
     * Called by BubbleTimerDialog. It re-reads the stored timeout instead of receiving it,
     * defaulting to 3000 ms, and updates the label and starts the service with code 4 only for a
     * known timeout.
     */
    override fun onClosed() {
        val selectedTimeMs =
            AppsUtils.getIntPref(
                this@BubbleActivityNew,
                "timer_bubble_dynamic",
                3000
            )
        if (labelForTimeout(selectedTimeMs) != null) {
            timeValueText!!.text = selectedTimeLabel
            AppsUtils.getBooleanPref(this@BubbleActivityNew,"enable_bubble_dynamic",true)
            // Apply timer changes to the service
            val intent = Intent(this@BubbleActivityNew, DynamicServiceControlNew::class.java)
            intent.putExtra("data_notification", 4)
            startService(intent)
        }
    }

    /**
     * true colors the title and the five labels with text_color, false with secondary_text.
     */
    private fun applyTextTheme(useAccentColor: Boolean) {
        val titleColor = if (useAccentColor) getColor(R.color.text_color) else
            ContextCompat.getColor(this, R.color.secondary_text)
        titleText!!.setTextColor(titleColor)
        labelOne!!.setTextColor(titleColor)
        labelTwo!!.setTextColor(titleColor)
        labelThree!!.setTextColor(titleColor)
        labelFour!!.setTextColor(titleColor)
        labelFive!!.setTextColor(titleColor)
    }

    /**
     * Maps a timeout in milliseconds to its display string. Only 3000, 10000, 30000, 60000, 300000
     * and 600000 match; for example, 60000 gives DelayP_1min. Any other value returns null early
     * and leaves selectedTimeLabel unchanged.
     */
    private fun labelForTimeout(ms: Int): String? {
        val selected = when (ms) {
            10000 -> getString(R.string.Delay_10sec)
            30000 -> getString(R.string.Delay_30sec)
            60000 -> getString(R.string.DelayP_1min)
            300000 -> getString(R.string.DelayP_5min)
            600000 -> getString(R.string.DelayP_10min)
            3000 -> getString(R.string.Delay_3sec)
            else -> return null
        }

        // Callers rely on this side effect: after a non-null return they display
        // selectedTimeLabel.
        selectedTimeLabel = selected
        return selected
    }

    /**
     * The ad layout comes from remote config "bubble_ads_type": 1 is a banner, 2 a collapsible
     * banner, 3 a small native, 4 a collapsible native; the default 0 and any other value hide the
     * ad container.
     */
    private fun loadAds() {
        val type = AppConfig.getInstance().getLong("bubble_ads_type", 0L).toInt()
        val container = binding!!.frameContainer

        when (type) {
            2 -> {
                dispatchAds(
                    container,
                    AdFormat.BANNER_COLLAPSE,
                    AdPlacement.DefaultPlacement,
                    null,
                    ArrayList<View>()
                )
            }

            1 -> {
                dispatchAds(
                    container,
                    AdFormat.BANNER,
                    AdPlacement.DefaultPlacement,
                    null,
                    ArrayList<View>()
                )
            }

            // The small native ad gets 16 dp side margins and 8 dp vertical margins, and the first
            // divider is hidden; container is the same frameContainer, so the new layout params
            // apply to it.
            3 -> {
                val lp = (binding!!.frameContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(
                        dpToPx(16f, this@BubbleActivityNew),
                        dpToPx(8f, this@BubbleActivityNew),
                        dpToPx(16f, this@BubbleActivityNew),
                        dpToPx(8f, this@BubbleActivityNew)
                    )}

                binding!!.frameContainer.layoutParams = lp
                binding!!.dividerFirst.visibility = View.GONE

                dispatchAds(
                    container,
                    AdFormat.NATIVE_SMALL,
                    AdPlacement.DefaultPlacement,
                    null,
                    ArrayList<View>()
                )
            }

            4 -> {
                dispatchAds(
                    container,
                    AdFormat.NATIVE_COLLAPSE,
                    AdPlacement.DefaultPlacement,
                    null,
                    ArrayList<View>()
                )
            }
            else -> {
                binding!!.frameContainer.visibility = View.GONE
            }
        }
    }

    // Override the base method
    override fun isBackAdEnabled(): Boolean {
        // Same remote flag that the back card checks.
        return AppConfig.getInstance().getBoolean("inter_back_bubble_screen")
    }

    /**
     * The back action only finishes the activity.
     */
    override fun onBackAction() {
        finish()
    }

    /**
     * Mirrors the label-color and placeholder part of restoreSettings, using the same default of
     * true for "enable_bubble_dynamic".
     */
    private fun updateBubbleVisibility() {
        val bubbleEnabled =
            AppsUtils.getBooleanPref(
                this,
                "enable_bubble_dynamic",
                true
            )
        if (!bubbleEnabled) {
            applyTextTheme(false)
            placeholderImage!!.visibility = View.VISIBLE
        } else {
            applyTextTheme(true)
            placeholderImage!!.visibility = View.GONE
        }
    }

    /**
     * Shows the stored state on the switches, rows and swatches; it must run while restoring is
     * true so the bubble and notification handlers do not write it back.
     */
    private fun restoreSettings() {
        val bubbleEnabled =
            AppsUtils.getBooleanPref(
                this,
                "enable_bubble_dynamic",
                true
            )
        val showAll =
            AppsUtils.getBooleanPref(this, "enable_bubble_show_all", false)
        val pastNotifications =
            AppsUtils.getBooleanPref(
                this,
                "enable_bubble_show_notification",
                false
            )
        // 3000 is the fallback when no timeout has been stored.
        var selectedTime = 3000

        selectedTime = AppsUtils.getIntPref(
            this,
            "timer_bubble_dynamic",
            selectedTime
        )

        if (bubbleEnabled) {
            bubbleSwitch!!.setChecked(true)
            placeholderImage!!.visibility = View.GONE
            applyTextTheme(true)
            bubblePanel!!.visibility = View.VISIBLE
        } else {
            bubbleSwitch!!.setChecked(false)
            timeLayout!!.visibility = View.GONE
            placeholderImage!!.visibility = View.VISIBLE
            applyTextTheme(false)
            bubblePanel!!.visibility = View.GONE
        }

        // The notification switch is checked only when both the bubble and notification-only mode
        // are on; a disabled bubble always hides the timeout row.
        if (pastNotifications && bubbleEnabled) {
            notificationSwitch!!.setChecked(true)
            timeLayout!!.visibility = View.VISIBLE
        } else {
            notificationSwitch!!.setChecked(false)
            timeLayout!!.visibility = View.GONE
        }

        // A stored 1 from show-all mode returns null, so the label keeps its layout text.
        val label = labelForTimeout(selectedTime)
        if (label != null) {
            timeValueText!!.text = selectedTimeLabel
        }

        // A stored color of 0 leaves the swatch at its layout color; any other value is applied.
        if (AppsUtils.getIntPref(
                this,
                "color_background"
            ) != 0
        ) {
            backgroundColorCard!!.setCardBackgroundColor(
                AppsUtils.getIntPref(
                    this,
                    "color_background"
                )
            )
        }

        if (AppsUtils.getIntPref(
                this,
                "color_border_dynamic"
            ) != 0
        ) {
            borderColorCard!!.setCardBackgroundColor(
                AppsUtils.getIntPref(
                    this,
                    "color_border_dynamic"
                )
            )
        }
    }

    /**
     * With the background color flag off, the row is dimmed to half alpha and both the row and the
     * card are disabled; with it on, all three are restored.
     */
    private fun updateColorBackground() {
        val enabled =
            AppsUtils.getBooleanPref(
                this,
                "enable_color_background",
                false
            )
        if (!enabled) {
            binding!!.relativeSecond.alpha = 0.5f
            binding!!.relativeSecond.isEnabled = false
            backgroundColorCard!!.isEnabled = false
        } else {
            binding!!.relativeSecond.alpha = 1f
            binding!!.relativeSecond.isEnabled = true
            backgroundColorCard!!.isEnabled = true
        }
        // The visibility of the two border views and the background row is also set here, so this
        // function fully recomputes those three views from the two color flags.
        binding!!.relativeFirst.visibility =
            if (AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false))
                View.VISIBLE else View.GONE
        binding!!.linearFirst.visibility =
            if (AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false))
                View.VISIBLE else View.GONE
        binding!!.relativeSecond.visibility =
            if (AppsUtils.getBooleanPref(this, "enable_color_background", false))
                View.VISIBLE else View.GONE
    }

    /**
     * Each divider follows one flag: the second follows notification-only mode, the third the
     * background color, and the fifth and sixth the border color.
     */
    private fun updateColorVisibility() {
        binding!!.dividerSecond.visibility = if (AppsUtils.getBooleanPref(
                this,
                "enable_bubble_show_notification",
                false
            )
        ) View.VISIBLE else View.GONE
        binding!!.dividerThird.visibility =
            if (AppsUtils.getBooleanPref(this, "enable_color_background", false))
                View.VISIBLE else View.GONE
        binding!!.dividerFifth.visibility =
            if (AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false))
                View.VISIBLE else View.GONE
        binding!!.dividerSixth.visibility =
            if (AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false))
                View.VISIBLE else View.GONE
    }

    /**
     * The border flag sets the alpha of both the background and the border layouts, but it enables
     * or disables only the border layout and its card.
     */
    private fun updateBorderState() {
        val enabled =
            AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false)
        if (!enabled) {
            backgroundLayout!!.alpha = 0.5f
            borderLayout!!.alpha = 0.5f
            borderLayout!!.isEnabled = false
            borderColorCard!!.isEnabled = false
        } else {
            backgroundLayout!!.alpha = 1f
            borderLayout!!.alpha = 1f
            borderLayout!!.isEnabled = true
            borderColorCard!!.isEnabled = true
        }
    }
}
