package com.lanrivio.base.billing;

import androidx.appcompat.app.A_2;

import java.util.function.Function;

/**
 * The argument only goes to A_2.a, and the result is always mapResult(null).
 */
public final class BillingResultMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        A_2.a(obj);
        return AppBillingClient.mapResult(null);
    }
}
