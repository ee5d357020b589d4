/*
 * Holds a parsed response as a tree of plain beans. The top-level data object carries three lists
 * (banners, lessons and questions), each with its own nested static class of private fields and
 * getters. No code here assigns the fields, so every value stays null or 0 unless filled from
 * outside, and callers must check the lists and their items for null. The getters return the
 * stored lists themselves, so changes a caller makes to a list affect this object.
 */
package com.zenralix.model;

import java.io.Serializable;
import java.util.List;

/** Wenda/showCareIndex response: banner, chosen lessons and answered questions. */
public class AdvisoryGroupData {

    /**
     * Stays null unless filled from outside, so callers check getData before going deeper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannerBean> banner;
        private List<ChoiceLessonBean> choice_lesson;
        private List<ChoiceQuestionBean> choice_question;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ChoiceLessonBean> getChoice_lesson() {
            return choice_lesson;
        }

        public List<ChoiceQuestionBean> getChoice_question() {
            return choice_question;
        }

        /**
         * BannerBean is the only bean here that implements Serializable, so banner items can go
         * where a Serializable is required, such as an Intent extra.
         */
        public static class BannerBean implements Serializable {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        public static class ChoiceLessonBean {

            private String id;
            private String title;
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }

        public static class ChoiceOnlineTeacherBean {

            private String id;
            private String teacher_name;
            private String zhi_cheng;
            private String img_url;
            /**
             * whether_online is an int, unlike the String fields beside it, so it reads as 0 when
             * absent.
             */
            private int whether_online;

            public String getId() {
                return id;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getZhi_cheng() {
                return zhi_cheng;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getWhether_online() {
                return whether_online;
            }
        }

        /**
         * Holds the question text in content, and the answer with its answer_time and the
         * answering teacher's name, all as Strings.
         */
        public static class ChoiceQuestionBean {

            private String id;
            private String content;
            private String answer_content;
            private String answer_time;
            private String teacher_name;
            private String zhi_cheng;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getAnswer_content() {
                return answer_content;
            }

            public String getAnswer_time() {
                return answer_time;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getZhi_cheng() {
                return zhi_cheng;
            }
        }
    }
}
