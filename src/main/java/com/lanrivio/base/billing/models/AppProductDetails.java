/*
 * Carries the store details of one product: its ids and texts, its price as a display string, an
 * amount and a currency code, and subscription terms such as period, recurrent count, next price
 * and trial period. The constructor fills only the basic and price fields, so the subscription
 * fields stay null or 0 until their setters are called. writeToParcel and the Parcel constructor
 * pass fourteen fields in one fixed order, and toString renders the object as JSON through Gson.
 */
package com.lanrivio.base.billing.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class AppProductDetails implements Parcelable {

	@SerializedName("product_id")
    private String productId;
	@SerializedName("title")
    private String title;
	@SerializedName("description")
    private String description;
	@SerializedName("name")
    private String name;
	@SerializedName("price")
    private String price;
	@SerializedName("priceAmountMicros")
    private long priceAmountMicros;
	@SerializedName("priceCurrencyCode")
    private String priceCurrencyCode;
	/**
	 * The product type is held as a String here, while AppProduct keeps its product type as an
	 * int.
	 */
	@SerializedName("productType")
    private String productType;
	@SerializedName("subscriptionPeriod")
    private String subscriptionPeriod;
	@SerializedName("recurrentCount")
    private int recurrentCount;
	@SerializedName("nextPrice")
    private String nextPrice;
	@SerializedName("nextPriceAmountMicros")
    private long nextPriceAmountMicros;
	@SerializedName("nextPriceCurrencyCode")
    private String nextPriceCurrencyCode;
	@SerializedName("trialPeriod")
    private String trialPeriod;
	/**
	 * 1 for an in-app product, 2 for a subscription; set by AppBillingClient when it merges the
	 * query results.
	 */
	@SerializedName("type")
    public int type;


    public AppProductDetails(String productId, String title, String description, String name, String price,
                             long priceAmountMicros, String priceCurrencyCode, String productType) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.name = name;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.productType = productType;
    }


    /**
     * This order is the contract with the Parcel constructor: each read must match its write in
     * both type and position, for example priceAmountMicros is the sixth value and a long on both
     * sides. The public type field is not in the sequence, so a copy rebuilt from a Parcel has
     * type 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeLong(this.priceAmountMicros);
        dest.writeString(this.priceCurrencyCode);
        dest.writeString(this.productType);
        dest.writeString(this.subscriptionPeriod);
        dest.writeInt(this.recurrentCount);
        dest.writeString(this.nextPrice);
        dest.writeLong(this.nextPriceAmountMicros);
        dest.writeString(this.nextPriceCurrencyCode);
        dest.writeString(this.trialPeriod);
    }


    /**
     * Reads the fourteen values back in writeToParcel's order, and readString returns null
     * wherever null was written.
     */
    protected AppProductDetails(Parcel in) {
        this.productId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.priceAmountMicros = in.readLong();
        this.priceCurrencyCode = in.readString();
        this.productType = in.readString();
        this.subscriptionPeriod = in.readString();
        this.recurrentCount = in.readInt();
        this.nextPrice = in.readString();
        this.nextPriceAmountMicros = in.readLong();
        this.nextPriceCurrencyCode = in.readString();
        this.trialPeriod = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<AppProductDetails> CREATOR = new Creator<AppProductDetails>() {
        @Override
        public AppProductDetails createFromParcel(Parcel source) {
            return new AppProductDetails(source);
        }

        @Override
        public AppProductDetails[] newArray(int size) {
            return new AppProductDetails[size];
        }
    };


    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * This setter and the other next-price, period and recurrent-count setters fill the
     * subscription fields after construction, and each stores its argument without checks.
     */
    public void setNextPrice(String nextPrice) {
        this.nextPrice = nextPrice;
    }


    public void setNextPriceAmountMicros(long nextPriceAmountMicros) {
        this.nextPriceAmountMicros = nextPriceAmountMicros;
    }


    /**
     * Gson takes keys from SerializedName, so the JSON mixes snake case such as product_id with
     * camel case such as priceAmountMicros, and it includes the public type field.
     */
    @Override
    public @NonNull String toString() {
        return new Gson().toJson(this);
    }


    public void setNextPriceCurrencyCode(String nextPriceCurrencyCode) {
        this.nextPriceCurrencyCode = nextPriceCurrencyCode;
    }


    public void setRecurrentCount(int recurrentCount) {
        this.recurrentCount = recurrentCount;
    }


    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }


    public void setTrialPeriod(String trialPeriod) {
        this.trialPeriod = trialPeriod;
    }
}
