/*
 * Holds one list of teacher entries under data.list. Each entry is a flat bean of private String
 * fields with getters. Nothing here writes the fields, so absent values read as null.
 */
package com.zenralix.model;

import java.util.List;

/** Wenda/showIndex response (searchType 2): the teachers. */
public class AdvisoryTeacherListData {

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

            /**
             * cat_id is the only id on the entry; the bean has no id field of its own.
             */
            private String cat_id;
            private String name;
            private String nickname;
            private String zhi_cheng;
            private String level;
            private String desc;
            private String skill_desc;
            /**
             * good_rate is a String, so any numeric use needs parsing first.
             */
            private String good_rate;
            /**
             * is_follow and is_ques are Strings, not booleans, so callers test them by comparing
             * text.
             */
            private String is_follow;
            private String is_ques;
            private String img_url;

            public String getCat_id() {
                return cat_id;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getZhi_cheng() {
                return zhi_cheng;
            }

            public String getLevel() {
                return level;
            }

            public String getDesc() {
                return desc;
            }

            public String getSkill_desc() {
                return skill_desc;
            }

            public String getGood_rate() {
                return good_rate;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public String getIs_ques() {
                return is_ques;
            }

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
