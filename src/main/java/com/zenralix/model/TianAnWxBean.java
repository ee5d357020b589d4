package com.zenralix.model;

/** WeChat pay parameters returned by v5_5/WeiXinPay/pay: the same reply as the other pay APIs. */
public class TianAnWxBean extends ShoppingWeixinPayData {
}
