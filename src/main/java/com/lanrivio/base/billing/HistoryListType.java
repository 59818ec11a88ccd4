package com.lanrivio.base.billing;

import com.lanrivio.base.billing.models.PurchaseResult;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the element type for stored PurchaseResult history lists.
 */
public final class HistoryListType extends TypeToken<List<? extends PurchaseResult>> {
    HistoryListType() {}
}
