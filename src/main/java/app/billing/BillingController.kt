package app.billing

import ads.extensions.runWithTimeout
import android.content.Context
import app.model.PurchaseTier
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils
import com.lanrivio.base.billing.BillingManagerImpl
import kotlinx.coroutines.coroutineScope

abstract class BillingController(appContext: Context) : BillingManagerImpl(appContext) {

    private val context = appContext
    private var purchaseState: PurchaseTier = PurchaseTier.FREE

    override suspend fun refreshPurchaseState() {
        super.refreshPurchaseState()
        coroutineScope {
            // If the lookup never completes, purchaseState keeps its earlier value, FREE
            // initially.
            runWithTimeout(8000L, this) {
                purchaseState = SystemSettingsUtils.getProType(context)
            }
        }
    }

    /**
     * Any tier other than FREE reports busy, even when the base manager is idle.
     */
    override fun isBusy(): Boolean = super.isBusy() || purchaseState != PurchaseTier.FREE
}
