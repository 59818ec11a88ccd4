/*
 * Holds one billing product's identity, texts, product type and consume type as a value object
 * that can move between Android components as a Parcel and print as JSON. The public constructor
 * and the Parcel constructor fill the same six fields, and writeToParcel emits them in the order
 * that the Parcel constructor reads them back.
 */
package com.lanrivio.base.billing.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class AppProduct implements Parcelable {

	@SerializedName("product_id")
	private String productId;
	@SerializedName("title")
	private String title;
	@SerializedName("name")
	private String name;
	@SerializedName("description")
	private String description;
	@SerializedName("product_type")
	private int productType;
	@SerializedName("type_consume")
	private int consumeType = 3;


	public AppProduct(String productId, String title, String name, String description, int productType, int consumeType) {
		this.productId = productId;
		this.title = title;
		this.name = name;
		this.description = description;
		this.productType = productType;
		this.consumeType = consumeType;
	}


	/**
	 * Fields go out in exactly the order the Parcel constructor reads them, so reordering either
	 * side shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.productId);
		dest.writeString(this.title);
		dest.writeString(this.name);
		dest.writeString(this.description);
		dest.writeInt(this.productType);
		dest.writeInt(this.consumeType);
	}


	protected AppProduct(Parcel in) {
		this.productId = in.readString();
		this.title = in.readString();
		this.name = in.readString();
		this.description = in.readString();
		this.productType = in.readInt();
		this.consumeType = in.readInt();
	}


	@Override
	public int describeContents() {
		return 0;
	}


	public static final Parcelable.Creator<AppProduct> CREATOR =
			new Parcelable.Creator<AppProduct>() {
		@Override
		public AppProduct createFromParcel(Parcel source) {
			return new AppProduct(source);
		}

		@Override
		public AppProduct[] newArray(int size) {
			return new AppProduct[size];
		}
	};


	public String getDescription() {
		return description;
	}


	public String getName() {
		return name;
	}


	public String getProductId() {
		return productId;
	}


	public int getProductType() {
		return productType;
	}


	/**
	 * Gson takes each key from the field's SerializedName, so the output reads like
	 * {"product_id":...,"type_consume":3}, and a default Gson leaves out null strings.
	 */
	@Override
	public @NonNull String toString() {
		return new Gson().toJson(this);
	}


	public String getTitle() {
		return title;
	}


	public int getConsumeType() {
		return consumeType;
	}
}
