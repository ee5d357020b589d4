/*
 * Carries the hot search keywords as a string list inside one DataBean; the bean or the list is
 * null if unset.
 */
package com.zenralix.model;

import java.util.List;

/** MallGoods/search response: the hot keywords. */
public class ShoppingSearchKeyWordData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
