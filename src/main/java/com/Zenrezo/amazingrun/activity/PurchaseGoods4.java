/*
 * Goods callback for SKU index 4, forwarding a reported successful purchase to
 * MainActivity.onPurchaseSuccess(4).
 */
package com.Zenrezo.amazingrun.activity;

import com.doodlemobile.gamecenter.billing.Goods;

class PurchaseGoods4 extends Goods {
    final MainActivity mainActivity;

    PurchaseGoods4(MainActivity mainActivity, String sku) {
        super(sku);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPurchaseSuccess() {
        mainActivity.onPurchaseSuccess(4);
    }
}
