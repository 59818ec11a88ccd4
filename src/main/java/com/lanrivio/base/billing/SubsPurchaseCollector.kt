package com.lanrivio.base.billing

import kotlinx.coroutines.flow.FlowCollector
import purchase.AppPurchase

internal class SubsPurchaseCollector(private val collector: FlowCollector<List<AppPurchase>>) : FlowCollector<List<AppPurchase>> {
    override suspend fun emit(value: List<AppPurchase>) {
        // Passes on a copy of the list. If copying throws, an empty list goes downstream.
        val purchases = try { if (value.size >= 0) value.toList() else listOf() } catch ( e: Exception ) { listOf() }
        collector.emit(purchases)
    }
}
