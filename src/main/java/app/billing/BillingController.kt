/*
 * Extends the base billing manager so that each refresh also stores a tier from the context, which
 * isDisabled then also checks.
 */
package app.billing

import ads.extensions.runWithTimeout
import android.content.Context
import app.model.PurchaseTier
import com.elsanor.zentenix.phone.ios.utils.getProType
import com.lanrivio.base.billing.BillingManagerImpl
import kotlinx.coroutines.coroutineScope

abstract class BillingController(appContext: Context) : BillingManagerImpl(appContext) {

    private val context = appContext
    /**
     * Starts as FREE, so isDisabled uses only the base check until a refresh stores another tier.
     */
    private var purchaseState: PurchaseTier = PurchaseTier.FREE

    override suspend fun refresh() {
        super.refresh()
        coroutineScope {
            // If this block does not reach the assignment, the previous tier stays in place.
            runWithTimeout(8000L, this) {
                purchaseState = context.getProType()
            }
        }
    }

    /**
     * Any tier other than FREE turns ads off, even without a purchase here.
     */
    override fun isDisabled(): Boolean = super.isDisabled() || purchaseState != PurchaseTier.FREE
}
