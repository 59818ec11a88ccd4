package com.lanrivio.base.billing.callbacks;

import com.lanrivio.base.billing.models.AppProductDetails;

import java.util.List;

/** Result of a product details query: response code, product type (1 in-app, 2 subs) and the products. */
public interface ProductDetailsCallback {
    void onResult(int responseCode, int productType, List<AppProductDetails> products);
}
