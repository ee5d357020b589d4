/*
 * Holds one product's detail: data wraps the product, supplier and company ids, the product name
 * and a nested share payload. Readers reach the share fields through getData(), then getShare().
 */
package com.zenralix.model;

/** NewProduct/detail response. */
public class ProductDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pro_id;
        private String sup_id;
        private String com_id;
        private String name;
        /**
         * share stays null when never set, so sharing code checks it before reading title or link.
         */
        private ShareBean share;

        public String getPro_id() {
            return pro_id;
        }

        public String getSup_id() {
            return sup_id;
        }

        public String getCom_id() {
            return com_id;
        }

        public String getName() {
            return name;
        }

        public ShareBean getShare() {
            return share;
        }

        public static class ShareBean {

            private String title;
            private String desc;
            private String link;
            private String imgUrl;

            /**
             * The no-argument constructor leaves all four fields null.
             */
            public ShareBean() {
            }

            /**
             * The all-field constructor lets a share payload be built directly, for example from
             * HomeActivityShare's values, which have the same four fields.
             */
            public ShareBean(String title, String desc, String link, String imgUrl) {
                this.title = title;
                this.desc = desc;
                this.link = link;
                this.imgUrl = imgUrl;
            }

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
}
