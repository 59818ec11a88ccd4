package com.lanrivio.base.billing;

import model.AppPurchase;
import model.ProductInfo;
import model.PurchaseHistoryEntry;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.f_2;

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
     * Converts each entry and keeps the order. A null list throws here, whereas the other
     * converters return an empty list.
     */
    public static List convertProductDetails(List detailsList) {
        ArrayList productInfoList = new ArrayList();

        for (f_2 productDetails : (List<f_2>) detailsList) {
            productInfoList.add(toProductInfo(productDetails));
        }

        return productInfoList;
    }

    /**
     * A null list yields an empty list.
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
     * Products whose e() equals "subs" read their prices from phases; all others read them from
     * c().
     */
    public static ProductInfo toProductInfo(f_2 productDetails) {
        boolean isSubscription = productDetails.e().equals("subs");
        String purchaseFormattedPrice = "";
        String planId = null;
        // A value of -1 marks the billing period and intro price as not found. A purchase price of
        // 0 means no regular price was found.
        int billingPeriod = -1;
        long introPriceMicros = -1L;
        String purchaseCurrency;
        long purchasePriceMicros;
        String introFormattedPrice;
        String introPriceCurrency;
        String freeTrialId;
        if (isSubscription) {
            List offers = productDetails.f();
            if (offers != null && !offers.isEmpty()) {
                // Only the first entry of f() is read, and any further offers are ignored.
                f_2.d_2 phases = ((f_2.e_2) offers.get(0)).b();
                // More than one paid phase: look for both the regular and the introductory price
                boolean hasIntro = ((List<f_2.c_2>) phases.a()).stream().filter(phase -> isPriced(phase)).count() >= 2;
                purchasePriceMicros = 0L;
                introFormattedPrice = null;
                introPriceCurrency = null;
                freeTrialId = null;
                purchaseCurrency = "";

                for (f_2.c_2 pricingPhase : (List<f_2.c_2>) phases.a()) {
                    // planId is overwritten by every phase visited, so it ends as b() of the last
                    // phase reached before the loop stops.
                    String planId1 = pricingPhase.b();
                    planId = planId1;
                    // Phases with zero or negative micros are unpriced, and their b() becomes
                    // freeTrialId.
                    if (pricingPhase.d() > 0L) {
                        // When there is only one priced phase, it is taken as the purchase price
                        // and the loop stops.
                        if (!hasIntro) {
                            purchaseFormattedPrice = pricingPhase.c();
                            purchasePriceMicros = pricingPhase.d();
                            purchaseCurrency = pricingPhase.e();
                            break;
                        }

                        // With several priced phases, the first phase with f() == 2 fills the
                        // purchase fields. The first phase with f() == 1 fills the intro fields.
                        // For example, phases f=1 at 990000 and f=2 at 4990000 give intro 990000
                        // and purchase 4990000.
                        if (purchasePriceMicros == 0L && pricingPhase.f() == 2) {
                            purchaseFormattedPrice = pricingPhase.c();
                            purchasePriceMicros = pricingPhase.d();
                            purchaseCurrency = pricingPhase.e();
                        }

                        if (introPriceMicros == -1L && pricingPhase.f() == 1) {
                            billingPeriod = pricingPhase.a();
                            introFormattedPrice = pricingPhase.c();
                            introPriceMicros = pricingPhase.d();
                            introPriceCurrency = pricingPhase.e();
                        }

                        // The loop stops once both are found. If either never appears, it keeps
                        // its 0 or -1 marker.
                        if (purchasePriceMicros != 0L && introPriceMicros != -1L) {
                            break;
                        }
                    } else {
                        freeTrialId = pricingPhase.b();
                    }
                }
            } else {
                // With no offers, the price is empty and 0, and planId stays null.
                purchaseCurrency = "";
                introFormattedPrice = null;
                introPriceCurrency = null;
                freeTrialId = null;
                purchasePriceMicros = 0L;
            }
        } else {
            // A null c() leaves an empty price of 0.
            f_2.b_2 oneTimeOffer = productDetails.c();
            if (oneTimeOffer != null) {
                purchaseFormattedPrice = oneTimeOffer.a();
                purchasePriceMicros = oneTimeOffer.b();
                purchaseCurrency = oneTimeOffer.c();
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

        ProductInfo productInfo = new ProductInfo(productDetails.d(), productDetails.g(), productDetails.a(), productDetails.b(), purchaseFormattedPrice, purchasePriceMicros, purchaseCurrency, productDetails.e());
        productInfo.setPlanId(planId);
        productInfo.setBillingPeriod(billingPeriod);
        productInfo.setIntroFormattedPrice(introFormattedPrice);
        productInfo.setIntroPriceMicros(introPriceMicros);
        productInfo.setIntroPriceCurrency(introPriceCurrency);
        productInfo.setFreeTrialId(freeTrialId);
        return productInfo;
    }

    public static AppPurchase toPurchaseEntry(Purchase purchase) {
        return new AppPurchase(purchase.a(), purchase.c(), purchase.d(), purchase.f(), purchase.e(), purchase.g(),
                purchase.h(), purchase.i());
    }

    public static PurchaseHistoryEntry toHistoryEntry(PurchaseHistoryRecord record) {
        return new PurchaseHistoryEntry(record.b(), record.c(), record.d(), record.e(), record.f());
    }

    private static boolean isPriced(f_2.c_2 phase) {
        return phase.d() > 0L;
    }

    /**
     * A null list yields an empty list.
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
