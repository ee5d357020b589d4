/*
 * Unlike the keyword reply, data here is a list of DataBean entries, each an id and name pair kept
 * as strings; the list is null when unset.
 */
package com.zenralix.model;

import java.util.List;

/** MallGoods/rank_search response: the matching rankings. */
public class ShoppingSearchRankData {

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
