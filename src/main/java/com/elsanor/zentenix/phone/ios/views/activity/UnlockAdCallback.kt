/*
 * Reward load listener whose success and error handlers do nothing.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import ads.reward.RewardAdListener

class UnlockAdCallback : RewardAdListener {
     override fun onSuccess() {
    }
    override fun onError(reason: String) {
    }
}
