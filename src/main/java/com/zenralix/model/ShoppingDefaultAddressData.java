/*
 * Holds the default receipt address as one nested DataBean of strings, reached through getData();
 * the class only reads values, so any field that is never filled reads as null.
 */
package com.zenralix.model;

/** MallAddress/get_receipt_address response. */
public class ShoppingDefaultAddressData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String address_id;
        private String consignee;
        private String mobile;
        private String address;
        /**
         * is_default is kept as text, not a boolean, so callers compare its string value.
         */
        private String is_default;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
