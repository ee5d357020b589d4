/*
 * Wraps the id of a saved address in a nested DataBean; getData() or getAddress_id() return null
 * when the value was never filled.
 */
package com.zenralix.model;

/** MallAddress/save_address response. */
public class ShoppingSaveAddressData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String address_id;

        public String getAddress_id() {
            return address_id;
        }
    }
}
