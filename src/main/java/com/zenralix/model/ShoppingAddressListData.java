/*
 * Holds the saved shipping addresses: data wraps a list of short entries and a count. Each entry
 * carries only an id, consignee, phone, address text and default flag; the region ids and names
 * are in ShoppingAddressData.
 */
package com.zenralix.model;

import java.util.List;

/** MallAddress/get_address_list response. */
public class ShoppingAddressListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AddressListBean> address_list;
        /**
         * A primitive int, so it reads as 0 when never set.
         */
        private int allow_add_num;

        public List<AddressListBean> getAddress_list() {
            return address_list;
        }

        public int getAllow_add_num() {
            return allow_add_num;
        }

        /**
         * Shares field names with ShoppingAddressData.DataBean, so the address_id of an entry here
         * also appears on the detail record.
         */
        public static class AddressListBean {

            private String address_id;
            private String consignee;
            private String mobile;
            private String address;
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
}
