/*
 * Holds the WeChat payment parameters as one DataBean whose fields Gson maps by name from the
 * reply; the getters only read them back.
 */
package com.zenralix.model;

import com.google.gson.annotations.SerializedName;

/** WeChat pay parameters returned by the pay APIs. */
public class ShoppingWeixinPayData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String mch_id;
        private String prepay_id;
        /**
         * package is a Java keyword and cannot name a field, so the JSON key package is mapped
         * onto packageX instead.
         */
        @SerializedName("package")
        private String packageX;
        private String nonce_str;
        /**
         * timestamp is an int, unlike the string fields, so an unfilled value reads as 0 rather
         * than null.
         */
        private int timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
