/*
 * For each purchase list, emits true when any purchase carries a product id found in the client's
 * saved ids, and false otherwise. The saved ids are reloaded on every list.
 */
package com.lanrivio.base.billing

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import com.lanrivio.base.billing.models.PurchaseResult

internal class PurchaseProFlowCollector(private val collector: FlowCollector<Boolean>, private val client: AppBillingClient) : FlowCollector<List<PurchaseResult>> {
    override suspend fun emit(value: List<PurchaseResult>) {
        val purchaseProductIdsSaved = client.loadSavedProductIds()
        Log.d("BillingExtension", "getIsPurchaseProFlow: $purchaseProductIdsSaved $value")
        var isPurchased = false
        for (purchase in value) {
            if (purchase.productIds.isEmpty()) continue
            // For example, with saved ids {"pro"} and purchases [[], ["coin","pro"]], the empty
            // entry is skipped, "pro" matches, and true is sent. An empty list sends false.
            val isPurchaseProduct = purchase.productIds.any { it in purchaseProductIdsSaved }
            if (isPurchaseProduct) {
                isPurchased = true
                break
            }
        }
        collector.emit(isPurchased)
    }
}
