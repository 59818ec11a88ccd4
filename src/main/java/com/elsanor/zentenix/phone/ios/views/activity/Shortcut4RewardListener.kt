package com.elsanor.zentenix.phone.ios.views.activity

import ads.reward.RewardAdListener
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils

/**
 * Unlocks shortcut 4 after a rewarded ad that actually started.
 */
class Shortcut4RewardListener(private val activity: ShortcutsActivity) : RewardAdListener {
    override fun onAdStarted() {
        activity.viewModel.setAds(true)
    }

    override fun onDismiss() {
        // adsFlow is set only in onAdStarted, so an ad dismissed before it starts unlocks nothing.
        if (!activity.viewModel.adsFlow.value) return
        activity.viewModel.setShowTitle(true)
        // The saved flag lets refreshUnlockFlags and loadRewardAdIfNeeded keep slot 4 open on
        // later visits.
        SystemSettingsUtils.getSharedPrefs(activity).edit().putBoolean("unlock_shortcut_4_by_reward", true).apply()
        AppsUtils.setLockShortcut4(activity, true)
        activity.observeUnlockStates()
        activity.openShortcut4Detail()
    }

    override fun onError(reason: String) {
    }
}
