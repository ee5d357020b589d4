/*
 * Holds one shipping address for editing: data wraps the consignee, phone, the province, city,
 * district and town each as an id and name pair, the street address and a default flag. Readers
 * take getData() and then each getter.
 */
package com.zenralix.model;

/** MallAddress/get_address_info response. */
public class ShoppingAddressData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String address_id;
        private String consignee;
        private String mobile;
        /**
         * Each region level keeps both an id and a name, so a form can show the name while sending
         * the id; the two are separate fields and nothing here keeps them in step.
         */
        private String province_id;
        private String province_name;
        private String city_id;
        private String city_name;
        private String district_id;
        private String district_name;
        /**
         * The town level uses the field names twon_id and twon_name, which differ from the other
         * levels' spelling.
         */
        private String twon_id;
        private String twon_name;
        private String address;
        /**
         * is_default is text, so callers compare strings rather than treat it as a boolean.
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

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getTwon_id() {
            return twon_id;
        }

        public String getTwon_name() {
            return twon_name;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
