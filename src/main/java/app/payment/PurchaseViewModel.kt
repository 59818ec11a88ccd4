/*
 * Drives a purchase screen. It waits for the shared billing client to become ready, checks whether
 * any configured product is already owned, and otherwise loads product details filtered to the
 * configured ids and purchase type. Three state flows expose progress, the filtered products and
 * ownership. launchPurchase reads the filtered list, so details must have loaded first. Results
 * arrive through the listener callbacks, which persist purchase history, set ownership and clear
 * progress. Only one ready-callback registration is kept at a time, and onCleared removes it along
 * with the purchase listener.
 */
package app.payment

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import com.lanrivio.base.billing.callbacks.BillingInitListener
import com.lanrivio.base.billing.callbacks.PurchaseUpdateListener
import com.lanrivio.base.billing.models.AppProductDetails
import com.lanrivio.base.billing.models.PurchaseResult

import ads.DebugLog

import com.lanrivio.base.billing.AppBillingClient
import com.lanrivio.base.billing.AppStringIds
import com.lanrivio.base.billing.BillingPreferenceKt
import com.google.firebase.analytics.FirebaseAnalytics

class PurchaseViewModel(
  private val purchaseType: PurchaseType,
  private val appContext: Context,
  private val customProductIds: List<String>
) : ViewModel(), PurchaseUpdateListener {
  /**
   * Shared singleton, so everything this view model registers on it is removed again in onCleared.
   */
  private val billingClient = AppBillingClient.getInstance()
  /**
   * True while a refresh or purchase is running; startBillingConnection uses it to ignore repeat
   * calls.
   */
  private val _purchasingState = MutableStateFlow(false)
  val purchasingStateFlow = _purchasingState.asStateFlow()
  private val _productDetailsState = MutableStateFlow(emptyList<AppProductDetails>())
  val productDetailsStateFlow = _productDetailsState.asStateFlow()
  private val _ownedState = MutableStateFlow(false)
  val ownedStateFlow = _ownedState.asStateFlow()

  /**
   * Evaluated once on first access: an empty customProductIds falls back to the ids saved by the
   * billing client, and the result stays fixed for the view model's life.
   */
  private val productIds by lazy {
    if (customProductIds.isEmpty()) {
      billingClient.loadSavedProductIds()
    } else {
      customProductIds
    }
  }

  /**
   * Holds the single pending ready-callback; each new registration first removes the previous one
   * so a stale callback cannot run.
   */
  private var billingInitListener: BillingInitListener? = null


  init {
    // Runs refreshPurchase once billing is ready, without touching the progress flag.
    billingInitListener = billingClient.runWhenReady(appContext) { refreshPurchase() }
    billingClient.addPurchaseListener(this)
  }

  private fun hasOwnedProducts(): Boolean {
    return billingClient.hasLifetimePurchase(productIds)
  }



  /**
   * Reached after an already-owned failure; it re-reads ownership and ends the progress that
   * onPurchaseFailed started.
   */
  private fun onBillingConnected() {
    if (hasOwnedProducts()) _ownedState.value = true
    _purchasingState.value = false
  }

  fun startBillingConnection()
  {
    if (_purchasingState.value) return
    // Captured before the flag is set, so the minimum progress time in onRefreshPurchaseResult
    // counts from this call.
    val purchaseStartTime = System.currentTimeMillis()
    _purchasingState.value = true
    billingInitListener?.let { billingClient.removeInitListener(it) }
    billingInitListener = billingClient.runWhenReady(appContext) {
      if (hasOwnedProducts()) {
        _ownedState.value = true
      } else {
        billingClient.queryAllProducts { responseCode, statusCode, productDetailsList ->
          onRefreshPurchaseResult(purchaseStartTime, responseCode, statusCode, productDetailsList)
        }
      }
    }
  }

  /**
   * Unlike startBillingConnection, this sets no progress flag, shows no toast and adds no minimum
   * delay.
   */
  fun refreshPurchase() {
    if (hasOwnedProducts()) {
      _ownedState.value = true
      return
    }
    billingClient.queryAllProducts { responseCode, statusCode, productDetailsList ->
      onProductDetailsLoaded(responseCode, statusCode, productDetailsList)
    }
  }

  private fun onRefreshPurchaseResult(
    purchaseStartTime: Long,
    responseCode: Int,
    statusCode: Int,
    productDetailsList: List<AppProductDetails>
  ) {
    Log.d(TAG, "refreshPurchase: $responseCode $statusCode $purchaseType")
    // Keeps only details whose id is configured and whose type matches purchaseType.
    _productDetailsState.value = productDetailsList.filter {
      productIds.contains(it.productId) && purchaseType.matches(it.type)
    }.toList()
    viewModelScope.launch {
      // keep the progress state for at least one second
      val elapsed = System.currentTimeMillis() - purchaseStartTime
      // For example, a result after 300 ms waits 700 ms more, while a result after 1500 ms clears
      // at once.
      if (elapsed < 1000L) delay(1000L - elapsed)
      _purchasingState.value = false
      Toast.makeText(appContext, AppStringIds.refreshCompleted, Toast.LENGTH_SHORT).show()
    }
  }

  private fun onProductDetailsLoaded(
    responseCode: Int,
    statusCode: Int,
    productDetailsList: List<AppProductDetails>
  ) {
    _productDetailsState.value = productDetailsList.filter {
      productIds.contains(it.productId) && purchaseType.matches(it.type)
    }
  }

  fun launchPurchase(
    activity: Activity,
    productId: String
  ) {
    // Searches the last filtered list, so an id no query has returned fails here.
    val product =
      _productDetailsState.value.firstOrNull { it.productId == productId }
    if (product == null) {
      DebugLog.logDebug(TAG, "buildProduct: failed to find id $productId")
      Toast.makeText(appContext, AppStringIds.purchaseFailed, Toast.LENGTH_SHORT).show()
      return
    }

    DebugLog.logDebug(TAG, "buildProduct: product $product")
    _purchasingState.value = true
    // product type 1 is an in-app product, anything else a subscription
    val result = if (product.type == 1) {
      billingClient.launchInAppPurchase(activity, productId, null)
    } else {
      billingClient.launchSubsPurchase(activity, productId, null)
    }
    // A nonzero code means the flow did not start, so progress is cleared here; otherwise the
    // listener callbacks clear it later.
    if (result != 0) {
      Toast.makeText(activity, AppStringIds.purchaseFailed, Toast.LENGTH_SHORT).show()
      _purchasingState.value = false
    }
  }

  override fun onPurchased(purchase: PurchaseResult?) {
    // Ignores purchases with no ids or with none of this screen's configured ids.
    val products = purchase?.productIds ?: return
    products.firstOrNull { productIds.contains(it) } ?: return
    val product = productDetailsStateFlow.value
      .firstOrNull { products.contains(it.productId) }
    // 1: in-app product, 2: subscription
    val productType = product?.type ?: AppBillingClient.getInstance().getProductTypeForIds(products)
    // Any other type is neither stored nor reported, and progress is left unchanged.
    if (productType != 1 &&
      productType != 2
    ) return
    val storedPurchases = if (productType == 1) {
      BillingPreferenceKt.loadHistoryPurchase(appContext)
    } else {
      BillingPreferenceKt.loadHistoryPurchaseSubs(appContext)
    }
    // The contains check keeps a repeated callback for the same purchase from being stored twice.
    if (!storedPurchases.contains(purchase)) storedPurchases.add(purchase)
    if (productType == 1) {
      BillingPreferenceKt.saveHistoryPurchase(appContext, storedPurchases)
    } else {
      BillingPreferenceKt.saveHistoryPurchaseSubs(appContext, storedPurchases)
    }
    viewModelScope.launch(Dispatchers.Main) {
      // Ownership is set only when every purchase checks out; progress is cleared either way.
      if (AppBillingClient.getInstance().allPurchasesValid()) {
        _ownedState.value = true
        logPurchaseSuccess(product?.productId ?: "")
      }
      _purchasingState.value = false
    }
  }

  private fun logPurchaseSuccess(productId: String) {
    // Analytics errors are logged and swallowed so they cannot break the purchase callback.
    try {
      FirebaseAnalytics.getInstance(appContext).logEvent(
        "app_purchase_success",
        bundleOf("product_id" to productId)
      )
    } catch (e: Exception) {
      Log.w(TAG, "pushPurchaseSuccessEvent: ", e)
    }
  }



  override fun onPurchaseFailed(
    responseCode: Int,
    message: String?
  ) {
    // On this exact message, progress stays on until billing is ready and ownership has been
    // re-checked.
    if (message == "Selected item is already owned") {
      _purchasingState.value = true
      billingInitListener?.let { billingClient.removeInitListener(it) }
      billingInitListener = billingClient.runWhenReady(appContext) { onBillingConnected() }
    } else {
      viewModelScope.launch(Dispatchers.Main) {
        Toast.makeText(appContext, AppStringIds.purchaseFailed, Toast.LENGTH_SHORT).show()
        _purchasingState.value = false
      }
    }
  }

  override fun onPurchaseCanceled() {
    viewModelScope.launch(Dispatchers.Main) {
      Toast.makeText(appContext, AppStringIds.purchaseCanceled, Toast.LENGTH_SHORT)
        .show()
      _purchasingState.value = false
    }
  }

  override fun onPurchasePending(purchase: PurchaseResult?) {
    val products = purchase?.productIds ?: return
    // Pending purchases for other products are ignored; for this screen's products, progress ends
    // but ownership is not set.
    if (products.none { productIds.contains(it) }) return
    viewModelScope.launch(Dispatchers.Main) {
      Toast.makeText(appContext, AppStringIds.purchaseRestored, Toast.LENGTH_SHORT)
        .show()
      _purchasingState.value = false
    }
  }

  override fun onCleared() {
    super.onCleared()
    billingClient.removePurchaseListener(this)
    billingInitListener?.let { billingClient.removeInitListener(it) }
  }

  companion object {
    private const val TAG = "PurchaseViewModel"
  }
}
