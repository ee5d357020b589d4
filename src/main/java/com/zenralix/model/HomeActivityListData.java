/*
 * Holds a parsed activity-list response, with data wrapping one list of activity entries. Each
 * entry carries a title, image, link, status code and time text, and readers reach them through
 * getData(), then getList(), then each entry's getters.
 */
package com.zenralix.model;

import java.util.List;

/** Activity list response. */
public class HomeActivityListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String act_img;
            private String act_link;
            /**
             * act_status is a primitive int, so an entry whose status was never set reads as 0
             * rather than null.
             */
            private int act_status;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getAct_img() {
                return act_img;
            }

            public String getAct_link() {
                return act_link;
            }

            public int getAct_status() {
                return act_status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
