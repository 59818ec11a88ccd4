// Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The billing client, with no Play Store behind it. It connects at once; it answers details for the
 * products asked for (built from their ids: the prices are stand-in prices derived from the id,
 * not store prices); the user owns nothing, and a purchase flow ends as cancelled by the user with
 * no purchase. Only tests may switch it to paid ({@link StandIn#setPaid}). Listeners are called on
 * the main thread, as the library calls them.
 */
public abstract class BillingClient {

    /** The response codes of billing calls. */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** The kinds of product. */
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(@NonNull BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                                  @NonNull ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(@NonNull QueryPurchasesParams params,
                                             @NonNull PurchasesResponseListener listener);

    public abstract void queryPurchaseHistoryAsync(@NonNull QueryPurchaseHistoryParams params,
                                                   @NonNull PurchaseHistoryResponseListener listener);

    /** Starts a purchase flow; its outcome goes to the client's {@link PurchasesUpdatedListener}. */
    @NonNull
    public abstract BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params);

    public abstract void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                             @NonNull AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        /** As in the library, a listener and pending purchases are required. */
        @NonNull
        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            return new StandInClient(context.getApplicationContext() != null ? context.getApplicationContext() : context, listener);
        }
    }

    /**
     * FOR TESTS ONLY: the switch that makes the stand-in answer as if the user had paid. Nothing in
     * the app may call it. The app starts unpaid and stays so unless a test calls
     * {@link #setPaid(boolean, PrivateKey)}.
     */
    public static final class StandIn {
        private static volatile boolean paid;
        private static volatile PrivateKey signingKey;

        private StandIn() {}

        /**
         * FOR TESTS ONLY. With {@code paid} true, a purchase flow ends with a purchase of the product,
         * and purchase queries answer a purchase of each product of the asked type whose details were
         * queried; each purchase is signed (SHA1withRSA over its JSON, Base64) with {@code signingKey}
         * when one is given, so that a verifier holding the matching public key accepts it. With
         * {@code paid} false, the client is unpaid again and owns nothing.
         */
        public static void setPaid(boolean paid, @Nullable PrivateKey signingKey) {
            synchronized (StandInClient.OWNED) {
                StandIn.paid = paid;
                StandIn.signingKey = signingKey;
                StandInClient.OWNED.clear();
            }
        }
    }

    private static final class StandInClient extends BillingClient {
        private static final String TAG = "BillingClient";
        /** Purchases owned while paid, by product id (shared by all clients of the process). */
        static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
        /** Products whose details were asked for, by id, with their type. */
        private static final Map<String, String> KNOWN = new LinkedHashMap<>();
        private static int orders;

        private final Handler main = new Handler(Looper.getMainLooper());
        private final Context context;
        private final PurchasesUpdatedListener purchasesListener;
        private volatile boolean ready;

        StandInClient(Context context, PurchasesUpdatedListener purchasesListener) {
            this.context = context;
            this.purchasesListener = purchasesListener;
        }

        private static BillingResult result(int code, String message) {
            return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        }

        private static BillingResult ok() {
            return result(BillingResponseCode.OK, "");
        }

        private static BillingResult disconnected() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(@NonNull BillingClientStateListener listener) {
            main.post(() -> {
                ready = true;
                Log.i(TAG, "Billing service connected (stand-in: no Play Store).");
                listener.onBillingSetupFinished(ok());
            });
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                             @NonNull ProductDetailsResponseListener listener) {
            if (!ready) {
                main.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
                return;
            }
            List<ProductDetails> details = new ArrayList<>();
            synchronized (OWNED) {
                for (QueryProductDetailsParams.Product p : params.getProductList()) {
                    KNOWN.put(p.getProductId(), p.getProductType());
                    details.add(details(p.getProductId(), p.getProductType()));
                }
            }
            main.post(() -> listener.onProductDetailsResponse(ok(), details));
        }

        @Override
        public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
            if (!ready) {
                main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
                return;
            }
            List<Purchase> purchases = owned(params.getProductType());
            main.post(() -> listener.onQueryPurchasesResponse(ok(), purchases));
        }

        @Override
        public void queryPurchaseHistoryAsync(@NonNull QueryPurchaseHistoryParams params,
                                              @NonNull PurchaseHistoryResponseListener listener) {
            if (!ready) {
                main.post(() -> listener.onPurchaseHistoryResponse(disconnected(), null));
                return;
            }
            List<PurchaseHistoryRecord> records = new ArrayList<>();
            for (Purchase p : owned(params.getProductType())) {
                try {
                    records.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            main.post(() -> listener.onPurchaseHistoryResponse(ok(), records));
        }

        @NonNull
        @Override
        public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
            if (!ready) return disconnected();
            ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
            if (!StandIn.paid) {
                main.post(() -> purchasesListener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null));
                return ok();
            }
            Purchase purchase;
            synchronized (OWNED) {
                if (OWNED.containsKey(product.getProductId()) && ProductType.INAPP.equals(product.getProductType())) {
                    main.post(() -> purchasesListener.onPurchasesUpdated(
                            result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null));
                    return ok();
                }
                KNOWN.put(product.getProductId(), product.getProductType());
                purchase = purchase(product.getProductId(), product.getProductType());
                OWNED.put(product.getProductId(), purchase);
            }
            main.post(() -> purchasesListener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
            return ok();
        }

        @Override
        public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                        @NonNull AcknowledgePurchaseResponseListener listener) {
            if (!ready) {
                main.post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
                return;
            }
            BillingResult outcome;
            synchronized (OWNED) {
                String id = ownerOf(params.getPurchaseToken());
                if (id == null) {
                    outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
                } else {
                    OWNED.put(id, rewrite(OWNED.get(id), true));
                    outcome = ok();
                }
            }
            main.post(() -> listener.onAcknowledgePurchaseResponse(outcome));
        }

        @Override
        public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
            if (!ready) {
                main.post(() -> listener.onConsumeResponse(disconnected(), params.getPurchaseToken()));
                return;
            }
            BillingResult outcome;
            synchronized (OWNED) {
                String id = ownerOf(params.getPurchaseToken());
                if (id == null) {
                    outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
                } else {
                    OWNED.remove(id);
                    outcome = ok();
                }
            }
            main.post(() -> listener.onConsumeResponse(outcome, params.getPurchaseToken()));
        }

        /** Unpaid: nothing. Paid (tests only): a purchase of each known product of this type. */
        private List<Purchase> owned(String productType) {
            List<Purchase> list = new ArrayList<>();
            synchronized (OWNED) {
                if (!StandIn.paid) return list;
                Set<String> ids = new LinkedHashSet<>();
                for (Map.Entry<String, String> e : KNOWN.entrySet()) {
                    if (productType.equals(e.getValue())) ids.add(e.getKey());
                }
                for (String id : ids) {
                    Purchase p = OWNED.get(id);
                    if (p == null) {
                        p = purchase(id, productType);
                        OWNED.put(id, p);
                    }
                    list.add(p);
                }
            }
            return list;
        }

        private static String ownerOf(String token) {
            for (Map.Entry<String, Purchase> e : OWNED.entrySet()) {
                if (e.getValue().getPurchaseToken().equals(token)) return e.getKey();
            }
            return null;
        }

        private Purchase purchase(String productId, String productType) {
            orders++;
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA.STAND-IN-" + String.format(Locale.US, "%04d", orders))
                        .put("packageName", context.getPackageName())
                        .put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", "stand-in." + productId + "." + orders)
                        .put("quantity", 1)
                        .put("autoRenewing", ProductType.SUBS.equals(productType))
                        .put("acknowledged", false);
                return signed(json.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Purchase rewrite(Purchase p, boolean acknowledged) {
            try {
                return signed(new JSONObject(p.getOriginalJson()).put("acknowledged", acknowledged).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Purchase signed(String json) throws JSONException {
            String signature = "";
            PrivateKey key = StandIn.signingKey;
            if (key != null) {
                try {
                    Signature s = Signature.getInstance("SHA1withRSA");
                    s.initSign(key);
                    s.update(json.getBytes(StandardCharsets.UTF_8));
                    signature = Base64.getEncoder().encodeToString(s.sign());
                } catch (Exception e) {
                    throw new IllegalStateException("cannot sign the stand-in purchase", e);
                }
            }
            return new Purchase(json, signature);
        }

        /**
         * A product's details built from its id. The price is a stand-in price derived from the id
         * (0.99 to 19.99 USD); a subscription's period is read from the id ("week", "month",
         * "quarter", "year"/"annual"/"yearly"; a month otherwise), with a free trial when the id
         * says "trial".
         */
        private static ProductDetails details(String productId, String productType) {
            String name = humanName(productId);
            long micros = 990_000L + (long) ((productId.hashCode() & 0x7fffffff) % 20) * 1_000_000L;
            String price = formatted(micros);
            String description = name + " (stand-in product; its price is a stand-in price, not a store price)";
            if (!ProductType.SUBS.equals(productType)) {
                return new ProductDetails(productId, productType, name, name, description,
                        new ProductDetails.OneTimePurchaseOfferDetails(price, micros, "USD"), null);
            }
            String lower = productId.toLowerCase(Locale.ROOT);
            String period = lower.contains("week") ? "P1W"
                    : lower.contains("quarter") ? "P3M"
                    : (lower.contains("year") || lower.contains("annual")) ? "P1Y" : "P1M";
            List<ProductDetails.PricingPhase> phases = new ArrayList<>();
            String offerId = null;
            if (lower.contains("trial")) {
                offerId = "free-trial";
                phases.add(new ProductDetails.PricingPhase(1, "P3D", "Free", 0L, "USD",
                        ProductDetails.RecurrenceMode.FINITE_RECURRING));
            }
            phases.add(new ProductDetails.PricingPhase(0, period, price, micros, "USD",
                    ProductDetails.RecurrenceMode.INFINITE_RECURRING));
            String basePlan = productId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-]", "-") + "-base";
            // The offer token names the product, its base plan and the offer (the trial, if any).
            String token = Base64.getEncoder().encodeToString(
                    (productId + "/" + basePlan + "/" + (offerId == null ? "" : offerId)).getBytes(StandardCharsets.UTF_8));
            ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                    token, new ProductDetails.PricingPhases(Collections.unmodifiableList(phases)));
            return new ProductDetails(productId, productType, name, name, description, null,
                    Collections.singletonList(offer));
        }

        private static String humanName(String id) {
            String words = id.replaceAll("[_.\\-]+", " ").trim();
            return words.isEmpty() ? id : Character.toUpperCase(words.charAt(0)) + words.substring(1);
        }

        private static String formatted(long micros) {
            NumberFormat f = NumberFormat.getCurrencyInstance(Locale.US);
            return f.format(micros / 1_000_000.0);
        }
    }
}
