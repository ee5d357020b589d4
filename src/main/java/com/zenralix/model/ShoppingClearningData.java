/*
 * Holds the checkout cart: data wraps a list of goods and a price summary. Each item gives its id,
 * name, quantity, unit price, spec text and image, and the summary holds an item count and total
 * fee.
 */
package com.zenralix.model;

import java.util.List;

/** MallCart/cart response: the goods to pay for and their total. */
public class ShoppingClearningData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CartListBean> cart_list;
        /**
         * The total comes ready in price_info; nothing here sums the cart items, so the two are
         * read separately.
         */
        private PriceInfoBean price_info;

        public List<CartListBean> getCart_list() {
            return cart_list;
        }

        public PriceInfoBean getPrice_info() {
            return price_info;
        }

        public static class CartListBean {

            private String goods_id;
            private String goods_name;
            /**
             * Quantity and price are text, so any arithmetic needs parsing first; for example "2"
             * and "9.90" must be converted before multiplying.
             */
            private String goods_num;
            private String goods_price;
            /**
             * spec_key_name holds the chosen specification text for the item as one String.
             */
            private String spec_key_name;
            private String original_img;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }

        public static class PriceInfoBean {

            private String num;
            private String total_fee;

            public String getNum() {
                return num;
            }

            public String getTotal_fee() {
                return total_fee;
            }
        }
    }
}
