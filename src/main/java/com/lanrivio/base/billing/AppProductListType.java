package com.lanrivio.base.billing;

import models.AppProduct;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppProductListType extends TypeToken<List<AppProduct>> {
    AppProductListType(AppBillingClient client) {
    }
}
