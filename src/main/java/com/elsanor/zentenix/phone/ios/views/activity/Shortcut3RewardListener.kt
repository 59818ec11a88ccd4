package com.elsanor.zentenix.phone.ios.views.activity

import ads.reward.RewardAdListener
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils

/**
 * Unlocks shortcut 3 after a rewarded ad that actually started.
 */
class Shortcut3RewardListener(private val activity: ShortcutsActivity) : RewardAdListener {
    override fun onAdStarted() {
        activity.viewModel.setPurchased(true)
    }

    override fun onDismiss() {
        // purchasedFlow is set only in onAdStarted, so an ad dismissed before it starts unlocks
        // nothing.
        if (!activity.viewModel.purchasedFlow.value) return
        activity.viewModel.setAutoHide(true)
        // The saved flag lets refreshUnlockFlags and loadRewardAdIfNeeded keep slot 3 open on
        // later visits.
        SystemSettingsUtils.getSharedPrefs(activity).edit().putBoolean("unlock_shortcut_3_by_reward", true).apply()
        AppsUtils.setLockShortcut3(activity, true)
        activity.observeUnlockStates()
        activity.openShortcut3Detail()
    }

    override fun onError(reason: String) {
    }
}
