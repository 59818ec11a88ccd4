/*
 * Describes one past purchase: the product ids it covered, its token, its signature, its time and
 * its quantity. The class has no getters or setters, so after construction its state can only be
 * written out, either field by field into a Parcel or as JSON through Gson. The Parcel constructor
 * rebuilds an equal set of values from the same order of writes.
 */
package com.lanrivio.base.billing.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AppPurchaseHistoryRecord implements Parcelable {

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


    public AppPurchaseHistoryRecord(List<String> productIds, long purchaseTime,
                                    String purchaseToken, int quantity, String signature) {
        // The list is stored as given and not copied, so later changes the caller makes to it show
        // up in this record.
        this.productIds = productIds;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.quantity = quantity;
        this.signature = signature;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The id list goes first through writeStringList, which the Parcel constructor pairs with
     * createStringArrayList, so a null list comes back as null and an empty list comes back as an
     * empty ArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.productIds);
        dest.writeLong(this.purchaseTime);
        dest.writeString(this.purchaseToken);
        dest.writeInt(this.quantity);
        dest.writeString(this.signature);
    }


    protected AppPurchaseHistoryRecord(Parcel in) {
        this.productIds = in.createStringArrayList();
        this.purchaseTime = in.readLong();
        this.purchaseToken = in.readString();
        this.quantity = in.readInt();
        this.signature = in.readString();
    }


    public static final Parcelable.Creator<AppPurchaseHistoryRecord> CREATOR
            = new Parcelable.Creator<AppPurchaseHistoryRecord>() {
        @Override
        public AppPurchaseHistoryRecord createFromParcel(Parcel source) {
            return new AppPurchaseHistoryRecord(source);
        }

        @Override
        public AppPurchaseHistoryRecord[] newArray(int size) {
            return new AppPurchaseHistoryRecord[size];
        }
    };


    @Override
    public @NonNull String toString() {
        return new Gson().toJson(this);
    }
}
