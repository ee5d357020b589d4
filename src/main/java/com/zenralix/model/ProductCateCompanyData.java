/*
 * Holds one insurance company entry for the product categories; its nested DataBean exposes only a
 * short name and an image.
 */
package com.zenralix.model;

/** An insurance company of the product categories. */
public class ProductCateCompanyData {

    public static class DataBean {

        private String short_name;
        private String img_mid;

        public String getShort_name() {
            return short_name;
        }

        public String getImg_mid() {
            return img_mid;
        }
    }
}
