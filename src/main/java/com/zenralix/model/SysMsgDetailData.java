/*
 * Although it describes one message, data is a list of DataBean entries with desc, time and body
 * strings, so a reader takes an element and must handle a null or empty list.
 */
package com.zenralix.model;

import java.util.List;

/** Notify/get_noty (type 1) response: one message. */
public class SysMsgDetailData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String desc;
        private String time;
        private String body;

        public String getDesc() {
            return desc;
        }

        public String getTime() {
            return time;
        }

        public String getBody() {
            return body;
        }
    }
}
