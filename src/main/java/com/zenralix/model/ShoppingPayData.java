package com.zenralix.model;

/** MallPay/pay_method response (same shape as AdvisorySubmitOrderData). */
public class ShoppingPayData {

    private AdvisorySubmitOrderData.DataBean data;

    public AdvisorySubmitOrderData.DataBean getData() {
        return data;
    }
}
