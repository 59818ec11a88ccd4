package ads.reward

import android.app.Activity
import android.content.Context
import app.ads2.AdReadyCheck
import kotlinx.coroutines.flow.StateFlow

/** A rewarded-ad manager (RewardAdManager), reached through AdRegistry.getRewardManager(). */
interface AdManager : AdReadyCheck {
    fun init(context: Context, id: String, idConfigKey: String)
    fun load(activity: Activity, callback: RewardAdListener)
    fun isShowing(): Boolean
    fun setScreen(screen: String)
    fun getStateFlow(): StateFlow<RewardState>
    fun show(activity: Activity, callback: AdCallback, reload: Boolean)

    /** Drops what the manager holds for a screen that goes away; nothing to drop by default. */
    fun release() {}

    /** A rewarded ad is on screen now. */
    override fun isReady(): Boolean = isShowing()
}
