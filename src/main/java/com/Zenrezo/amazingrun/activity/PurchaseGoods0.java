/*
 * Goods callback for SKU index 0, forwarding a reported successful purchase to
 * MainActivity.onPurchaseSuccess(0).
 */
package com.Zenrezo.amazingrun.activity;

import com.doodlemobile.gamecenter.billing.Goods;

class PurchaseGoods0 extends Goods {
    final MainActivity mainActivity;

    PurchaseGoods0(MainActivity mainActivity, String sku) {
        super(sku);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPurchaseSuccess() {
        mainActivity.onPurchaseSuccess(0);
    }
}
