package com.elsanor.zentenix.phone.ios.views.activity

import ads.reward.AdCallback
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.getSharedPrefs

/**
 * Unlocks shortcut 4 after a rewarded ad that earned its reward.
 */
class Shortcut4RewardListener(private val activity: ShortcutsActivity) : AdCallback {
    override fun onRewardEarned() {
        activity.viewModel.setAdsReady(true)
    }

    override fun onDismiss() {
        // adsReady is set only in onRewardEarned, so an ad dismissed before the reward unlocks nothing.
        if (!activity.viewModel.adsReady.value) return
        activity.viewModel.setAutoHideShortcut2(true)
        // The saved flag lets refreshUnlockFlags and loadRewardAdIfNeeded keep slot 4 open on
        // later visits.
        activity.getSharedPrefs().edit().putBoolean("unlock_shortcut_4_by_reward", true).apply()
        AppsUtils.setLockShortcut4(activity, true)
        activity.observeUnlockStates()
        activity.openShortcut4Detail()
    }

    override fun onError(reason: String) {
    }
}
