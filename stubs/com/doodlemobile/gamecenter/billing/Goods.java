package com.doodlemobile.gamecenter.billing;

/**
 * Stand-in for the billing library's item: one sku, told when a purchase of it succeeds.
 */
public abstract class Goods {

    public final String sku;

    public Goods(String sku) {
        this.sku = sku;
    }

    public abstract void onPurchaseSuccess();
}
