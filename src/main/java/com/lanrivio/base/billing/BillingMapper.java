/*
 * Converts Play Billing client objects into the app's own models. The list converters walk their
 * input in order and hand each element to a single-item mapper. Those mappers are toProductInfo
 * for ProductDetails, toPurchaseEntry for Purchase and toHistoryEntry for PurchaseHistoryRecord.
 * All methods are static and share no state. Only toProductInfo does real work: it picks purchase,
 * introductory and trial prices out of a subscription's pricing phases, or a one-time offer's
 * price otherwise. It stores sentinel values when nothing fits.
 */
package com.lanrivio.base.billing;

import com.lanrivio.base.billing.models.AppProductDetails;
import com.lanrivio.base.billing.models.AppPurchaseHistoryRecord;
import com.lanrivio.base.billing.models.PurchaseResult;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Маппинг данных BillingClient → DTO.
 *
 * Все методы — чистые функции без side effects.
 */
public abstract class BillingMapper {

    /**
     * Unlike the other two list converters, this one has no null check, so a null list throws
     * NullPointerException when the loop starts.
     */
    public static List convertProductDetails(List detailsList) {
        ArrayList productInfoList = new ArrayList();

        // The unchecked cast means an element that is not a ProductDetails throws
        // ClassCastException; output order matches input order.
        for (ProductDetails productDetails : (List<ProductDetails>) detailsList) {
            productInfoList.add(toProductInfo(productDetails));
        }

        return productInfoList;
    }

    /**
     * A null input gives an empty list rather than null.
     */
    public static List convertHistoryRecords(List records) {
        ArrayList historyList = new ArrayList();
        if (records == null) {
            return historyList;
        }
        for (PurchaseHistoryRecord record : (List<PurchaseHistoryRecord>) records) {
            historyList.add(toHistoryEntry(record));
        }
        return historyList;
    }

    /**
     * Products whose getProductType() equals "subs" read their prices from phases; all others read
     * them from getOneTimePurchaseOfferDetails().
     */
    public static AppProductDetails toProductInfo(ProductDetails productDetails) {
        // Any product type other than "subs" takes the one-time-offer branch below.
        boolean isSubscription = productDetails.getProductType().equals("subs");
        // These defaults act as "not found" markers: an empty price, a null period, and -1 for
        // cycle count and intro micros. The -1 on introPriceMicros is tested again on 118 and 125.
        String purchaseFormattedPrice = "";
        String planId = null;
        int billingPeriod = -1;
        long introPriceMicros = -1L;
        // These are left unassigned so that every branch below must set them before the
        // constructor call.
        String purchaseCurrency;
        long purchasePriceMicros;
        String introFormattedPrice;
        String introPriceCurrency;
        String freeTrialId;
        if (isSubscription) {
            List offers = productDetails.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                // Only the first subscription offer is read, and any further offers are ignored.
                ProductDetails.PricingPhases phases = ((ProductDetails.SubscriptionOfferDetails) offers.get(0)).getPricingPhases();
                // More than one paid phase: look for both the regular and the introductory price
                boolean hasIntro = ((List<ProductDetails.PricingPhase>) phases.getPricingPhaseList()).stream().filter(phase -> isPriced(phase)).count() >= 2;
                // Zero doubles as "purchase price not yet found" in the checks on 112 and 125.
                purchasePriceMicros = 0L;
                introFormattedPrice = null;
                introPriceCurrency = null;
                freeTrialId = null;
                purchaseCurrency = "";

                for (ProductDetails.PricingPhase pricingPhase : (List<ProductDetails.PricingPhase>) phases.getPricingPhaseList()) {
                    // planId is overwritten by every phase visited, so it ends as getBillingPeriod() of the last
                    // phase reached before the loop stops.
                    String planId1 = pricingPhase.getBillingPeriod();
                    planId = planId1;
                    // Phases with zero or negative micros are unpriced, and their getBillingPeriod() becomes
                    // freeTrialId.
                    if (pricingPhase.getPriceAmountMicros() > 0L) {
                        // With at most one priced phase, that phase becomes the purchase price and
                        // the loop stops. For example, phases at 0 and 4990000 give trialId from
                        // the first phase, purchase 4990000, and planId from the second phase.
                        if (!hasIntro) {
                            purchaseFormattedPrice = pricingPhase.getFormattedPrice();
                            purchasePriceMicros = pricingPhase.getPriceAmountMicros();
                            purchaseCurrency = pricingPhase.getPriceCurrencyCode();
                            break;
                        }

                        // With several priced phases, the first phase with getRecurrenceMode() == 2 fills the
                        // purchase fields. The first phase with getRecurrenceMode() == 1 fills the intro fields.
                        // For example, phases f=1 at 990000 and f=2 at 4990000 give intro 990000
                        // and purchase 4990000.
                        if (purchasePriceMicros == 0L && pricingPhase.getRecurrenceMode() == 2) {
                            purchaseFormattedPrice = pricingPhase.getFormattedPrice();
                            purchasePriceMicros = pricingPhase.getPriceAmountMicros();
                            purchaseCurrency = pricingPhase.getPriceCurrencyCode();
                        }

                        if (introPriceMicros == -1L && pricingPhase.getRecurrenceMode() == 1) {
                            // This stores the intro phase's billing cycle count, which becomes the
                            // recurrent count, not a period string.
                            billingPeriod = pricingPhase.getBillingCycleCount();
                            introFormattedPrice = pricingPhase.getFormattedPrice();
                            introPriceMicros = pricingPhase.getPriceAmountMicros();
                            introPriceCurrency = pricingPhase.getPriceCurrencyCode();
                        }

                        // The loop stops once both prices are found; otherwise it runs through
                        // every phase.
                        if (purchasePriceMicros != 0L && introPriceMicros != -1L) {
                            break;
                        }
                    } else {
                        // A later unpriced phase overwrites a trial period set by an earlier one.
                        freeTrialId = pricingPhase.getBillingPeriod();
                    }
                }
            } else {
                // With no subscription offers, the product gets an empty price of 0, a null period
                // and no intro or trial.
                purchaseCurrency = "";
                introFormattedPrice = null;
                introPriceCurrency = null;
                freeTrialId = null;
                purchasePriceMicros = 0L;
            }
        } else {
            // A null getOneTimePurchaseOfferDetails() leaves an empty price of 0.
            ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = productDetails.getOneTimePurchaseOfferDetails();
            if (oneTimeOffer != null) {
                purchaseFormattedPrice = oneTimeOffer.getFormattedPrice();
                purchasePriceMicros = oneTimeOffer.getPriceAmountMicros();
                purchaseCurrency = oneTimeOffer.getPriceCurrencyCode();
                introFormattedPrice = null;
                introPriceCurrency = null;
                freeTrialId = null;
            } else {
                purchaseFormattedPrice = "";
                purchaseCurrency = "";
                introFormattedPrice = null;
                introPriceCurrency = null;
                freeTrialId = null;
                purchasePriceMicros = 0L;
            }
        }

        AppProductDetails productInfo = new AppProductDetails(productDetails.getProductId(), productDetails.getTitle(), productDetails.getDescription(), productDetails.getName(), purchaseFormattedPrice, purchasePriceMicros, purchaseCurrency, productDetails.getProductType());
        // Every "next price" field carries the intro-phase values, or null and -1 when none were
        // found.
        productInfo.setSubscriptionPeriod(planId);
        productInfo.setRecurrentCount(billingPeriod);
        productInfo.setNextPrice(introFormattedPrice);
        productInfo.setNextPriceAmountMicros(introPriceMicros);
        productInfo.setNextPriceCurrencyCode(introPriceCurrency);
        productInfo.setTrialPeriod(freeTrialId);
        return productInfo;
    }

    /**
     * Copies each Purchase field one to one into the result.
     */
    public static PurchaseResult toPurchaseEntry(Purchase purchase) {
        return new PurchaseResult(purchase.getOrderId(), purchase.getPackageName(), purchase.getProducts(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getPurchaseToken(),
                purchase.getQuantity(), purchase.getSignature());
    }

    public static AppPurchaseHistoryRecord toHistoryEntry(PurchaseHistoryRecord record) {
        return new AppPurchaseHistoryRecord(record.getProducts(), record.getPurchaseTime(), record.getPurchaseToken(), record.getQuantity(), record.getSignature());
    }

    /**
     * Used only by the hasIntro count and applies the same test as the loop on 100.
     */
    private static boolean isPriced(ProductDetails.PricingPhase phase) {
        return phase.getPriceAmountMicros() > 0L;
    }

    /**
     * A null list gives an empty list; each element is cast to Purchase and mapped in order.
     */
    public static List convertPurchases(List purchases) {
        ArrayList purchaseList = new ArrayList();
        if (purchases == null) {
            return purchaseList;
        } else {
            Iterator iterator = purchases.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                purchaseList.add(toPurchaseEntry(purchase));
            }

            return (List) purchaseList;
        }
    }
}
