/*
 * Goods callback for SKU index 3; a reported successful purchase is forwarded as
 * MainActivity.onPurchaseSuccess(3).
 */
package com.Zenrezo.amazingrun.activity;

import com.doodlemobile.gamecenter.billing.Goods;

class PurchaseGoods3 extends Goods {
    final MainActivity mainActivity;

    PurchaseGoods3(MainActivity mainActivity, String sku) {
        super(sku);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPurchaseSuccess() {
        mainActivity.onPurchaseSuccess(3);
    }
}
