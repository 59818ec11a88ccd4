package ads.reward

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Stands in when no rewarded id is set: nothing loads, so every request reports an error. */
class DefaultAdManager : AdManager {
    private val state = MutableStateFlow(RewardState.ERROR)

    override fun init(context: Context, id: String, idConfigKey: String) {}

    override fun load(activity: Activity, callback: RewardAdListener) {
        callback.onError("No Id Ads")
    }

    override fun isShowing(): Boolean = false

    override fun setScreen(screen: String) {}

    override fun getStateFlow(): StateFlow<RewardState> = state

    override fun show(activity: Activity, callback: AdCallback, reload: Boolean) {
        callback.onError("No Id Ads")
    }
}
