/*
 * Loads and shows one Google Mobile Ads rewarded ad at a time, and enforces a daily cap on shows.
 * load() requests an ad through RewardedAd.load, and LoadCallback stores the result in rewardedAd
 * and reports it to both the caller's listener and a state flow. show() puts up a loading dialog
 * and, after a short delay, hands off to showAdWhenReady, which wires the paid, shown, clicked,
 * failed and dismissed callbacks onto the stored ad. A shown ad is cleared at once, so each loaded
 * ad is shown at most once and a new load is needed, optionally started through the reload flag.
 * Shows are counted in SharedPreferences together with the last show time, and both load and show
 * reset that count on a new calendar day.
 */
package ads.reward

import com.elsanor.zentenix.phone.ios.R
import ads.AdRegistry
import ads.AppConfig
import ads.extensions.CallbackHolder
import ads.extensions.safeResume
import app.ads.check.AdRecord
import app.ads.check.AdsScreenRecorder
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.norravo.common.launcher.ads.common.AdsLogger
import com.norravo.common.launcher.ads.common.AdsUtil
import com.norravo.common.launcher.ads.common.FullScreenCallback
import app.dialogs.LoadingDialog
import com.dmobin.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The daily cap is read from AppConfig under maxShowTimeKey, and defaultMaxShowCount is used when
 * the key has no value.
 */
class RewardAdManager(
    private val defaultMaxShowCount: Int = 15_000,
    private val maxShowTimeKey: String = "daily_show_reward_time_count"
) : AdManager {

    /**
     * Set by init, or taken from the activity's application context in load and show; the
     * preference helpers fall back to defaults while it is null.
     */
    private var context: Context? = null
    /**
     * Non-null only while a loaded ad is waiting to be shown; it is cleared on show, on show
     * failure and on dismiss.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * True from the moment show() passes its checks until the ad is dismissed or fails, so a
     * second show() in between is refused.
     */
    private var showing = false
    /**
     * Guards against overlapping loads; LoadCallback resets it on both success and failure.
     */
    private var loading = false
    private var loadJob: Job? = null
    private var adId: String = ""
    private var screen: String = ""

    /**
     * Starts as LOADING, becomes SUCCESS once an ad is ready, ERROR on a failed load or missing
     * id, LIMIT at the daily cap, and INIT once an ad has been consumed.
     */
    private val state = MutableStateFlow<RewardState>(RewardState.LOADING)
    private val stateFlow = state.asStateFlow()

    companion object {
        // Preference file and keys; KEY_SHOW_COUNT holds the show count for the day of the last
        // show.
        private const val LOG_SP_NAME = "ads_log.xml"
        private const val KEY_LAST_SHOW_TIME = "last_show_reward_time"
        private const val KEY_SHOW_COUNT = "show_reward_time_count"
    }

    /**
     * Must run before load, or load reports the "No Id Ads" error because adId is still empty.
     */
    override fun init(context: Context, id: String, idConfigKey: String) {
        this.context = context
        this.adId = id
    }

    /**
     * Checks run in a fixed order: a cached ad answers at once, then a running load is refused,
     * then the daily reset or limit is applied, then the id is checked, and only then is a request
     * sent.
     */
    override fun load(
        activity: Activity,
        callback: RewardAdListener
    ) {
        val weakCallback = CallbackHolder(callback)

        if (rewardedAd != null) {
            state.value = RewardState.SUCCESS
            weakCallback.get()?.onSuccess()
            return
        }

        // A second caller gets an error instead of being queued; only the first caller's listener
        // hears the result of the running load.
        if (loading) {
            state.value = RewardState.LOADING
            weakCallback.get()?.onError(activity.getString(R.string.ads_not_ready_to_show_please_try_again))
            weakCallback.release()
            return
        }
        // On a new day the stored count is removed, so the following reads return 0, and the limit
        // check is skipped because the count was just cleared.
        if (isNewDay()) {
            activity.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE)
                ?.edit()
                ?.remove(KEY_SHOW_COUNT)
                ?.apply()
        } else if (isShowLimitReached()) {
            state.value = RewardState.LIMIT
            weakCallback.get()?.onError(activity.getString(R.string.reached_limit_of_reward_show_time))
            weakCallback.release()
            return
        }

        if (context == null) {
            context = activity.applicationContext
        }
        if (adId.isEmpty()) {
            state.value = RewardState.ERROR
            weakCallback.get()?.onError("No Id Ads")
            weakCallback.release()
            return
        }

        val adRequest = AdRequest.Builder().build()
        Log.d("RewardManagerImpl", "load Reward: ")
        // The flag is set before the request goes out, so calls that overlap with it hit the guard
        // above.
        loading = true
        state.value = RewardState.LOADING
        trackEvent("ad_start_load")

        // The coroutine stays suspended until LoadCallback resumes it on either outcome; context
        // is non-null here because it was filled in above.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            suspendCoroutine<Unit> { cont ->
                RewardedAd.load(
                    context!!,
                    adId,
                    adRequest,
                    LoadCallback(this@RewardAdManager, cont, weakCallback)
                )
            }
        }
    }

    override fun isShowing(): Boolean = showing

    override fun setScreen(screen: String) {
        this.screen = screen
    }

    override fun getStateFlow(): StateFlow<RewardState> = stateFlow

    /**
     * Whether an ad is loaded is not checked here; that check happens in showAdWhenReady after the
     * delay, while the loading dialog is on screen.
     */
    override fun show(activity: Activity, callback: AdCallback, reload: Boolean) {
        if (context == null) {
            context = activity.applicationContext
        }
        val weakCallback = CallbackHolder(callback)

        // A process lifecycle below RESUMED means the app is not in the foreground, so no ad is
        // shown.
        if (showing || !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            weakCallback.get()?.onError(activity.getString(R.string.ads_not_ready_to_show_please_try_again))
            weakCallback.release()
            return
        }

        if (isNewDay()) {
            activity.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE)
                ?.edit()
                ?.remove(KEY_SHOW_COUNT)
                ?.apply()
        } else if (isShowLimitReached()) {
            weakCallback.get()?.onError(activity.getString(R.string.reached_limit_of_reward_show_time))
            weakCallback.release()
            return
        }

        // If building the dialog throws, the show goes ahead without a dialog; if showing it
        // throws, the return inside the inline also exits show() entirely with an error.
        val dialog = try {
            LoadingDialog(activity).also {
                it.setCancelable(false)
                try {
                    it.show()
                    AdsUtil.dismissOnDestroy(activity, it)
                } catch (_: Exception) {
                    weakCallback.get()?.onError(activity.getString(R.string.failed_to_show_reward_please_try_again))
                    weakCallback.release()
                    return
                }
            }
        } catch (e: Exception) {
            Log.e("RewardManagerImpl", "show reward: ", e)
            null
        }

        Log.i("RewardManagerImpl", "start show reward ads")
        // Set before the delay, so a show() call made during the wait is refused.
        showing = true
        val weakDialog = CallbackHolder<Dialog?>(dialog)
        val weakActivity = CallbackHolder(activity)

        // Runs on the main looper after 800 ms; the activity, dialog and callback are passed on
        // through their holders.
        Handler(Looper.getMainLooper()).postDelayed({
            showAdWhenReady(weakActivity, weakCallback, weakDialog, reload)
        }, 800)
    }

    // region Show Ad Logic
    private fun showAdWhenReady(
        weakActivity: CallbackHolder<Activity>,
        weakCallback: CallbackHolder<AdCallback>,
        weakDialog: CallbackHolder<Dialog?>,
        reload: Boolean
    ) {
        // isFinishing != false holds when the activity is finishing or its reference is already gone.
        if (rewardedAd == null ||
            weakActivity.get()?.isDestroyed == true ||
            weakActivity.get()?.isFinishing != false
        ) {
            // When the ad is missing or the activity is gone or finishing, the show is abandoned:
            // showing is cleared so later shows can run, and the dialog is closed.
            showing = false
            weakCallback.get()?.onError(context?.getString(R.string.ads_not_ready_to_show_please_try_again) ?: "Ads not ready")
            weakCallback.release()
            AdsUtil.safeDismissDialog(weakDialog.get())
            weakDialog.release()
            weakActivity.release()
            return
        }

        // Both values are captured now, so handlePaidEvent never reads rewardedAd, which
        // handleAdShown sets to null.
        val adapterName = AdsLogger.getRewardedAdapterName(rewardedAd)
        val adValue = rewardedAd!!.responseInfo

        rewardedAd!!.setOnPaidEventListener { handlePaidEvent(adapterName, adValue, it) }

        val fullScreenCallback = FullScreenCallback(
            onDismissed = { onAdDismissed(weakDialog, weakCallback, reload, weakActivity) },
            onFailed = { handleShowFailed(weakCallback, weakDialog, reload, weakActivity, it) },
            onShowed = { handleAdShown() },
            onClicked = { handleAdClicked() }
        )

        rewardedAd?.fullScreenContentCallback = fullScreenCallback

        // On the normal path the dialog stays up; onAdDismissed or handleShowFailed closes it
        // later.
        if (weakActivity.get() != null) {
            if (rewardedAd != null) {
                val act = weakActivity.get()!!
                // The SDK invokes this lambda when the user earns the reward, separately from the
                // dismiss callback.
                rewardedAd?.show(act) { handleRewardEarned(weakCallback, it) }
                return
            }
            weakCallback.get()?.onError(context?.getString(R.string.ads_not_ready_to_show_please_try_again) ?: "Ads not ready")
            weakCallback.release()
            weakActivity.release()
            Log.d("RewardManagerImpl", "The rewarded ad wasn't ready yet.")
            return
        }
        weakCallback.get()?.onError(context?.getString(R.string.failed_to_show_reward_please_try_again) ?: "Something went wrong")
        weakCallback.release()
        AdsUtil.safeDismissDialog(weakDialog.get())
        weakDialog.release()
        weakActivity.release()
    }

    /**
     * valueMicros is passed in micros, converted to Double, to both the event log and AdsLogger,
     * tagged with the current screen.
     */
    private fun handlePaidEvent(adapterName: String, adValue: ResponseInfo, it: AdValue) {
        trackEvent("ad_paid", it.valueMicros.toDouble(), it.currencyCode)
        AdsLogger.logPaidAdEvent(
            context, it.valueMicros.toDouble(), it.precisionType,
            adId, adapterName, "rewarded_video", screen,
            AdsLogger.getAdSourceName(adValue)
        )
    }

    private fun handleRewardEarned(
        weakCallback: CallbackHolder<AdCallback>,
        rewardItem: RewardItem
    ) {
        // Only the fact that a reward was earned is passed on; the type and amount in rewardItem
        // are not.
        weakCallback.get()?.onRewardEarned()
        Log.d("RewardManagerImpl", "User earned the reward.")
    }

    private fun handleAdClicked() {
        trackEvent("ad_click")
        AdRegistry.getInstance().resumeAdsManager.skipNextResume()
    }

    /**
     * Clearing rewardedAd here stops the same ad from being shown twice; the saved time and the
     * incremented count drive isNewDay and isShowLimitReached.
     */
    private fun handleAdShown() {
        AdsScreenRecorder.INSTANCE.recordAdsShown(AdRecord.RewardRecord.INSTANCE)
        trackEvent("ad_show")
        state.value = RewardState.INIT
        rewardedAd = null
        saveLastShowTime()
        incrementShowCount()
    }

    /**
     * The error message is the SDK's own if present, otherwise the localized string, otherwise
     * "Error".
     */
    private fun handleShowFailed(
        weakCallback: CallbackHolder<AdCallback>,
        weakDialog: CallbackHolder<Dialog?>,
        reload: Boolean,
        weakActivity: CallbackHolder<Activity>,
        it: AdError?
    ) {
        trackEvent("ad_show_failed")
        showing = false
        state.value = RewardState.INIT
        rewardedAd = null
        weakCallback.get()
            ?.onError(it?.message ?: context?.getString(R.string.failed_to_show_reward_please_try_again) ?: "Error")
        weakCallback.release()

        AdsUtil.safeDismissDialog(weakDialog.get())
        weakDialog.release()

        // A reload reports only through reloadListener and the state flow, and it runs only while
        // the activity is still held.
        if (reload) weakActivity.get()?.let { load(it, reloadListener) }
        weakActivity.release()
    }

    /**
     * The caller gets onDismiss, not onError; showing is cleared first, so a reload or a new show
     * can start right away.
     */
    private fun onAdDismissed(
        weakDialog: CallbackHolder<Dialog?>,
        weakCallback: CallbackHolder<AdCallback>,
        reload: Boolean,
        weakActivity: CallbackHolder<Activity>
    ) {
        showing = false
        state.value = RewardState.INIT
        rewardedAd = null
        Log.d("RewardManagerImpl", "onAdDismissedFullScreenContent:  ${weakDialog.get()}")
        weakCallback.get()?.onDismiss()
        weakCallback.release()

        AdsUtil.safeDismissDialog(weakDialog.get())
        weakDialog.release()
        if (reload) weakActivity.get()?.let { load(it, reloadListener) }
        weakActivity.release()
    }

    // endregion

    // region Helpers
    fun trackEvent(action: String?, value: Double = 0.0, currency: String = "") {
        // Events are dropped without notice while no context is set.
        val ctx = context ?: return
        EventFactory.newEvent()
            .placement(screen)
            .eventName(action)
            .adType("rewarded")
            .value(value)
            .currency(currency)
            .adUnitId(adId)
            .log(ctx)
    }

    /**
     * Returns true when there is no context or no stored show time, because 0L falls on a
     * different day from today.
     */
    private fun isNewDay(): Boolean {
        // The comparison uses the last show time rather than the last reset, so the count resets
        // on the first check on any day after the last show.
        val sp = context?.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE) ?: return true
        val lastShow = sp.getLong(KEY_LAST_SHOW_TIME, 0L)
        return toDayKey(lastShow) != toDayKey(Calendar.getInstance().timeInMillis)
    }

    /**
     * With no context it reports no limit. For example, with a cap of 3 and a stored count of 3,
     * the check returns true.
     */
    private fun isShowLimitReached(): Boolean {
        val sp = context?.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE) ?: return false
        return sp.getInt(KEY_SHOW_COUNT, 0) >= getMaxShowCount()
    }

    /**
     * The config value is read as a Long and narrowed to Int.
     */
    fun getMaxShowCount() = AppConfig.getInstance().getLong(maxShowTimeKey, defaultMaxShowCount.toLong()).toInt()

    private fun incrementShowCount() {
        val sp = context?.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE) ?: return
        val count = sp.getInt(KEY_SHOW_COUNT, 0)
        // This is a read-then-write with apply, so it relies on being called from one thread,
        // namely the main-thread ad callbacks.
        sp.edit().putInt(KEY_SHOW_COUNT, count + 1).apply()
    }

    private fun saveLastShowTime() {
        context?.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE)
            ?.edit()
            ?.putLong(KEY_LAST_SHOW_TIME, Calendar.getInstance().timeInMillis)
            ?.apply()
    }

    // Calendar-day index, used to tell whether two timestamps fall on the same day
    private fun toDayKey(timeMillis: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeMillis
        // Each month gets 31 slots, so different days never share a key: day 31 of month m gives
        // m*31+31, while day 1 of month m+1 gives m*31+32.
        return cal.get(Calendar.YEAR) * 12 * 31 + cal.get(Calendar.MONTH) * 31 + cal.get(Calendar.DAY_OF_MONTH)
    }
    // endregion

    override fun release() {
        // This only defers to the interface default; the loaded ad, the context and the show
        // counts are kept.
        super.release()
    }

    /** Reloads after a show have no one waiting: the outcome goes out through the state flow. */
    private val reloadListener = object : RewardAdListener {
        override fun onSuccess() {
            Log.d("RewardManagerImpl", "reload: success")
        }

        override fun onError(message: String) {
            Log.d("RewardManagerImpl", "reload: $message")
        }
    }

    /**
     * Resumes the load coroutine and delivers the loaded ad, or the failure, to the owner.
     */
    private class LoadCallback(
        private val owner: RewardAdManager,
        private val continuation: Continuation<Unit>,
        private val callback: CallbackHolder<RewardAdListener>
    ) : RewardedAdLoadCallback() {

        override fun onAdLoaded(ad: RewardedAd) {
            // The state and the ad are stored before the listener runs, so a show() issued from
            // onSuccess finds the ad ready.
            owner.state.value = RewardState.SUCCESS
            owner.rewardedAd = ad
            owner.loading = false
            // Resuming lets the suspended load coroutine finish.
            continuation.safeResume(Unit)
            owner.trackEvent("ad_load_success")
            callback.get()?.onSuccess()
            callback.release()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            // A failed load ends the loading state too, so the next load() may try again.
            owner.state.value = RewardState.ERROR
            owner.loading = false
            continuation.safeResume(Unit)
            owner.trackEvent("ad_load_failed")
            callback.get()?.onError(error.message)
            callback.release()
        }
    }
}
