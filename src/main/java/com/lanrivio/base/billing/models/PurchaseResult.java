/*
 * Represents one completed purchase: its order id, package name, product ids, time, state, token,
 * quantity and signature. Instances are filled once by a constructor, copied through writeToParcel
 * and the Parcel constructor in one shared field order, and compared by equals on the order id,
 * token and signature alone. Getters expose the order id, product ids, state, token and signature,
 * and toString gives the Gson JSON form.
 */
package com.lanrivio.base.billing.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PurchaseResult implements Parcelable {

	@SerializedName("order_id")
    private String orderId;
	@SerializedName("product_id")
    private List<String> productIds;
	@SerializedName("purchase_token")
    private String purchaseToken;
	@SerializedName("signature")
    private String signature;
    @SerializedName("purchase_time")
    private long purchaseTime;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("purchase_state")
    private int purchaseState;


    public PurchaseResult(String orderId, String packageName, List<String> productIds, long purchaseTime,
                          int purchaseState, String purchaseToken, int quantity, String signature) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productIds = productIds;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.quantity = quantity;
        this.signature = signature;
    }


    /**
     * Identity rests on three strings only, so two results with the same order id, token and
     * signature are equal even if their product ids, time, state or quantity differ.
     * TextUtils.equals treats two nulls as equal, so two results whose three strings are all null
     * also match.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PurchaseResult)) return false;
        PurchaseResult compareItem = (PurchaseResult) obj;
        return TextUtils.equals(orderId, compareItem.getOrderId())
                && TextUtils.equals(purchaseToken, compareItem.getPurchaseToken())
                && TextUtils.equals(signature, compareItem.getSignature());
    }


    /**
     * productIds is written second, right after orderId, and the Parcel constructor must read it
     * at that position with createStringArrayList, because moving one call on either side shifts
     * every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeStringList(this.productIds);
        dest.writeString(this.packageName);
        dest.writeLong(this.purchaseTime);
        dest.writeInt(this.purchaseState);
        dest.writeString(this.purchaseToken);
        dest.writeInt(this.quantity);
        dest.writeString(this.signature);
    }


    protected PurchaseResult(Parcel in) {
        this.orderId = in.readString();
        this.productIds = in.createStringArrayList();
        this.packageName = in.readString();
        this.purchaseTime = in.readLong();
        this.purchaseState = in.readInt();
        this.purchaseToken = in.readString();
        this.quantity = in.readInt();
        this.signature = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<PurchaseResult> CREATOR = new Parcelable.Creator<PurchaseResult>() {
        @Override
        public PurchaseResult createFromParcel(Parcel source) {
            return new PurchaseResult(source);
        }

        @Override
        public PurchaseResult[] newArray(int size) {
            return new PurchaseResult[size];
        }
    };


    public String getOrderId() {
        return orderId;
    }


    /**
     * Returns the stored list itself, so edits made through it change this result.
     */
    public List<String> getProductIds() {
        return productIds;
    }

    public int getPurchaseState() {
        return purchaseState;
    }


    public String getPurchaseToken() {
        return purchaseToken;
    }


    @Override
    public @NonNull String toString() {
        return new Gson().toJson(this);
    }


    public String getSignature() {
        return signature;
    }
}
