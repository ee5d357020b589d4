/*
 * Holds a list of question entries under data.list. Each entry has the question text, its c_time
 * and a nested TeacherDataBean for the teacher. All values are Strings or nested beans that stay
 * null unless set from outside.
 */
package com.zenralix.model;

import java.util.List;

/** Wenda/showIndex response (searchType 1): the users' questions with the answering teacher. */
public class AdvisoryUserListData {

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

            private String content;
            /**
             * c_time is kept as the raw String; no date parsing happens here.
             */
            private String c_time;
            /**
             * teacherData stays null when not filled, so callers check it before reading the
             * teacher's fields.
             */
            private TeacherDataBean teacherData;

            public String getContent() {
                return content;
            }

            public String getC_time() {
                return c_time;
            }

            public TeacherDataBean getTeacherData() {
                return teacherData;
            }

            public static class TeacherDataBean {

                private String name;
                private String nickname;
                private String zhi_cheng;
                private String desc;
                private String img_url;

                public String getName() {
                    return name;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getZhi_cheng() {
                    return zhi_cheng;
                }

                public String getDesc() {
                    return desc;
                }

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }
}
