/*
 * Holds the user's policy orders: data wraps one list, and each order gives ids, a detail page
 * URL, a PDF URL, policy number, product and insured names, start and end times, amount, status
 * and company image. Callers walk getData(), then getOrderInfo(), then each order.
 */
package com.zenralix.model;

import java.util.List;

/** Shop/myOrder response: the policy orders. */
public class MinePolicyData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The list stays null when never set, so callers check it before iterating; an empty list
         * simply means no orders.
         */
        private List<OrderInfoBean> orderInfo;

        public List<OrderInfoBean> getOrderInfo() {
            return orderInfo;
        }

        public static class OrderInfoBean {

            private String num_id;
            private String pro_num;
            private String detail_url;
            private String pdf_url;
            private String policy_num;
            private String pro_name;
            private String assured_name;
            /**
             * s_time and e_time are Strings, so any date comparison or formatting needs parsing by
             * the caller.
             */
            private String s_time;
            private String e_time;
            /**
             * show_time is the only int in the order, so an unset value reads as 0 while every
             * other field reads as null.
             */
            private int show_time;
            /**
             * policy_money and status are text as well; an amount needs parsing before any
             * arithmetic.
             */
            private String policy_money;
            private String status;
            private String com_img;

            public String getNum_id() {
                return num_id;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public String getPdf_url() {
                return pdf_url;
            }

            public String getPolicy_num() {
                return policy_num;
            }

            public String getPro_name() {
                return pro_name;
            }

            public String getAssured_name() {
                return assured_name;
            }

            public String getS_time() {
                return s_time;
            }

            public String getE_time() {
                return e_time;
            }

            public int getShow_time() {
                return show_time;
            }

            public String getPolicy_money() {
                return policy_money;
            }

            public String getStatus() {
                return status;
            }

            public String getCom_img() {
                return com_img;
            }
        }
    }
}
