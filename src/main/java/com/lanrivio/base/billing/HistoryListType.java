package com.lanrivio.base.billing;

import model.AppPurchase;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the element type for stored AppPurchase history lists.
 */
public final class HistoryListType extends TypeToken<List<? extends AppPurchase>> {
    HistoryListType() {}
}
