/*
 * Keeps purchase history lists as Gson JSON strings in one private SharedPreferences file, with
 * one key for in-app purchases and one for subscriptions. The loaders read the current key and
 * fall back to the value under an older key. They then decode the string with HistoryListType. The
 * savers write only the current keys. Exceptions are logged, and the caller gets an empty list or
 * a skipped write instead.
 */
package com.lanrivio.base.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BillingPreferenceKt {
    /**
     * Mode 0 is Context.MODE_PRIVATE, and every loader and saver goes through this one file.
     */
    public static final SharedPreferences getBillingPrefs(Context context) {
        return context.getSharedPreferences("LAUNCHER_BILLING_PREF", 0);
    }

    /**
     * A null context, missing keys, empty text or unreadable JSON all give an empty list.
     */
    public static final ArrayList loadHistoryPurchase(Context context) {
        String str = "";
        ArrayList arrayList;

        try {
            if (context != null) {
                SharedPreferences prefs = getBillingPrefs(context);
                String saved;
                if (prefs != null) {
                    // The value stored under the alternate key is used as the default
                    SharedPreferences prefs1 = getBillingPrefs(context);
                    String fallback;
                    // When the older "app_history_payment" key is absent, the fallback becomes "".
                    if (prefs1 == null || (fallback = prefs1.getString("app_history_payment", "")) == null) {
                        fallback = "";
                    }
                    // A value under the current key wins. For example, if only the older key holds
                    // JSON, that JSON is decoded. After saveHistoryPurchase has run once, the
                    // current key hides the older one.
                    saved = prefs.getString("in_app_history_payment", fallback);
                } else {
                    saved = null;
                }
                if (saved != null) {
                    str = saved;
                }
            }

            // An empty string skips Gson entirely; a saved null history is read back this way.
            if (TextUtils.isEmpty(str)) {
                arrayList = new ArrayList();
            } else {
                Type type = new HistoryListType().getType();
                // Malformed JSON throws here and ends up as an empty list in the catch below.
                arrayList = (ArrayList) new com.google.gson.Gson().fromJson(str, type);
            }
        } catch (Exception e) {
            Log.e("InAppDialog", "error loadHistoryPurchase: ", e);
            arrayList = new ArrayList();
        }

        return arrayList;
    }

    /**
     * Same steps as loadHistoryPurchase, but with the subscription keys; it also logs the same
     * error message.
     */
    public static final ArrayList loadHistoryPurchaseSubs(Context context) {
        String str = "";
        ArrayList arrayList;

        try {
            if (context != null) {
                SharedPreferences prefs = getBillingPrefs(context);
                String saved;
                if (prefs != null) {
                    // The value stored under the alternate key is used as the default
                    SharedPreferences prefs1 = getBillingPrefs(context);
                    String fallback;
                    if (prefs1 == null || (fallback = prefs1.getString("app_history_payment_subsc", "")) == null) {
                        fallback = "";
                    }
                    saved = prefs.getString("subs_history_payment", fallback);
                } else {
                    saved = null;
                }
                if (saved != null) {
                    str = saved;
                }
            }

            if (TextUtils.isEmpty(str)) {
                arrayList = new ArrayList();
            } else {
                Type type = new HistoryListType().getType();
                arrayList = (ArrayList) new com.google.gson.Gson().fromJson(str, type);
            }
        } catch (Exception e) {
            Log.e("InAppDialog", "error loadHistoryPurchase: ", e);
            arrayList = new ArrayList();
        }

        return arrayList;
    }

    public static final void saveHistoryPurchase(Context context, List history) {
        try {
            // A null history is stored as "", which the loaders turn back into an empty list.
            String str = history == null ? "" : new com.google.gson.Gson().toJson(history);
            if (context != null) {
                SharedPreferences prefs = getBillingPrefs(context);
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor newEd = editor.putString("in_app_history_payment", str);
                        if (newEd != null) {
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so a load right after this sees the new value.
                            newEd.apply();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("InAppDialog", "error saveHistoryPurchase: ", e);
        }
    }

    /**
     * Writes the key that loadHistoryPurchaseSubs reads first, and logs under the same message as
     * the in-app save.
     */
    public static final void saveHistoryPurchaseSubs(Context context, List history) {
        try {
            String str = history == null ? "" : new com.google.gson.Gson().toJson(history);
            if (context != null) {
                SharedPreferences prefs = getBillingPrefs(context);
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor newEd = editor.putString("subs_history_payment", str);
                        if (newEd != null) {
                            newEd.apply();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("InAppDialog", "error saveHistoryPurchase: ", e);
        }
    }
}
