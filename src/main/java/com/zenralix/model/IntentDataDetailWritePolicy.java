/*
 * Carries order and product details as mutable fields with getters and setters and no logic
 * between them. It implements Serializable and every field is a String or an int, so an instance
 * can be written whole with Java serialization. Each String reads null and product_is_send reads 0
 * until its setter is called.
 */
package com.zenralix.model;

import java.io.Serializable;

public class IntentDataDetailWritePolicy implements Serializable {

    private String productId;
    private String holdStr;
    private String holdStr2;
    private String succ;
    public int getProduct_is_send() {
        return product_is_send;
    }

    public void setProduct_is_send(int product_is_send) {
        this.product_is_send = product_is_send;
    }

    /**
     * This is declared after its accessors, which Java allows; as a primitive int it cannot be
     * null and reads 0 until set.
     */
    private int product_is_send;
    public String getHoldStr2() {
        return holdStr2;
    }

    public void setHoldStr2(String holdStr2) {
        this.holdStr2 = holdStr2;
    }



    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }



    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getHoldStr() {
        return holdStr;
    }

    public void setHoldStr(String holdStr) {
        this.holdStr = holdStr;
    }

    private String productName;
    private String productNumber;
    private String orderNumberId;
    /**
     * The price is held as text and nothing here parses it, so callers must check the format
     * before doing arithmetic with it.
     */
    private String totalPrice;
    /**
     * This starts at 1 rather than 0, so an instance whose setBuyNumber is never called reports 1.
     */
    private int buyNumber=1;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getOrderNumberId() {
        return orderNumberId;
    }

    public void setOrderNumberId(String orderNumberId) {
        this.orderNumberId = orderNumberId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }
}
