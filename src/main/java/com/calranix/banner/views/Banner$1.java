package com.calranix.banner.views;

import model.BannerItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the ArrayList<BannerItem> type at runtime for Gson list parsing.
 */
class Banner$1 extends TypeToken<ArrayList<BannerItem>> {
}
