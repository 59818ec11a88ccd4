/*
 * Exposes the client's subscription and in-app purchase LiveData as Flows. Each source is copied
 * by its collector and drops consecutive equal lists. getAllPurchasesFlow joins the latest of
 * both, subscriptions first. isPurchaseProFlow reduces that joined list to a Boolean.
 */
package com.lanrivio.base.billing

import androidx.lifecycle.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.lanrivio.base.billing.models.PurchaseResult

fun AppBillingClient.isPurchaseProFlow(): Flow<Boolean> {
    val allPurchasesFlow = this.getAllPurchasesFlow()
    return flow {
        // flowOn(Dispatchers.IO) moves the upstream collection, including each loadSavedProductIds
        // call in the collector, onto the IO dispatcher.
        allPurchasesFlow.collect(PurchaseProFlowCollector(this, this@isPurchaseProFlow))
    }.flowOn(Dispatchers.IO)
}

fun AppBillingClient.getInAppPurchasesFlow(): Flow<List<PurchaseResult>> {
    val inAppFlow = this.inAppPurchasesLive.asFlow()
    return flow {
        inAppFlow.collect(InAppPurchaseCollector(this))
    }.distinctUntilChanged()
}

fun AppBillingClient.getAllPurchasesFlow(): Flow<List<PurchaseResult>> {
    // combine emits nothing until both sources have produced at least one list.
    return combine(
        this.getSubsPurchasesFlow(),
        this.getInAppPurchasesFlow()
    ) { subsPurchases, inappPurchases ->
        subsPurchases + inappPurchases
    }
}

fun AppBillingClient.getSubsPurchasesFlow(): Flow<List<PurchaseResult>> {
    val subsFlow = this.subsPurchasesLive.asFlow()
    return flow {
        subsFlow.collect(SubsPurchaseCollector(this))
    }.distinctUntilChanged()
}
