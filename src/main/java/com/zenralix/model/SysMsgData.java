/*
 * Describes the message categories as a list of CateBean entries nested in one DataBean, each
 * category holding six string fields that are only read back through getters.
 */
package com.zenralix.model;

import java.util.List;

/** Notify/index response: the message categories. */
public class SysMsgData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * cate stays null until it is filled, so code iterating it must check for null first.
         */
        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        /**
         * CateBean is a static nested class, so instances need no enclosing DataBean.
         */
        public static class CateBean {

            private String nc_id;
            private String nc_name;
            private String nc_img;
            private String info;
            private String time;
            private String warn;

            public String getNc_id() {
                return nc_id;
            }

            public String getNc_name() {
                return nc_name;
            }

            public String getNc_img() {
                return nc_img;
            }

            public String getInfo() {
                return info;
            }

            public String getTime() {
                return time;
            }

            public String getWarn() {
                return warn;
            }
        }
    }
}
