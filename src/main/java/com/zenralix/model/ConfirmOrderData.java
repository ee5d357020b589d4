/*
 * Holds one flat bean under data that describes an order before confirmation. It has product,
 * person, period and money fields, all Strings read through getters. No code here sets them, so
 * absent values stay null.
 */
package com.zenralix.model;

/** LongZhu/checkOrder response: the policy order to confirm. */
public class ConfirmOrderData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String productName;
        private String assureName;
        private String productNum;
        /**
         * s_time and e_time are raw Strings; no date parsing or ordering check happens here.
         */
        private String s_time;
        private String e_time;
        private String comImage;
        /**
         * policy_money is a String and must be parsed before any calculation.
         */
        private String policy_money;
        private String vip;
        private String privilege;
        private String enstr;

        public String getProductName() {
            return productName;
        }

        public String getAssureName() {
            return assureName;
        }

        public String getProductNum() {
            return productNum;
        }

        public String getS_time() {
            return s_time;
        }

        public String getE_time() {
            return e_time;
        }

        public String getComImage() {
            return comImage;
        }

        public String getPolicy_money() {
            return policy_money;
        }

        public String getVip() {
            return vip;
        }

        public String getPrivilege() {
            return privilege;
        }

        public String getEnstr() {
            return enstr;
        }
    }
}
