/*
 * Describes an order ready for payment: its number, its amount, and the pay types split into two
 * lists, other and third. Each pay type has a code and an enable flag. The fields are only read
 * here, never written, so they stay null or false unless filled from outside.
 */
package com.zenralix.model;

import java.util.List;

/** Pay-method response (LessonPay/payMethod, MallPay/pay_method): order number, amount and usable pay types. */
public class AdvisorySubmitOrderData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_num;
        /**
         * amount is a String, so any arithmetic needs parsing by the caller first.
         */
        private String amount;
        private PayTypeBean pay_type;

        public String getOrder_num() {
            return order_num;
        }

        public String getAmount() {
            return amount;
        }

        public PayTypeBean getPay_type() {
            return pay_type;
        }

        public static class PayTypeBean {

            private List<OtherBean> other;
            private List<ThirdBean> third;

            public List<OtherBean> getOther() {
                return other;
            }

            public List<ThirdBean> getThird() {
                return third;
            }

            public static class OtherBean {

                private String code;
                /**
                 * Only other entries carry a total. For both kinds, enable reads as false when the
                 * value is absent.
                 */
                private String total;
                private boolean enable;

                public String getCode() {
                    return code;
                }

                public String getTotal() {
                    return total;
                }

                public boolean isEnable() {
                    return enable;
                }
            }

            public static class ThirdBean {

                private String code;
                private boolean enable;

                public String getCode() {
                    return code;
                }

                public boolean isEnable() {
                    return enable;
                }
            }
        }
    }
}
