/*
 * Holds the home page data as one bean with six parts. insurance is a single card; baby, lesson,
 * baike and banner are lists; commend is a bean whose list holds the recommended products. Every
 * part is a nested static class with private fields and getters, and no setters exist. Apart from
 * InsuranceBean's constructors, nothing here writes a value, so each part stays null when not
 * filled from outside. InsuranceBean is the only bean code can also build directly, through its
 * eight-argument constructor.
 */
package com.zenralix.model;

import java.io.Serializable;
import java.util.List;

/** index/index response: the home page (insurance card, babies, lessons, encyclopedia, recommendations, banners). */
public class GroupData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * insurance is a single bean, unlike the list fields around it.
         */
        private InsuranceBean insurance;
        private List<BabyBean> baby;
        private List<LessonBean> lesson;
        private List<BaikeBean> baike;
        /**
         * commend is a bean that wraps the list, so its items are at commend.list.
         */
        private CommendBean commend;
        private List<BannerBean> banner;

        public InsuranceBean getInsurance() {
            return insurance;
        }

        public List<BabyBean> getBaby() {
            return baby;
        }

        public List<LessonBean> getLesson() {
            return lesson;
        }

        public List<BaikeBean> getBaike() {
            return baike;
        }

        public CommendBean getCommend() {
            return commend;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class InsuranceBean {

            /**
             * is_free is a String, not a boolean, so callers test it by its text.
             */
            private String is_free;
            private String name;
            private String insured;
            private String url;
            private String scoreText;
            private String bid;
            private String baby_name;
            private String baby_avatar;
            private String age;
            /**
             * rank and sum_score are ints and read as 0 when absent; every other field here is a
             * String.
             */
            private int rank;
            private int sum_score;

            /**
             * Java gives no implicit no-argument constructor once another constructor exists, so
             * this one keeps new InsuranceBean() working.
             */
            public InsuranceBean() {
            }

            /**
             * Fills only eight of the eleven fields, so name, url and scoreText stay null. The
             * parameter order differs from the field order, and neighbouring parameters are mostly
             * Strings, so swapped arguments compile without error.
             */
            public InsuranceBean(String bid, String baby_avatar, String baby_name, String insured, String age, int rank, int sum_score, String is_free) {
                this.bid = bid;
                this.baby_avatar = baby_avatar;
                this.baby_name = baby_name;
                this.insured = insured;
                this.age = age;
                this.rank = rank;
                this.sum_score = sum_score;
                this.is_free = is_free;
            }

            public String getIs_free() {
                return is_free;
            }

            public String getName() {
                return name;
            }

            public String getInsured() {
                return insured;
            }

            public String getUrl() {
                return url;
            }

            public String getScoreText() {
                return scoreText;
            }

            public String getBid() {
                return bid;
            }

            public String getBaby_name() {
                return baby_name;
            }

            public String getBaby_avatar() {
                return baby_avatar;
            }

            public String getAge() {
                return age;
            }

            public int getRank() {
                return rank;
            }

            public int getSum_score() {
                return sum_score;
            }
        }

        public static class BabyBean {

            /**
             * BabyBean has the same four baby fields as InsuranceBean, kept separately on each
             * list item.
             */
            private String bid;
            private String baby_name;
            private String baby_avatar;
            private String age;

            public String getBid() {
                return bid;
            }

            public String getBaby_name() {
                return baby_name;
            }

            public String getBaby_avatar() {
                return baby_avatar;
            }

            public String getAge() {
                return age;
            }
        }

        public static class LessonBean {

            private String id;
            private String title;
            private String describe;
            private String cate_name;
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getImg() {
                return img;
            }
        }

        public static class BaikeBean {

            /**
             * Items here use id, unlike the ba_id of the encyclopedia list items.
             */
            private String id;
            private String title;
            private String content;
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImg() {
                return img;
            }
        }

        public static class CommendBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String pro_num;
                private String name;
                private String age;
                /**
                 * fact_money is a String, so it needs parsing before any arithmetic.
                 */
                private String fact_money;
                private String commend_img;
                /**
                 * Each recommendation has two images, commend_img and img_tiny.
                 */
                private String img_tiny;

                public String getPro_num() {
                    return pro_num;
                }

                public String getName() {
                    return name;
                }

                public String getAge() {
                    return age;
                }

                public String getFact_money() {
                    return fact_money;
                }

                public String getCommend_img() {
                    return commend_img;
                }

                public String getImg_tiny() {
                    return img_tiny;
                }
            }
        }

        /**
         * BannerBean implements Serializable, and all its fields are Strings, so a banner can go
         * where a Serializable is required, such as an Intent extra.
         */
        public static class BannerBean implements Serializable {

            private String img_url;
            /**
             * type is a String that this class does not interpret; pro_num and link beside it are
             * carried as they are.
             */
            private String type;
            private String pro_num;
            private String link;
            private String name;

            public String getImg_url() {
                return img_url;
            }

            public String getType() {
                return type;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }
        }
    }
}
