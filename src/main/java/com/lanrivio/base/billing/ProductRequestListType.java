/*
 * Gson type token describing List<ProductRequest>, used by loadProductConfig to parse the
 * subscription request JSON.
 */
package com.lanrivio.base.billing;

import com.lanrivio.base.billing.models.ProductRequest;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductRequestListType extends TypeToken<List<ProductRequest>> {
    ProductRequestListType(AppBillingClient client) {
    }
}
