package com.norravo.common.launcher.ads.common

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.function.Consumer

/**
 * Routes the full-screen ad events (dismissed, failed to show, shown, clicked) to four handlers,
 * given as lambdas from Java or Kotlin.
 */
class FullScreenCallback(
    private val onDismissed: Runnable,
    private val onFailed: Consumer<AdError?>,
    private val onShowed: Runnable,
    private val onClicked: Runnable
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        onDismissed.run()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        onFailed.accept(adError)
    }

    override fun onAdShowedFullScreenContent() {
        onShowed.run()
    }

    override fun onAdClicked() {
        onClicked.run()
    }
}
