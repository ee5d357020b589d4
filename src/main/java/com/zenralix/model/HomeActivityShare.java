/*
 * Holds an activity page's share payload: data wraps a title, description, link and image URL.
 * These are the same four fields as ProductDetailData.ShareBean, but with no constructor to fill
 * them by hand.
 */
package com.zenralix.model;

/** Share data of an activity page. */
public class HomeActivityShare {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String desc;
        private String link;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
