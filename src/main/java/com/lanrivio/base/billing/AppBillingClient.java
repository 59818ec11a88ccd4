/*
 * Wraps the Play Billing client as one shared instance: it builds a product catalog from remote
 * config or resource fallbacks, connects with a retry delay that grows, and after each successful
 * setup queries purchase history, product details and owned purchases. Product details are cached
 * in LiveData maps, and the launch methods look them up before starting a purchase flow. Purchases
 * from a flow or from the owned-purchase queries go through onPurchasesUpdated and handlePurchase.
 * These verify each purchase, record it, notify listeners, and consume or acknowledge it.
 * Init-listener changes and connection-state writes are posted to the main thread through
 * mainHandler. Process lifecycle events refresh purchases on resume and end the connection on
 * destroy.
 */
package com.lanrivio.base.billing;

import com.lanrivio.base.billing.callbacks.BillingClientHolder;
import com.lanrivio.base.billing.callbacks.BillingInitListener;
import com.lanrivio.base.billing.callbacks.ProductDetailsCallback;
import com.lanrivio.base.billing.callbacks.PurchaseUpdateListener;
import com.lanrivio.base.billing.callbacks.PurchasesResponseCallback;
import com.lanrivio.base.billing.callbacks.ReadyCallback;

import com.lanrivio.base.billing.models.AppProduct;
import com.lanrivio.base.billing.models.AppProductDetails;
import com.lanrivio.base.billing.models.ProductRequest;
import com.lanrivio.base.billing.models.PurchaseResult;
import com.lanrivio.base.billing.models.PurchaseState;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

import ads.extensions.CallbackHolder;

import ads.AppConfig;
import ads.DebugLog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Registered as an observer of the process lifecycle in initialize; see onStateChanged for the two
 * events it reacts to.
 */
public class AppBillingClient implements LifecycleEventObserver {
    private static final String TAG = "AppBillingClient";
    /**
     * Single shared instance, created lazily under the class lock in getInstance.
     */
    private static volatile AppBillingClient instance = null;
    /**
     * Main-thread handler that moves connection-state writes, init-listener changes and reconnect
     * retries onto the main looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receivers of purchase outcomes; addPurchaseListener skips duplicates, and every notify loop
     * walks this list in registration order.
     */
    private final ArrayList purchaseListeners = new ArrayList();
    /**
     * Init listeners. Within this class they are changed only from Runnables posted to
     * mainHandler, and notification loops are posted too, so a loop in progress is never modified
     * underneath it.
     */
    private final ArrayList billingInitListeners = new ArrayList();

    /**
     * Delay before the next reconnect attempt; doubled by scheduleReconnect and set back to one
     * second after a successful setup.
     */
    private long retryDelayMs = 1000L;

    /**
     * Set from the setup callback's response code and cleared on disconnect or endConnection; read
     * by isBillingReady, handleResume and addInitListenerOnMain.
     */
    private boolean billingSetupFinished = false;
    /**
     * Starts false and follows billingSetupFinished, but only once the posted update has run on
     * the main thread.
     */
    private final MutableLiveData connectionState = new MutableLiveData(false);
    /**
     * Maps from product id to ProductDetails, this one for in-app products and the next for
     * subscriptions. Each details response replaces its map wholesale, and the launch methods read
     * from it.
     */
    private final MutableLiveData inAppProductDetails = new MutableLiveData();
    private final MutableLiveData subsProductDetails = new MutableLiveData();
    /**
     * Known owned purchases per type, seeded in initialize and replaced by purchase queries or by
     * handlePurchase; hasLifetimePurchase and allPurchasesValid search both lists.
     */
    private final MutableLiveData inAppPurchases = new MutableLiveData(new ArrayList<PurchaseResult>());
    private final MutableLiveData subsPurchases = new MutableLiveData(new ArrayList<PurchaseResult>());
    public LiveData connectionStateLive = connectionState;
    public LiveData<List<PurchaseResult>> inAppPurchasesLive = inAppPurchases;
    public LiveData<List<PurchaseResult>> subsPurchasesLive = subsPurchases;
    /**
     * Progress of the current purchase flow as a PurchaseState; handleResume refreshes purchases
     * only when it is null or reports finished.
     */
    private final MutableLiveData purchaseState = new MutableLiveData();

    private BillingClient billingClient;
    private ProductCatalog billingConfig;
    /**
     * Last purchase list passed to onPurchasesUpdated, compared by reference in isSamePurchases.
     */
    private List lastPurchases;
    /**
     * Fallback ids returned by loadSavedProductIds, set by initWithConfig.
     */
    private List defaultProductIds = new ArrayList();
    /**
     * AppConfig key whose value is a JSON list of product ids; see loadSavedProductIds.
     */
    private String lifeTimeProductId = "pro_life_time_id";
    /**
     * Handles connection callbacks from the billing client. State and listener work is posted to
     * mainHandler, so LiveData writes and listener-list iteration happen on the main thread
     * whatever thread delivers the callback.
     */
    private final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        private void setNotConnected() {
            connectionState.setValue(false);
        }

        private void notifyInitListenersDisconnected() {
            Iterator it = billingInitListeners.iterator();
            while (it.hasNext()) {
                ((BillingInitListener) it.next()).onBillingDisconnected();
            }
        }

        private void setConnectionState() {
            connectionState.setValue(billingSetupFinished);
        }

        private static String billingSetupMessage() {
            return "onBillingSetupFinished: " + Thread.currentThread().getName();
        }

        private void notifyInitListeners(BillingResult result) {
            DebugLog.logDebug(TAG, () -> billingSetupMessage());
            Iterator it = billingInitListeners.iterator();
            while (it.hasNext()) {
                ((BillingInitListener) it.next()).onBillingInitialized(result.getResponseCode());
            }
        }

        // Marks setup as unfinished at once, so isBillingReady reads false before the posted
        // updates run. It then schedules a retry with the current delay.
        @Override
        public void onBillingServiceDisconnected() {
            Log.i(TAG, "onBillingServiceDisconnected");
            billingSetupFinished = false;
            mainHandler.post(new Runnable() {
                public void run() {
                    setNotConnected();
                }
            });
            mainHandler.post(new Runnable() {
                public void run() {
                    notifyInitListenersDisconnected();
                }
            });
            scheduleReconnect();
        }

        // Only response code 0 counts as success. On success the delay resets and three queries
        // start: purchase history for both types, product details for the whole catalog, and owned
        // purchases. On failure another attempt is scheduled. Init listeners receive the response
        // code in both cases, so a listener that ignores the code also runs its work after a
        // failed setup.
        @Override
        public void onBillingSetupFinished(BillingResult result) {
            billingSetupFinished = result.getResponseCode() == 0;
            Log.i(TAG, "onBillingSetupFinished: " + result + " ----- billingSetupFinished: " + billingSetupFinished + " - " + Thread.currentThread().getName());
            if (billingSetupFinished) {
                // Resetting here means the next disconnect starts backing off from one second
                // again.
                retryDelayMs = 1000L;
                queryPurchases(null);
                queryProductDetails(null);
                refreshPurchases();
                mainHandler.post(new Runnable() {
                    public void run() {
                        setConnectionState();
                    }
                });
            } else scheduleReconnect();
            mainHandler.post(new Runnable() {
                public void run() {
                    notifyInitListeners(result);
                }
            });
        }
    };
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private AppBillingClient() {
        AppBillingClient client = this;
        // Built in the constructor so that the listener given to BillingClient.newBuilder forwards
        // each flow result to onPurchasesUpdated on this instance.
        purchasesUpdatedListener = (result, purchases) -> client.onPurchasesUpdated(result, purchases);
    }

    /**
     * Needs billingConfig to be set by initialize first; returns null for ids the catalog does not
     * contain.
     */
    private AppProduct findProduct(String productId) {
        Map<String, AppProduct> productById = billingConfig.productsById;
        if (productById.containsKey(productId)) return productById.get(productId);
        return null;
    }

    // Retries the connection with a doubling delay, capped at 15 minutes.
    private void scheduleReconnect() {
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                startConnection();
            }
        }, retryDelayMs);
        // The delay just posted is the value before doubling. Successive retries wait 1000, 2000,
        // 4000 and so on up to 512000 ms; after that, doubling would pass 900000 ms, so every
        // later retry waits 900000 ms.
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000L);
    }

    /**
     * Returns the catalog entry for the first of the purchase's product ids that the catalog
     * knows, or null so that onPurchasesUpdated skips the purchase.
     */
    private AppProduct findProductForPurchase(Purchase purchase) {
        for (String productId : (List<String>) purchase.getProducts()) {
            AppProduct foundProduct = findProduct(productId);
            if (foundProduct != null) return foundProduct;
        }
        return null;
    }

    /**
     * connectionState is cleared through a post so the LiveData write happens on the main thread.
     * The client is then asked to connect, and the outcome arrives in billingClientStateListener.
     */
    private void startConnection() {
        mainHandler.post(new Runnable() {
            public void run() {
                resetConnectionState();
            }
        });
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls still build
     * a single instance.
     */
    public static AppBillingClient getInstance() {
        synchronized (AppBillingClient.class) {
            if (instance == null) instance = new AppBillingClient();
        }
        return instance;
    }

    /**
     * A catalog without a verifier accepts every purchase; otherwise the verifier decides.
     */
    private boolean verifyPurchase(BillingResult result, Purchase purchase) {
        PurchaseVerifier verifier = billingConfig.verifier;
        return verifier != null ? verifier.verify(result, purchase) : true;
    }

    /**
     * Canceled and failed flows end in the same PurchaseState code 3 with no purchase; only the
     * listener callback tells them apart.
     */
    private void notifyPurchaseCanceled() {
        purchaseState.setValue(new PurchaseState(3, null));
        Iterator it = purchaseListeners.iterator();
        while (it.hasNext()) ((PurchaseUpdateListener) it.next()).onPurchaseCanceled();
    }

    private void notifyPurchaseError(BillingResult result) {
        purchaseState.setValue(new PurchaseState(3, null));
        Iterator it = purchaseListeners.iterator();
        while (it.hasNext()) ((PurchaseUpdateListener) it.next()).onPurchaseFailed(result.getResponseCode(), result.getDebugMessage());
    }

    /**
     * Processes one purchase whose catalog entry is known. State 1 is verified, stored in the list
     * for the product's type, reported through onPurchased, then consumed or acknowledged
     * according to the product's consume type. State 2 is reported as pending, and any other state
     * as a failure with code -1. It calls setValue, so it must run on the main thread.
     */
    private void handlePurchase(BillingResult result, Purchase purchase, AppProduct product) {
        int purchaseState2 = purchase.getPurchaseState();
        Log.i(TAG, "handlePurchase: code: " + result.getResponseCode() + " -- state: " + purchaseState2);
        PurchaseResult mappedPurchase = BillingMapper.toPurchaseEntry(purchase);
        if (purchaseState2 == 1) {
            // A rejected verification returns here, so the purchase is neither stored, consumed
            // nor acknowledged.
            if (!verifyPurchase(result, purchase)) {
                purchaseState.setValue(new PurchaseState(3, null));
                Iterator it = purchaseListeners.iterator();
                while (it.hasNext()) {
                    ((PurchaseUpdateListener) it.next()).onPurchaseFailed(-1, "client verify error");
                }
                return;
            }
            // Product type 1 goes to the in-app list; any other type goes to the subscription
            // list.
            if (product.getProductType() == 1) {
                List current = (List) inAppPurchases.getValue();
                if (current == null) current = new ArrayList();
                PurchaseResult entry = BillingMapper.toPurchaseEntry(purchase);
                // Removing before adding replaces an entry equal to this one instead of listing it
                // twice. A new ArrayList is set so observers receive a fresh list object.
                current.remove(entry);
                current.add(entry);
                inAppPurchases.setValue(new ArrayList(current));
            } else {
                List current = (List) subsPurchases.getValue();
                if (current == null) current = new ArrayList();
                PurchaseResult entry = BillingMapper.toPurchaseEntry(purchase);
                current.remove(entry);
                current.add(entry);
                subsPurchases.setValue(new ArrayList(current));
            }
            // Listeners are called only after the owned list and purchaseState are updated, so
            // anything they read from those already includes this purchase.
            purchaseState.setValue(new PurchaseState(2, mappedPurchase));
            Log.d(TAG, "handlePurchase: " + purchaseListeners.size());
            Iterator it = purchaseListeners.iterator();
            while (it.hasNext()) ((PurchaseUpdateListener) it.next()).onPurchased(mappedPurchase);
            // Consume type 1 consumes the purchase, 2 acknowledges it, and any other value leaves
            // it as is; the result of either call is only logged.
            if (product.getConsumeType() == 1) consumePurchase(purchase);
            else if (product.getConsumeType() == 2) acknowledgePurchase(purchase);
        } else if (purchaseState2 == 2) {
            // Pending purchases are reported but not stored, consumed or acknowledged.
            purchaseState.setValue(new PurchaseState(4, mappedPurchase));
            Iterator it = purchaseListeners.iterator();
            while (it.hasNext()) ((PurchaseUpdateListener) it.next()).onPurchasePending(BillingMapper.toPurchaseEntry(purchase));
        }
        else {
            purchaseState.setValue(new PurchaseState(3, mappedPurchase));
            Iterator it = purchaseListeners.iterator();
            while (it.hasNext()) ((PurchaseUpdateListener) it.next()).onPurchaseFailed(-1, "client verify error");
        }
    }

    /**
     * Compares by reference, not content. The same list object passed twice returns true, while an
     * equal but distinct list is stored and returns false. The first call with any list stores it.
     */
    private boolean isSamePurchases(List purchases) {
        boolean same = purchases == lastPurchases;
        if (!same) lastPurchases = purchases;
        return same;
    }

    private String getAddListenerLog() {
        return "addOnInitBillingListener: " + billingSetupFinished + " " + Thread.currentThread().getName();
    }

    /**
     * Runs on the main thread through addInitListener. A listener added after setup has finished
     * is called at once with code 0, so callers need not check readiness first. A listener already
     * in the list is not added again, but it is still called.
     */
    private void addInitListenerOnMain(BillingInitListener listener) {
        if (!billingInitListeners.contains(listener)) billingInitListeners.add(listener);
        if (billingSetupFinished && listener != null) listener.onBillingInitialized(0);
    }

    /**
     * Copies a configured product but forces product type 1, keeping its consume type.
     */
    private static AppProduct toInAppProduct(AppProduct product) {
        return new AppProduct(product.getProductId(), product.getTitle(), product.getName(), product.getDescription(), 1, product.getConsumeType());
    }

    /**
     * Builds a subscription product (type 2), turning null text fields into empty strings.
     */
    private static AppProduct buildProduct(ProductRequest request) {
        return new AppProduct(request.productId, request.title != null ? request.title : "", request.name != null ? request.name : "",
                request.description != null ? request.description : "", 2, request.consumeType);
    }

    /**
     * Runs on the main thread and reaches the instance through getInstance rather than capturing
     * it.
     */
    private static void initOnMain(Context context, ProductCatalog catalog) {
        getInstance().initialize(context, catalog);
    }

    public static AppProduct toAppProduct(ProductRequest request) {
        return buildProduct(request);
    }

    /**
     * Runs on the background thread started by initWithConfig. It reads the in-app and
     * subscription lists as JSON from AppConfig, and a read or parse failure for either list logs
     * a warning and falls back to that type's resource string array. The catalog is passed to
     * initialize through a main-thread post, because initialize writes LiveData and registers a
     * lifecycle observer.
     */
    private void loadProductConfig(Context context) {
        ArrayList finalList = new ArrayList();
        String inAppConfig = "iap_product_id_list";
        List inApps = new ArrayList();
        try {
            // The variable first holds the key and is then overwritten with the fetched JSON text.
            inAppConfig = AppConfig.getInstance().getString(inAppConfig);
            // If parsing yields null, the stream call throws and the catch leaves inApps empty,
            // which triggers the resource fallback below.
            List<AppProduct> products = (List<AppProduct>) new Gson().fromJson(inAppConfig, new AppProductListType(this).getType());
            inApps = (List) products.stream().map(new Function() {
                public final Object apply(Object object1) {
                    return toInAppProduct((AppProduct) object1);
                }
            }).collect(Collectors.toList());
        } catch (Exception e) {
            Log.w(TAG, "initWithConfig: config wrong!", e);
        }
        // Fallback in-app entries carry only an id, with product type 1 and consume type 2, so
        // they are acknowledged rather than consumed.
        if (inApps.isEmpty())
            for (String productId : context.getResources().getStringArray(ResourceIds.dialogLayoutId))
                inApps.add(new AppProduct(productId, "", "", "", 1, 2));
        String subsConfig = "subscription_product_id_list";
        List subscriptions = new ArrayList();
        try {
            subsConfig = AppConfig.getInstance().getString(subsConfig);
            List<ProductRequest> requests = (List<ProductRequest>) new Gson().fromJson(subsConfig, new ProductRequestListType(this).getType());
            subscriptions = (List) requests.stream().map(new BillingResultMapper()).collect(Collectors.toCollection(ArrayList::new));
        } catch (Exception e) {
            Log.w(TAG, "initWithConfig: config wrong!", e);
        }
        // Fallback subscriptions are likewise id-only, with product type 2 and consume type 2.
        if (subscriptions.isEmpty())
            for (String productId : context.getResources().getStringArray(ResourceIds.itemLayoutId))
                subscriptions.add(new AppProduct(productId, "", "", "", 2, 2));
        finalList.addAll(inApps);
        finalList.addAll(subscriptions);
        // In-app entries come first, then subscriptions. The public key comes from string
        // resources, and the two stored histories come from BillingPreferenceKt; initialize reads
        // them back from the catalog to seed the owned-purchase lists.
        ProductCatalog catalog = new ProductCatalog(context.getString(AppStringIds.publicKey), finalList, BillingPreferenceKt.loadHistoryPurchase(context), BillingPreferenceKt.loadHistoryPurchaseSubs(context));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                initOnMain(context, catalog);
            }
        });
    }

    private static String describeProductQuery(List requests) {
        return "queryProductAllDetails: " + requests;
    }

    private static String describeQueryResult(ArrayList result, List inAppResult, List subsResult) {
        return "queryProductAllDetails: result " + result + " " + inAppResult + " " + subsResult;
    }

    /**
     * Tags each in-app detail with type 1 and each subscription detail with type 2, then delivers
     * one merged list with in-app entries first. As queryProductsThenMerge passes the arguments,
     * the callback receives the in-app response code, then the subscription response code, then
     * the merged list.
     */
    private static void deliverMergedProducts(List inAppResult, ProductDetailsCallback callback, int code, int inAppCode, int subsCode, List subsResult) {
        ArrayList merged = new ArrayList();
        Iterator it = inAppResult.iterator();
        while (it.hasNext()) {
            AppProductDetails info = (AppProductDetails) it.next();
            info.type = 1;
            merged.add(info);
        }
        Iterator it2 = subsResult.iterator();
        while (it2.hasNext()) {
            AppProductDetails info = (AppProductDetails) it2.next();
            info.type = 2;
            merged.add(info);
        }
        DebugLog.logDebug(TAG, () -> describeQueryResult(merged, inAppResult, subsResult));
        callback.onResult(code, inAppCode, merged);
    }

    /**
     * Second step of queryAllProducts: the subscription query starts only after the in-app details
     * arrive, so both result lists exist when deliverMergedProducts runs.
     */
    private void queryProductsThenMerge(List subsProducts, ProductDetailsCallback callback, int inAppCode, int subsCode, List inAppResult) {
        querySubsProductDetails(subsProducts, new ProductDetailsCallback() {
            public final void onResult(int code, int type, List result) {
                deliverMergedProducts(inAppResult, callback, inAppCode, code, type, result);
            }
        });
    }

    /**
     * Replaces the in-app list with the reported purchases and passes them to the callback with
     * type 1. The raw purchases then go to onPurchasesUpdated, so each owned purchase gets the
     * same verification and the same consume or acknowledge step as a new one.
     */
    private void onInAppPurchasesResponse(PurchasesResponseCallback callback, BillingResult result, List purchases) {
        Log.i(TAG, "onQueryPurchasesResponse:  billingResult. " + result + " Found INAPP Purchase. " + purchases);
        List appPurchases = BillingMapper.convertPurchases(purchases);
        inAppPurchases.setValue(appPurchases);
        if (callback != null) callback.onResponse(result.getResponseCode(), 1, appPurchases);
        onPurchasesUpdated(result, purchases);
    }

    /**
     * Rebuilds the in-app details map keyed by product id. An empty response still replaces the
     * previous map with an empty one, after which launchInAppPurchase returns -1 for every id.
     */
    private void onInAppProductDetailsResponse(ProductDetailsCallback callback, BillingResult result, List products) {
        Map inAppProductsDetail = new HashMap();
        if (products.isEmpty()) Log.e(TAG, "onProductDetailsINAPPResponse: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
        else {
            Log.i(TAG, "onProductDetailsINAPPResponse: Found ProductDetails. " + products);
            for (Object obj : products)
                inAppProductsDetail.put(((ProductDetails) obj).getProductId(), obj);
        }
        inAppProductDetails.setValue(inAppProductsDetail);
        if (callback != null) callback.onResult(result.getResponseCode(), 1, BillingMapper.convertProductDetails(products));
    }

    /**
     * Subscription counterpart of the in-app details handler, reporting type 2 to the callback.
     */
    private void onSubsProductDetailsResponse(ProductDetailsCallback callback, BillingResult result, List products) {
        Map subsProductsDetail = new HashMap();
        if (products.isEmpty()) Log.e(TAG, "onProductDetailsSubResponse: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
        else {
            Log.i(TAG, "onProductDetailsSubResponse: Found ProductDetails. " + products);

            for (Object obj : products)
                subsProductsDetail.put(((ProductDetails) obj).getProductId(), obj);

        }
        subsProductDetails.setValue(subsProductsDetail);
        if (callback != null) callback.onResult(result.getResponseCode(), 2, BillingMapper.convertProductDetails(products));
    }

    /**
     * Converts the history records when the list is non-null; otherwise the callback gets null as
     * its list. The callback receives the response code, then the type code that was passed in.
     */
    private static void logPurchaseHistory(String productType, BillingClientHolder callback, int responseCode, BillingResult result, List purchases) {
        List approvedPurchases = null;
        if (purchases != null) {
            String log = "onPurchaseHistoryResponse: billingResult: " + result + "Type IAP. " + productType + "History data: " + purchases;
            Log.d(TAG, log);
            approvedPurchases = BillingMapper.convertHistoryRecords(purchases);
        }
        if (callback != null) callback.onResult(result.getResponseCode(), responseCode, approvedPurchases);
    }

    /**
     * Unlike the in-app handler, this calls the callback before replacing the LiveData; the
     * purchases then go through onPurchasesUpdated.
     */
    private void onSubsPurchasesResponse(PurchasesResponseCallback callback, BillingResult result, List purchases) {
        Log.i(TAG, "onQueryPurchasesResponse:  billingResult. " + result + " Found SUBS Purchase. " + purchases);
        List appPurchases = BillingMapper.convertPurchases(purchases);
        if (callback != null) callback.onResponse(result.getResponseCode(), 2, appPurchases);
        subsPurchases.setValue(appPurchases);
        onPurchasesUpdated(result, purchases);
    }

    private static String describeRemoveListener() {
        return "removeOnInitBillingListener: " + Thread.currentThread().getName();
    }

    /**
     * Public static forwarder to logPurchaseHistory.
     */
    public static void deliverPurchaseHistory(String productType, BillingClientHolder callback, int responseCode, BillingResult result, List purchases) {
        logPurchaseHistory(productType, callback, responseCode, result, purchases);
    }

    private void removeInitListenerOnMain(BillingInitListener listener) {
        billingInitListeners.remove(listener);
    }

    private void resetConnectionState() {
        connectionState.setValue(false);
    }

    /**
     * Handles outcomes from purchase flows and owned-purchase queries. Code 0 walks the purchases
     * and skips any whose products are not in the catalog. Code 1 notifies listeners of a cancel,
     * and every other non-zero code notifies them of a failure, with the specific log lines for 3,
     * 7 and 5 first.
     */
    private void onPurchasesUpdated(BillingResult result, List purchases) {
        Log.d(TAG, "onPurchasesUpdated: response code: " + result.getResponseCode() + " message: " + result.getDebugMessage());
        if (result.getResponseCode() == 0) {
            if (purchases == null || purchases.isEmpty()) Log.d(TAG, "onPurchasesUpdated: null purchase list");
            else {
                // A list object that was already processed is skipped as a whole; see
                // isSamePurchases.
                if (isSamePurchases(purchases)) {
                    Log.d(TAG, "processPurchases: Purchase list has not changed");
                    return;
                }
                Iterator it = purchases.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    AppProduct product = findProductForPurchase(purchase);
                    if (product != null) handlePurchase(result, purchase, product);
                }
            }
        } else if (result.getResponseCode() == 1) {
            Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
            notifyPurchaseCanceled();
        } else if (result.getResponseCode() == 3) {
            Log.i(TAG, "onPurchasesUpdated: user billing error occurred during the purchase process");
            notifyPurchaseError(result);
        } else if (result.getResponseCode() == 7) {
            Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
            notifyPurchaseError(result);
        } else if (result.getResponseCode() == 5) {
            Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys.");
            notifyPurchaseError(result);
        } else notifyPurchaseError(result);
    }

    /**
     * Needs a ready client and a non-empty list; otherwise the callback gets -1, type 1 and an
     * empty list, and no query starts. Each id is queried as type inapp, and the response fills
     * inAppProductDetails.
     */
    public void queryInAppProductDetails(List productList, ProductDetailsCallback callback) {
        if (!billingClient.isReady()) {
            Log.e(TAG, "BillingClient is not ready");
            if (callback != null) callback.onResult(-1, 1, new ArrayList());
            return;
        }
        if (productList == null || productList.isEmpty()) {
            Log.e(TAG, "Product IAP list cannot be empty.");
            if (callback != null) callback.onResult(-1, 1, new ArrayList());
            return;
        }
        DebugLog.logDebug(TAG, "Product IAP list: " + productList);
        ArrayList products = new ArrayList();
        Iterator it = productList.iterator();
        while (it.hasNext()) {
            AppProduct product = (AppProduct) it.next();
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.getProductId()).setProductType("inapp").build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (result, productDetailsList) -> onInAppProductDetailsResponse(callback, result, productDetailsList));
    }

    /**
     * Subscription counterpart of queryInAppProductDetails, reporting type 2. An unready client or
     * an empty list gives -1 and an empty list.
     */
    public void querySubsProductDetails(List productList, ProductDetailsCallback callback) {
        if (!billingClient.isReady()) {
            Log.e(TAG, "BillingClient is not ready");
            if (callback != null) callback.onResult(-1, 2, new ArrayList());
        } else if (productList.isEmpty()) {
            Log.e(TAG, "Product SUBs list cannot be empty.");
            if (callback != null) callback.onResult(-1, 2, new ArrayList());
        } else {
            DebugLog.logDebug(TAG, "queryProductSUBsDetails: " + productList);
            ArrayList products = new ArrayList();
            Iterator it = productList.iterator();
            while (it.hasNext()) {
                AppProduct product = (AppProduct) it.next();
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.getProductId()).setProductType("subs").build());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            billingClient.queryProductDetailsAsync(params, (result, productDetailsList) -> onSubsProductDetailsResponse(callback, result, productDetailsList));
        }
    }

    /**
     * The int doubles as the type selector: 1 queries inapp history and any other value queries
     * subs. The same value is passed back to the callback.
     */
    public void queryPurchaseHistory(int responseCode, BillingClientHolder callback) {
        if (!billingClient.isReady()) {
            Log.e(TAG, "BillingClient is not ready");
            if (callback != null) callback.onResult(-1, responseCode, new ArrayList());
            return;
        }
        String productType = responseCode == 1 ? "inapp" : "subs";
        QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build();
        // The response goes to this package's PurchaseUpdateListener class, built from the type
        // string, the callback and the code, not to the callbacks interface of the same name.
        billingClient.queryPurchaseHistoryAsync(params, new com.lanrivio.base.billing.PurchaseUpdateListener(productType, callback, responseCode));
    }

    /**
     * Queries owned subscriptions; the response replaces subsPurchases and runs through
     * onPurchasesUpdated.
     */
    public void querySubsPurchases(PurchasesResponseCallback callback) {
        if (!billingClient.isReady()) {
            Log.e(TAG, "BillingClient is not ready");
            if (callback != null) callback.onResponse(-1, 2, new ArrayList());
        } else billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (result, purchases) -> onSubsPurchasesResponse(callback, result, purchases));
    }

    /**
     * One-shot listener: on the next initialization it saves both owned-purchase lists to
     * preferences and removes itself. If billing is already set up, the queries start as soon as
     * the posted registration runs.
     */
    public void saveProductsOnConnect(Context context) {
        addInitListener(new BillingInitListener() {
            public void onBillingDisconnected() {
            }

            private static void saveInAppPurchases(Context context, int code, int inAppCode, List inAppCodeList) {
                BillingPreferenceKt.saveHistoryPurchase(context, inAppCodeList);
            }

            private static void saveSubsPurchases(Context context, int code, int subsCode, List subsCodeList) {
                BillingPreferenceKt.saveHistoryPurchaseSubs(context, subsCodeList);
            }

            // removeInitListener posts the removal, so it happens after the current notification
            // loop ends and does not change the list while it is being walked.
            @Override
            public void onBillingInitialized(int responseCode) {
                queryInAppPurchases((code, inAppCode, inAppCodeList) -> saveInAppPurchases(context, code, inAppCode, inAppCodeList));
                querySubsPurchases((code, subsCode, subsCodeList) -> saveSubsPurchases(context, code, subsCode, subsCodeList));
                removeInitListener(this);
            }
        });
    }

    /**
     * An already acknowledged purchase is only logged. Otherwise the acknowledgement result is
     * logged and not reported to listeners.
     */
    public void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        if (!purchase.isAcknowledged()) billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult result) {
                Log.d(TAG, "onAcknowledgePurchaseResponse: " + result.getDebugMessage());
            }
        });
        else Log.e(TAG, "onAcknowledgePurchaseResponse: item not isAcknowledged");
    }

    /**
     * Re-reads owned purchases of both types; each result replaces its LiveData list and is
     * processed by onPurchasesUpdated.
     */
    public void refreshPurchases() {
        queryInAppPurchases(null);
        querySubsPurchases(null);
    }

    /**
     * Registration is posted so billingInitListeners changes only on the main thread; see
     * addInitListenerOnMain for the immediate call when setup has already finished.
     */
    public void addInitListener(BillingInitListener listener) {
        AppBillingClient client = this;
        DebugLog.logDebug(TAG, () -> client.getAddListenerLog());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                addInitListenerOnMain(listener);
            }
        });
    }

    /**
     * Queries history for type 1 and then type 2, so a non-null callback is called twice.
     */
    public void queryPurchases(BillingClientHolder callback) {
        queryPurchaseHistory(1, callback);
        queryPurchaseHistory(2, callback);
    }

    /**
     * Duplicates are ignored; unlike init listeners, the change is not posted to the main thread.
     */
    public void addPurchaseListener(PurchaseUpdateListener listener) {
        if (!purchaseListeners.contains(listener)) purchaseListeners.add(listener);
    }

    /**
     * Registers a listener that, on every initialization, saves both owned-purchase lists and then
     * calls the ready callback. The listener stays registered and is returned so the caller can
     * pass it to removeInitListener.
     */
    public BillingInitListener connectThenRun(Context context, long max, ReadyCallback readyCallback) {
        long startMillis = System.currentTimeMillis();
        CallbackHolder<ReadyCallback> holder = new CallbackHolder<>(readyCallback);
        BillingInitListener listener = new BillingInitListener() {
            private static void saveInAppPurchases(Context context, int code, int inAppCode, List inAppCodeList) {
                BillingPreferenceKt.saveHistoryPurchase(context, inAppCodeList);
            }

            private static void saveSubsPurchases(Context context, int code, int subsCode, List subsCodeList) {
                BillingPreferenceKt.saveHistoryPurchaseSubs(context, subsCodeList);
            }

            private static void invokeHolder(CallbackHolder<ReadyCallback> holder) {
                ReadyCallback callback = holder.get();
                if (callback != null) callback.onReady();
                holder.release();
            }

            @Override
            public void onBillingDisconnected() {
            }

            @Override
            public void onBillingInitialized(int responseCode) {
                queryInAppPurchases((code, inAppCode, inAppCodeList) -> saveInAppPurchases(context, code, inAppCode, inAppCodeList));
                querySubsPurchases((code, subsCode, subsCodeList) -> saveSubsPurchases(context, code, subsCode, subsCodeList));

                // With max positive, the callback is delayed by the milliseconds that passed since
                // connectThenRun was called; for example, setup 300 ms after the call delays it
                // another 300 ms. With max zero or negative, as from runWhenReady, it runs at
                // once.
                long elapsed = max > 0L ? System.currentTimeMillis() - startMillis : 0L;
                if (elapsed > 0L) {
                    mainHandler.postDelayed(() -> invokeHolder(holder), elapsed);
                } else {
                    invokeHolder(holder);
                }
            }
        };
        addInitListener(listener);
        return listener;
    }

    /**
     * Runs the action once, on the next initialization or right away if setup has already
     * finished, whatever response code is given, then unregisters.
     */
    public void runWhenConnected(Runnable action) {
        addInitListener(new BillingInitListener() {
            public void onBillingDisconnected() { }

            @Override
            public void onBillingInitialized(int responseCode) {
                action.run();
                removeInitListener(this);
            }
        });
    }

    /**
     * A max of -1 makes the ready callback run without delay.
     */
    public BillingInitListener runWhenReady(Context context, ReadyCallback readyCallback) {
        return connectThenRun(context, -1L, readyCallback);
    }

    /**
     * Returns the type of the first catalog product whose id is in productIds, or 0 when none
     * matches.
     */
    public int getProductTypeForIds(List productIds) {
        for (AppProduct product : (List<AppProduct>) billingConfig.getProducts())
            if (product != null && product.getProductId() != null && productIds.contains(product.getProductId()))
                return product.getProductType();
        return 0;
    }

    /**
     * Removal is posted; until it runs, the listener stays in the list and can still be notified.
     */
    public void removeInitListener(BillingInitListener listener) {
        DebugLog.logDebug(TAG, () -> describeRemoveListener());
        mainHandler.post(new Runnable() {
            public void run() {
                removeInitListenerOnMain(listener);
            }
        });
    }

    /**
     * The consume result is only logged; listeners are not told.
     */
    public void consumePurchase(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                Log.d(TAG, "onConsumeResponse: " + result.getResponseCode() + "  message: " + result.getDebugMessage());
            }
        };
        billingClient.consumeAsync(params, listener);
    }

    public void removePurchaseListener(PurchaseUpdateListener listener) {
        purchaseListeners.remove(listener);
    }

    /**
     * Does nothing when there is no client. Afterwards billingClient is null, so initialize must
     * build a new client before any query or launch.
     */
    public void endConnection() {
        if (billingClient == null) return;
        if (billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
        billingClient = null;
        connectionState.setValue(false);
        billingSetupFinished = false;
    }

    /**
     * Reads the AppConfig value under lifeTimeProductId as a JSON list of ids. A missing value, or
     * one that fails to parse, returns the defaultProductIds list itself.
     */
    public List loadSavedProductIds() {
        String savedIds = AppConfig.getInstance().getStringOrDefault(lifeTimeProductId, "");
        if (savedIds.isEmpty()) return defaultProductIds;
        try {
            return (List) new Gson().fromJson(savedIds, new TypeToken<List<String>>() {
            });
        } catch (Exception e) {
            return defaultProductIds;
        }
    }

    /**
     * Must run on the main thread, because it registers a process lifecycle observer and writes
     * LiveData. It seeds the owned-purchase lists from the catalog, builds a client with the flow
     * listener and pending purchases enabled, and starts connecting.
     */
    public void initialize(Context context, ProductCatalog catalog) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        billingConfig = catalog;
        List inApps = catalog.getSubscriptions();
        if (inApps != null) inAppPurchases.setValue(inApps);
        List subs = catalog.getConsumables();
        if (subs != null) subsPurchases.setValue(subs);
        // With pending purchases enabled, handlePurchase can receive purchases in state 2.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        startConnection();
    }

    /**
     * Passes an empty list, so initWithConfig takes its defaults from resources.
     */
    public void initWithDefaults(Context context) {
        initWithConfig(context, new ArrayList(), "pro_life_time_id");
    }

    /**
     * Stores the defaults at once, then builds the catalog on a new thread; billing cannot be used
     * until that thread's post to initialize has run.
     */
    public void initWithConfig(Context context, List defaultProductIds, String lifeTimeProductId) {
        if (defaultProductIds.isEmpty())
            this.defaultProductIds = new ArrayList(Arrays.asList(context.getResources().getStringArray(ResourceIds.buttonLayoutId)));
        else this.defaultProductIds = defaultProductIds;
        this.lifeTimeProductId = lifeTimeProductId;
        new Thread(() -> loadProductConfig(context)).start();
    }

    /**
     * True only between a successful setup and the next disconnect or endConnection.
     */
    public boolean isBillingReady() {
        return billingSetupFinished;
    }

    /**
     * True when any stored in-app or subscription purchase in state 1 lists at least one of
     * productIds. For example, with ids [a], a purchase for [b, a] in state 1 matches, while the
     * same purchase in state 2 does not.
     */
    public boolean hasLifetimePurchase(List productIds) {
        List purchases = new ArrayList();
        if (inAppPurchases.getValue() != null && ((List) inAppPurchases.getValue()).size() > 0)
            purchases.addAll((List) inAppPurchases.getValue());
        if (subsPurchases.getValue() != null && ((List) subsPurchases.getValue()).size() > 0)
            purchases.addAll((List) subsPurchases.getValue());
        if (!purchases.isEmpty()) for (PurchaseResult purchase : (List<PurchaseResult>) purchases)
            if (purchase.getProductIds().stream().anyMatch(productIds::contains) && purchase.getPurchaseState() == 1) return true;
        return false;
    }

    /**
     * Same search as hasLifetimePurchase, using the ids from loadSavedProductIds.
     */
    public boolean allPurchasesValid() {
        List validProductIds = loadSavedProductIds();
        List purchases = new ArrayList();
        if (inAppPurchases.getValue() != null && ((List) inAppPurchases.getValue()).size() > 0)
            purchases.addAll((List) inAppPurchases.getValue());
        if (subsPurchases.getValue() != null && ((List) subsPurchases.getValue()).size() > 0)
            purchases.addAll((List) subsPurchases.getValue());
        if (!purchases.isEmpty()) {
            Iterator it = purchases.iterator();
            while (true) {
                if (!it.hasNext()) break;
                PurchaseResult purchase = (PurchaseResult) it.next();
                if (purchase.getProductIds().stream().anyMatch(validProductIds::contains) && purchase.getPurchaseState() == 1)
                    return true;
            }
        }
        return false;
    }

    /**
     * Compares event names, so only ON_RESUME and ON_DESTROY of the process lifecycle have any
     * effect.
     */
    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event.name().equals("ON_RESUME")) handleResume();
        else if (event.name().equals("ON_DESTROY")) handleDestroy();
    }

    /**
     * Looks up the catalog product first; an unknown id returns a -1 result without launching. An
     * empty offerToken is left out, and a non-empty oldProductId is sent as the old purchase token
     * of a subscription update.
     */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails productDetails, String offerToken, String oldProductId) {
        if (!billingClient.isReady()) Log.e(TAG, "BillingClient is not ready");
        AppProduct product = findProduct(productDetails.getProductId());
        if (product == null) {
            Log.e(TAG, "launchBilling: Found null or empty config AppProduct on PurchaseConfig. Please setup PurchaseConfig with init AppBillingClient. ");
            purchaseState.setValue(new PurchaseState(3, null));
            return BillingResult.newBuilder().setResponseCode(-1).setDebugMessage("launchBilling: Found null or empty config AppProduct on PurchaseConfig. Please setup PurchaseConfig with init AppBillingClient. ").build();
        }
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        if (!TextUtils.isEmpty(offerToken)) builder.setOfferToken(offerToken);
        BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(builder.build()));
        if (!TextUtils.isEmpty(oldProductId)) flowBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldProductId).setSubscriptionReplacementMode(5).build());
        BillingResult result = billingClient.launchBillingFlow(activity, flowBuilder.build());
        String message = "";
        // Codes 0 and 5, and codes not listed, leave the message empty.
        switch (result.getResponseCode()) {
            case -2: message = "Error processing request."; break;
            case -1: message = "Play Store service is not connected now"; break;
            case 0: break;
            case 1: message = "Request Canceled"; break;
            case 2: message = "Network Connection down"; break;
            case 3: message = "Billing not supported for type of request"; break;
            case 4: message = "Item not available"; break;
            case 5: break;
            case 6: message = "Error completing request"; break;
            case 7: message = "Selected item is already owned"; break;
        }
        // Only launch failures are reported here; a successful launch reports later through
        // onPurchasesUpdated.
        if (result.getResponseCode() != 0) {
            Iterator it = purchaseListeners.iterator();
            while (it.hasNext()) ((PurchaseUpdateListener) it.next()).onPurchaseFailed(result.getResponseCode(), message);
            purchaseState.setValue(new PurchaseState(3, null));
        }
        return result;
    }

    /**
     * Sets purchaseState to 1 before checking, so a missing detail moves it from 1 to 3. Details
     * come from the last in-app details query. Returns -1 when the id has none, otherwise the
     * launch response code.
     */
    public int launchInAppPurchase(Activity activity, String productId, String offerToken) {
        Map productDetails = (Map) inAppProductDetails.getValue();
        purchaseState.setValue(new PurchaseState(1, null));
        if (productDetails == null || !productDetails.containsKey(productId)) {
            Log.e(TAG, "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
            purchaseState.setValue(new PurchaseState(3, null));
            return -1;
        }
        ProductDetails productDetail = (ProductDetails) productDetails.get(productId);
        if (productDetail == null) {
            Log.e(TAG, "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
            purchaseState.setValue(new PurchaseState(3, null));
            return -1;
        }
        BillingResult billingResult = launchBillingFlow(activity, productDetail, offerToken, null);
        return billingResult.getResponseCode();
    }

    /**
     * Subscription counterpart of launchInAppPurchase, with the same state changes and -1 return.
     */
    public int launchSubsPurchase(Activity activity, String productId, String offerToken) {
        Map subsProductsDetail = (Map) subsProductDetails.getValue();
        purchaseState.setValue(new PurchaseState(1, null));
        if (subsProductsDetail == null || !subsProductsDetail.containsKey(productId)) {
            Log.e(TAG, "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
            purchaseState.setValue(new PurchaseState(3, null));
            return -1;
        }
        ProductDetails productDetail = (ProductDetails) subsProductsDetail.get(productId);
        if (productDetail == null) {
            Log.e(TAG, "launchBillingINAPP: Found null or empty ProductDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
            purchaseState.setValue(new PurchaseState(3, null));
            return -1;
        }
        // When no offer token is given, the token of the first subscription offer is used.
        if (TextUtils.isEmpty(offerToken) && productDetail.getSubscriptionOfferDetails() != null && !productDetail.getSubscriptionOfferDetails().isEmpty())
            offerToken = ((ProductDetails.SubscriptionOfferDetails) productDetail.getSubscriptionOfferDetails().get(0)).getOfferToken();
        BillingResult billingResult = launchBillingFlow(activity, productDetail, offerToken, null);
        return billingResult.getResponseCode();
    }

    public void handleDestroy() {
        Log.d(TAG, "ON_DESTROY");
        endConnection();
    }

    /**
     * Refreshes only when setup is done and purchaseState is null or reports finished, so no
     * refresh starts while a flow is in progress.
     */
    public void handleResume() {
        Log.d(TAG, "ON_RESUME");
        PurchaseState purchaseState2 = (PurchaseState) purchaseState.getValue();
        if (billingSetupFinished && (purchaseState2 == null || purchaseState2.isFinished()))
            refreshPurchases();
    }

    /**
     * Queries in-app details first, then subscriptions, and delivers one merged list. A null or
     * empty catalog reports -1, -1 and an empty list instead.
     */
    public void queryAllProducts(ProductDetailsCallback callback) {
        List appProducts = billingConfig.getProducts();
        DebugLog.logDebug(TAG, () -> describeProductQuery(appProducts));
        if (appProducts != null && !appProducts.isEmpty()) {
            List inApps = new ArrayList();
            List subs = new ArrayList();
            for (AppProduct product : (List<AppProduct>) appProducts) {
                if (product.getProductType() == 1) inApps.add(product);
                    else if (product.getProductType() == 2) subs.add(product);
            }
            AppBillingClient client = this;
            // The in-app callback's two codes and its results are carried into
            // queryProductsThenMerge.
            queryInAppProductDetails(inApps, (code, inAppCode, inAppResult) -> client.queryProductsThenMerge(subs, callback, code, inAppCode, inAppResult));
        } else if (callback != null) callback.onResult(-1, -1, new ArrayList());
    }

    public void queryInAppPurchases(PurchasesResponseCallback callback) {
        if (!billingClient.isReady()) {
            Log.e(TAG, "BillingClient is not ready");
            if (callback != null) callback.onResponse(-1, 1, new ArrayList());
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (result, purchases) -> onInAppPurchasesResponse(callback, result, purchases));
    }

    /**
     * Splits the catalog by type and starts both detail queries with the same callback, so a
     * callback hears once with type 1 and once with type 2; an empty catalog gives both calls -1
     * and an empty list.
     */
    public void queryProductDetails(ProductDetailsCallback callback) {
        List appProducts = billingConfig.getProducts();
        DebugLog.logDebug(TAG, "queryProductDetails: " + appProducts);
        if (appProducts == null || appProducts.isEmpty()) {
            if (callback != null) {
                callback.onResult(-1, 1, new ArrayList());
                callback.onResult(-1, 2, new ArrayList());
            }
            return;
        }
        List inApps = new ArrayList();
        List subscriptions = new ArrayList();
        for (AppProduct product : (List<AppProduct>) appProducts)
            if (product.getProductType() == 1) inApps.add(product);
                else if (product.getProductType() == 2) subscriptions.add(product);
        queryInAppProductDetails(inApps, callback);
        querySubsProductDetails(subscriptions, callback);
    }
}
