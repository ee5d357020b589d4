/*
 * Lists the messages of one category as DataBean entries, each with id, title, content, body, img,
 * url and two time fields, all kept as strings.
 */
package com.zenralix.model;

import java.util.List;

/** Notify/get_noty (type 0) response: the messages of a category. */
public class SysMsgListData {

    /**
     * data stays null until assigned, so an unfilled reply yields null rather than an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String content;
        private String body;
        private String img;
        private String url;
        /**
         * c_time and time are separate fields, both kept as strings; nothing here parses them or
         * relates one to the other.
         */
        private String c_time;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBody() {
            return body;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getC_time() {
            return c_time;
        }

        public String getTime() {
            return time;
        }
    }
}
