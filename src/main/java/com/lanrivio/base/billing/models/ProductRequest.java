package com.lanrivio.base.billing.models;

import com.google.gson.annotations.SerializedName;

/** One entry of the remote "subscription_product_id_list" JSON. */
public class ProductRequest {
    @SerializedName("product_id")
    public String productId;
    @SerializedName("title")
    public String title;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("type_consume")
    public int consumeType = 2;
}
