/*
 * Connects the shared AppBillingClient singleton to the ad switch. Purchases are launched through
 * that client, and ads count as disabled when the client reports all purchases valid. refresh
 * reloads stored purchase history: it first waits for the client to connect, then runs the in-app
 * and subscription queries side by side. Each query saves its result through BillingPreferenceKt
 * before its coroutine resumes, and the whole sequence runs inside an 8000 ms runWithTimeout
 * block.
 */
package com.lanrivio.base.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import adcontrol.AdsSwitch
import ads.extensions.runWithTimeout
import ads.extensions.safeResume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

abstract class BillingManagerImpl(private val appContext: Context): AdsSwitch {
    companion object {
        private const val TAG = "BillingManagerImpl"
    }

    override fun launchPurchase(
        activity: Activity,
        productId: String,
        isSubscription: Boolean,
        offerToken: String?
    ) {
        // Subscriptions and one-time products use separate launch calls, and the offer token,
        // which may be null, is passed to both.
        val responseCode = if (isSubscription) {
            AppBillingClient.getInstance()
                .launchSubsPurchase(activity, productId, offerToken)
        } else {
            AppBillingClient.getInstance()
                .launchInAppPurchase(activity, productId, offerToken)
        }
        // Only a response code of 0 counts as a successful launch; any other code just shows the
        // purchase-failed toast, with no retry and no exception.
        if (responseCode != 0) {
            Toast.makeText(activity, AppStringIds.purchaseFailed, Toast.LENGTH_SHORT).show()
        }
    }

    /** Ads are off for a user who owns a pro product. */
    override fun isDisabled(): Boolean {
        return AppBillingClient.getInstance().allPurchasesValid()
    }

    /**
     * This is open so subclasses can wrap extra work around the purchase refresh; callers stay
     * suspended until the refresh work is over.
     */
    open suspend fun refresh() {
        refreshPurchase()
    }

    private suspend fun refreshPurchase() {
        Log.d(TAG, "refreshPurchase: start refresh")
        // coroutineScope gives the inner launch calls a parent, so refreshPurchase returns only
        // after both child queries have completed.
        coroutineScope {
            runWithTimeout(8000L, this) {
                // wait billing client initialized and purchase query will executed
                suspendCoroutine<Unit> {
                    AppBillingClient.getInstance().runWhenConnected {
                        Log.d(TAG, "refreshPurchase: init done")
                        it.safeResume(Unit)
                    }
                }

                // The two queries run as concurrent children, and joinAll waits for both, so the
                // final done log only appears after each callback has saved and resumed.
                joinAll(
                    launch {
                        suspendCoroutine<Unit> {
                            AppBillingClient.getInstance().queryInAppPurchases { _, _, result ->
                                // save data first has higher priority then resume
                                BillingPreferenceKt.saveHistoryPurchase(appContext, result)
                                Log.d(TAG, "refreshPurchase: query iap done")
                                it.safeResume(Unit)
                            }
                        }
                    },
                    launch {
                        suspendCoroutine<Unit> {
                            AppBillingClient.getInstance().querySubsPurchases { _, _, result ->
                                // save data first has higher priority then resume
                                BillingPreferenceKt.saveHistoryPurchaseSubs(appContext, result)
                                Log.d(TAG, "refreshPurchase: query subsc done")
                                it.safeResume(Unit)
                            }
                        }
                    }
                )

                Log.d(TAG, "refreshPurchase: done refresh")
            }
        }
    }
}
