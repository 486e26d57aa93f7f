/*
 * Goods callback for SKU index 1; on a reported successful purchase it calls
 * MainActivity.onPurchaseSuccess(1).
 */
package com.Zenrezo.amazingrun.activity;

import com.doodlemobile.gamecenter.billing.Goods;

class PurchaseGoods1 extends Goods {
    final MainActivity mainActivity;

    PurchaseGoods1(MainActivity mainActivity, String sku) {
        super(sku);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPurchaseSuccess() {
        mainActivity.onPurchaseSuccess(1);
    }
}
