/*
 * Gson type token describing List<AppProduct>, used by loadProductConfig to parse the in-app
 * product JSON.
 */
package com.lanrivio.base.billing;

import com.lanrivio.base.billing.models.AppProduct;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppProductListType extends TypeToken<List<AppProduct>> {
    AppProductListType(AppBillingClient client) {
    }
}
