/*
 * Holds the product list page: data wraps a header image, a VIP flag and a list of policy entries.
 * The image links to a page or product number, and each entry gives a product number, name,
 * recommendation text, base price, company image and hot image. Readers go through getData() and
 * then each nested getter.
 */
package com.zenralix.model;

import java.util.List;

/** NewProduct/index response: header image, VIP flag and the products. */
public class ProductListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ImgBean img;
        /**
         * is_vip is an int here, so an unset value reads as 0; MineUserData.DataBean keeps its
         * is_vip as a String.
         */
        private int is_vip;
        private List<PolicyBean> policy;

        public ImgBean getImg() {
            return img;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public List<PolicyBean> getPolicy() {
            return policy;
        }

        /**
         * The header image carries both a link and a pro_num along with an int flag; nothing here
         * chooses between them.
         */
        public static class ImgBean {

            private String imageurl;
            /**
             * flag is a primitive int, so it reads as 0 when never set.
             */
            private int flag;
            private String link;
            private String pro_num;

            public String getImageurl() {
                return imageurl;
            }

            public int getFlag() {
                return flag;
            }

            public String getLink() {
                return link;
            }

            public String getPro_num() {
                return pro_num;
            }
        }

        /**
         * Each product entry's pro_num is also the key that ProductDetailData and MinePolicyData
         * orders carry under the same field name.
         */
        public static class PolicyBean {

            private String pro_num;
            private String name;
            private String commend_desc;
            /**
             * base_money is text, so it must be parsed before any comparison or sum.
             */
            private String base_money;
            private String com_img;
            private String hot_image;

            public String getPro_num() {
                return pro_num;
            }

            public String getName() {
                return name;
            }

            public String getCommend_desc() {
                return commend_desc;
            }

            public String getBase_money() {
                return base_money;
            }

            public String getCom_img() {
                return com_img;
            }

            public String getHot_image() {
                return hot_image;
            }
        }
    }
}
