/*
 * Splits its data into two independent parts. series holds a list of course series under
 * series.data, and tch_data holds a list of lessons under tch_data.list. Each level is a static
 * nested bean with private fields and getters only. Callers walk getData().getSeries().getData()
 * or getData().getTch_data().getList(), checking each step for null, since nothing here assigns
 * the fields.
 */
package com.zenralix.model;

import java.util.List;

/** Lesson/new_index response: course series and teacher lessons. */
public class BigClassListData {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * DataBeanX holds two beans rather than lists; their lists sit one level deeper.
     */
    public static class DataBeanX {

        private SeriesBean series;
        private TchDataBean tch_data;

        public SeriesBean getSeries() {
            return series;
        }

        public TchDataBean getTch_data() {
            return tch_data;
        }

        public static class SeriesBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String id;
                private String title;
                /**
                 * total_audio_length, lesson_count and fictitious_num are all Strings, so counts
                 * and lengths need parsing before any math.
                 */
                private String total_audio_length;
                private String lesson_count;
                private String fictitious_num;
                private String lesson_img;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getTotal_audio_length() {
                    return total_audio_length;
                }

                public String getLesson_count() {
                    return lesson_count;
                }

                public String getFictitious_num() {
                    return fictitious_num;
                }

                public String getLesson_img() {
                    return lesson_img;
                }
            }
        }

        public static class TchDataBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Each lesson item keeps the tutor's name, profession and photo directly on the item,
             * not in a nested bean.
             */
            public static class ListBean {

                private String id;
                private String title;
                private String tutor;
                private String tutor_profession;
                private String tutor_photo;
                /**
                 * pageview is also a String.
                 */
                private String pageview;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getTutor() {
                    return tutor;
                }

                public String getTutor_profession() {
                    return tutor_profession;
                }

                public String getTutor_photo() {
                    return tutor_photo;
                }

                public String getPageview() {
                    return pageview;
                }
            }
        }
    }
}
