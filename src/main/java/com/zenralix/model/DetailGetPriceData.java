/*
 * Carries a unit price and a total price under data, both as unparsed Strings that stay null when
 * not filled.
 */
package com.zenralix.model;

/** NewProduct/calProduct response: unit and total price. */
public class DetailGetPriceData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String price;
        private String totalPrice;

        public String getPrice() {
            return price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
