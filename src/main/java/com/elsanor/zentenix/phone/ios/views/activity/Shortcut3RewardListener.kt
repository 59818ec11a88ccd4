package com.elsanor.zentenix.phone.ios.views.activity

import ads.reward.AdCallback
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.getSharedPrefs

/**
 * Unlocks shortcut 3 after a rewarded ad that earned its reward.
 */
class Shortcut3RewardListener(private val activity: ShortcutsActivity) : AdCallback {
    override fun onRewardEarned() {
        activity.viewModel.setPurchased(true)
    }

    override fun onDismiss() {
        // purchased is set only in onRewardEarned, so an ad dismissed before the reward unlocks
        // nothing.
        if (!activity.viewModel.purchased.value) return
        activity.viewModel.setAutoHideShortcut(true)
        // The saved flag lets refreshUnlockFlags and loadRewardAdIfNeeded keep slot 3 open on
        // later visits.
        activity.getSharedPrefs().edit().putBoolean("unlock_shortcut_3_by_reward", true).apply()
        AppsUtils.setLockShortcut3(activity, true)
        activity.observeUnlockStates()
        activity.openShortcut3Detail()
    }

    override fun onError(reason: String) {
    }
}
