package com.lanrivio.base.billing;

import com.lanrivio.base.billing.models.ProductRequest;

import java.util.function.Function;

/**
 * Turns one remote ProductRequest into its subscription AppProduct.
 */
public final class BillingResultMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return AppBillingClient.toAppProduct((ProductRequest) obj);
    }
}
