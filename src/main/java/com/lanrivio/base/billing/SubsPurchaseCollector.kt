/*
 * Passes each subscription purchase list downstream as a new copy made with toList, and sends an
 * empty list if copying throws.
 */
package com.lanrivio.base.billing

import kotlinx.coroutines.flow.FlowCollector
import com.lanrivio.base.billing.models.PurchaseResult

internal class SubsPurchaseCollector(private val collector: FlowCollector<List<PurchaseResult>>) : FlowCollector<List<PurchaseResult>> {
    override suspend fun emit(value: List<PurchaseResult>) {
        val purchases = try { if (value.size >= 0) value.toList() else listOf() } catch ( e: Exception ) { listOf() }
        collector.emit(purchases)
    }
}
