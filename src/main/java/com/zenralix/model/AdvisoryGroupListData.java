/*
 * Wraps the category list in two data levels. The outer DataBeanX holds another data field with
 * the DataBean entries, so callers reach the list with getData().getData(), checking each level
 * for null. Every field stays null unless set from outside.
 */
package com.zenralix.model;

import java.util.List;

/** Wenda/category response: the advisory categories. */
public class AdvisoryGroupListData {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String id;
            private String name;
            private String desc;
            private String img_url;
            /**
             * Each category keeps two image URLs, img_url and img_mobile_url, both as received.
             */
            private String img_mobile_url;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getImg_mobile_url() {
                return img_mobile_url;
            }
        }
    }
}
