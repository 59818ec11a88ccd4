package ads.reward

import adcommon.R
import ads.AdRegistry
import ads.AppConfig
import ads.extensions.CallbackHolder
import ads.extensions.safeResume
import ads.manager.AdCallback
import ads.manager.AdManager
import ads.manager.RewardAdListener
import ads.manager.RewardState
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
import com.norravo.common.launcher.ads.common.LoadingDialog
import com.dmobin.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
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
 * Loads and shows one rewarded ad at a time and caps shows per calendar day with a counter kept in
 * shared preferences.
 */
class RewardAdManager(
    private val defaultMaxShowCount: Int = 15_000,
    private val maxShowTimeKey: String = "daily_show_reward_time_count"
) : AdManager {

    private var context: Context? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * True from the moment show() accepts a request until the ad is dismissed or fails, so
     * overlapping show() calls are rejected.
     */
    private var showing = false
    private var loading = false
    private var loadJob: Job? = null
    private var adId: String = ""
    private var screen: String = ""

    private val state = MutableStateFlow<RewardState>(RewardState.LOADING)
    private val stateFlow = state.asStateFlow()

    companion object {
        private const val LOG_SP_NAME = "ads_log.xml"
        private const val KEY_LAST_SHOW_TIME = "last_show_reward_time"
        private const val KEY_SHOW_COUNT = "show_reward_time_count"
    }

    override fun init(context: Context, id: String, idConfigKey: String) {
        this.context = context
        this.adId = id
    }

    override fun load(
        activity: Activity,
        callback: RewardAdListener
    ) {
        val weakCallback = CallbackHolder(callback)

        // An ad that is already loaded is reported as a success without starting a new request.
        if (rewardedAd != null) {
            state.value = RewardState.SUCCESS
            weakCallback.get<RewardAdListener>()?.onSuccess()
            return
        }

        // A second load while one is in flight is rejected instead of being queued.
        if (loading) {
            state.value = RewardState.LOADING
            weakCallback.get<RewardAdListener>()?.onError(activity.getString(R.string.ads_not_ready_to_show_please_try_again))
            weakCallback.clear()
            return
        }
        // The daily count is cleared only when the last show fell on another day, so the limit is
        // checked only when the count still belongs to today. With no context yet, isNewDay()
        // returns true and the count is cleared.
        if (isNewDay()) {
            activity.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE)
                ?.edit()
                ?.remove(KEY_SHOW_COUNT)
                ?.apply()
        } else if (isShowLimitReached()) {
            state.value = RewardState.LIMIT
            weakCallback.get<RewardAdListener>()?.onError(activity.getString(R.string.reached_limit_of_reward_show_time))
            weakCallback.clear()
            return
        }

        if (context == null) {
            context = activity.applicationContext
        }
        if (adId.isEmpty()) {
            state.value = RewardState.ERROR
            weakCallback.get<RewardAdListener>()?.onError("No Id Ads")
            weakCallback.clear()
            return
        }

        val adRequest = AdRequest.Builder().build()
        Log.d("RewardManagerImpl", "load Reward: ")
        loading = true
        state.value = RewardState.LOADING
        trackEvent("ad_start_load")

        // The coroutine stays suspended until LoadCallback resumes it, so loadJob remains active
        // while the request runs.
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

    override fun show(activity: Activity, callback: AdCallback, reload: Boolean) {
        if (context == null) {
            context = activity.applicationContext
        }
        val weakCallback = CallbackHolder(callback)

        // A show is refused unless the whole process is in the foreground.
        if (showing || !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            weakCallback.get<AdCallback>()?.onError(activity.getString(R.string.ads_not_ready_to_show_please_try_again))
            weakCallback.clear()
            return
        }

        if (isNewDay()) {
            activity.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE)
                ?.edit()
                ?.remove(KEY_SHOW_COUNT)
                ?.apply()
        } else if (isShowLimitReached()) {
            weakCallback.get<AdCallback>()?.onError(activity.getString(R.string.reached_limit_of_reward_show_time))
            weakCallback.clear()
            return
        }

        // If the dialog cannot be built, the show goes ahead with a null dialog. If it cannot be
        // shown, the return inside also exits show() itself.
        val dialog = try {
            LoadingDialog(activity).also {
                it.setCancelable(false)
                try {
                    it.show()
                    AdsUtil.dismissOnDestroy(activity, it)
                } catch (_: Exception) {
                    weakCallback.get<AdCallback>()?.onError(activity.getString(R.string.failed_to_show_reward_please_try_again))
                    weakCallback.clear()
                    return
                }
            }
        } catch (e: Exception) {
            Log.e("RewardManagerImpl", "show reward: ", e)
            null
        }

        Log.i("RewardManagerImpl", "start show reward ads")
        // Set before the delay so a second show() during the 800 ms wait is rejected.
        showing = true
        val weakDialog = CallbackHolder(dialog)
        val weakActivity = CallbackHolder(activity)

        Handler(Looper.getMainLooper()).postDelayed({
            showAdWhenReady(weakActivity, weakCallback, weakDialog, reload)
        }, 800)
    }

    // region Show Ad Logic
    private fun showAdWhenReady(
        weakActivity: CallbackHolder,
        weakCallback: CallbackHolder,
        weakDialog: CallbackHolder,
        reload: Boolean
    ) {
        // isFinishing == null holds only when the activity reference is already gone.
        if (rewardedAd == null ||
            weakActivity.get<Activity>()?.isDestroyed == true ||
            weakActivity.get<Activity>()?.isFinishing == null
        ) {
            showing = false
            weakCallback.get<AdCallback>()?.onError(context?.getString(R.string.ads_not_ready_to_show_please_try_again) ?: "Ads not ready")
            weakCallback.clear()
            AdsUtil.safeDismissDialog(weakDialog.get())
            weakDialog.clear()
            weakActivity.clear()
            return
        }

        // Captured before show because handleAdShown() clears rewardedAd, while paid events can
        // arrive later.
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

        if (weakActivity.get<Activity>() != null) {
            if (rewardedAd != null) {
                val act = weakActivity.get<Activity>()!!
                rewardedAd?.show(act) { handleRewardEarned(weakCallback, it) }
                weakActivity.clear()
                return
            }
            weakCallback.get<AdCallback>()?.onError(context?.getString(R.string.ads_not_ready_to_show_please_try_again) ?: "Ads not ready")
            weakCallback.clear()
            weakActivity.clear()
            Log.d("RewardManagerImpl", "The rewarded ad wasn't ready yet.")
            return
        }
        weakCallback.get<AdCallback>()?.onError(context?.getString(R.string.failed_to_show_reward_please_try_again) ?: "Something went wrong")
        weakCallback.clear()
        AdsUtil.safeDismissDialog(weakDialog.get())
        weakDialog.clear()
        weakActivity.clear()
    }

    private fun handlePaidEvent(adapterName: String, adValue: ResponseInfo, it: AdValue) {
        // valueMicros is in millionths of the currency unit, so 1,500,000 means 1.5.
        trackEvent("ad_paid", it.valueMicros.toDouble(), it.currencyCode)
        AdsLogger.logPaidAdEvent(
            context, it.valueMicros.toDouble(), it.precisionType,
            adId, adapterName, "rewarded_video", screen,
            AdsLogger.getAdSourceName(adValue)
        )
    }

    private fun handleRewardEarned(
        weakCallback: CallbackHolder,
        rewardItem: RewardItem
    ) {
        weakCallback.get<AdCallback>()?.onRewardEarned()
        Log.d("RewardManagerImpl", "User earned the reward.")
    }

    private fun handleAdClicked() {
        trackEvent("ad_click")
        // The click-through leaves the app, so the resume ad manager is told to skip its next ad.
        AdRegistry.getInstance().resumeAdsManager.skipNextResumeAd()
    }

    /**
     * The impression is counted here, not on reward or dismissal. The ad is single-use, so it is
     * dropped and the next load fetches a fresh one. showing stays true until dismissal.
     */
    private fun handleAdShown() {
        AdsScreenRecorder.recordAdsShown(AdRecord.RewardRecord)
        trackEvent("ad_show")
        state.value = RewardState.INIT
        rewardedAd = null
        saveLastShowTime()
        incrementShowCount()
    }

    private fun handleShowFailed(
        weakCallback: CallbackHolder,
        weakDialog: CallbackHolder,
        reload: Boolean,
        weakActivity: CallbackHolder,
        it: AdError?
    ) {
        trackEvent("ad_show_failed")
        showing = false
        // A failed show leaves the daily count unchanged.
        state.value = RewardState.INIT
        rewardedAd = null
        weakCallback.get<AdCallback>()
            ?.onError(it?.message ?: context?.getString(R.string.failed_to_show_reward_please_try_again) ?: "Error")
        weakCallback.clear()

        AdsUtil.safeDismissDialog(weakDialog.get())
        weakDialog.clear()

        if (reload) weakActivity.get<Activity>()?.let { load(it) }
        weakActivity.clear()
    }

    private fun onAdDismissed(
        weakDialog: CallbackHolder,
        weakCallback: CallbackHolder,
        reload: Boolean,
        weakActivity: CallbackHolder
    ) {
        showing = false
        state.value = RewardState.INIT
        rewardedAd = null
        Log.d("RewardManagerImpl", "onAdDismissedFullScreenContent:  ${weakDialog.get<Dialog>()}")
        weakCallback.get<AdCallback>()?.onDismiss()
        weakCallback.clear()

        AdsUtil.safeDismissDialog(weakDialog.get())
        weakDialog.clear()
        if (reload) weakActivity.get<Activity>()?.let { load(it) }
        weakActivity.clear()
    }

    // endregion

    // region Helpers
    fun trackEvent(action: String?, value: Double = 0.0, currency: String = "") {
        // Events that carry no revenue are sent with 0.0 and an empty currency.
        EventFactory.b()
            .l(screen)
            .k(action)
            .m("rewarded")
            .j(value)
            .i(currency)
            .n(adId)
            .e(context)
    }

    private fun isNewDay(): Boolean {
        // With no context this counts as a new day. With no stored time, the timestamp 0 never
        // matches today, so the first run is a new day as well.
        val sp = context?.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE) ?: return true
        val lastShow = sp.getLong(KEY_LAST_SHOW_TIME, 0L)
        return toDayKey(lastShow) != toDayKey(Calendar.getInstance().timeInMillis)
    }

    private fun isShowLimitReached(): Boolean {
        // With no context the limit never applies.
        val sp = context?.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE) ?: return false
        return sp.getInt(KEY_SHOW_COUNT, 0) >= getMaxShowCount()
    }

    /**
     * The remote value is read as a Long and truncated to Int. The default is 15,000 shows per
     * day.
     */
    fun getMaxShowCount() = AppConfig.getInstance().getLong(maxShowTimeKey, defaultMaxShowCount.toLong()).toInt()

    private fun incrementShowCount() {
        val sp = context?.getSharedPreferences(LOG_SP_NAME, Context.MODE_PRIVATE) ?: return
        val count = sp.getInt(KEY_SHOW_COUNT, 0)
        // This is a read-modify-write with an asynchronous apply(), so it relies on shows being
        // counted one at a time.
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
        // The default Calendar uses the device's current time zone, so the day boundary is local
        // midnight.
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeMillis
        // MONTH is zero-based and month*31 + day stays within 1..372, so different days never
        // share a key. For example, month index 2 and day 5 give year*372 + 67.
        return cal.get(Calendar.YEAR) * 12 * 31 + cal.get(Calendar.MONTH) * 31 + cal.get(Calendar.DAY_OF_MONTH)
    }
    // endregion

    override fun release() {
        super.release()
    }

    /**
     * Only onAdLoaded is handled here. It resumes the load coroutine and delivers the loaded ad to
     * the owner.
     */
    private class LoadCallback(
        private val owner: RewardAdManager,
        private val continuation: Continuation<Unit>,
        private val callback: CallbackHolder
    ) : RewardedAdLoadCallback() {

        override fun onAdLoaded(rw: RewardedAd) {
            owner.state.value = RewardState.SUCCESS
            owner.rewardedAd = rw
            // loading is cleared here, on a successful load.
            owner.loading = false
            continuation.safeResume(Unit)
            owner.trackEvent("ad_load_success")
            callback.get<RewardAdListener>()?.onSuccess()
            callback.clear()
        }
    }
}
