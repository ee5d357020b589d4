/*
 * Holds one level of regions as a list of id and name pairs; the same entry type serves both the
 * province list and any sub-region list.
 */
package com.zenralix.model;

import java.util.List;

/** MallAddress/get_province and get_sub_region response: the regions. */
public class ShoppingChooseAreaData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
