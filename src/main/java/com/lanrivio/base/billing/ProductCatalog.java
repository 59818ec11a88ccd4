/*
 * Holds the product, subscription and consumable lists passed to the constructor. It also holds a
 * PurchaseVerifier built from the public key and an id-to-AppProduct index built from the products
 * list.
 */
package com.lanrivio.base.billing;

import com.lanrivio.base.billing.models.AppProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCatalog {
    private String publicKey = "";
    private List products;
    private List subscriptions;
    private List consumables;
    protected Map productsById = new HashMap();
    public PurchaseVerifier verifier;

    public ProductCatalog(String key, List products, List subscriptions, List consumables) {
        this.publicKey = key;
        this.products = products;
        this.subscriptions = subscriptions;
        this.consumables = consumables;
        this.verifier = new SignatureVerifier(key);
        // Only products is indexed. Every element must be an AppProduct, and a duplicate id keeps
        // the last one.
        this.indexProducts(products);
    }

    private void indexProducts(List products) {
        // Clearing first makes the index reflect exactly the given list.
        this.productsById.clear();
        for (Object obj : products) {
            AppProduct product = (AppProduct) obj;
            this.productsById.put(product.getProductId(), product);
        }

    }

    public List getProducts() {
        return this.products;
    }

    public List getSubscriptions() {
        return this.subscriptions;
    }

    public List getConsumables() {
        return this.consumables;
    }
}
