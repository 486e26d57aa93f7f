package com.doodlemobile.gamecenter.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing service, which is not rebuilt here. It keeps the goods by sku;
 * every purchase stays unpaid unless a test sets paid.
 */
public class Billing {

    /** Set by tests alone; no main code makes a purchase paid. */
    public static boolean paid = false;

    private final Map<String, Goods> goodsBySku = new HashMap<>();

    public Billing(String key, Goods... goods) {
        for (Goods item : goods) {
            goodsBySku.put(item.sku, item);
        }
    }

    public void purchase(String sku) {
        Goods item = goodsBySku.get(sku);
        if (paid && item != null) {
            item.onPurchaseSuccess();
        }
    }
}
