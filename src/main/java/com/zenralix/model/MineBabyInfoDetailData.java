/*
 * Holds one baby's detail, with data wrapping a single object of text fields. Besides name,
 * avatar, sex and relation, it adds age, lunar date, constellation and an identity number to what
 * MineBabyInfoData's list entries carry.
 */
package com.zenralix.model;

/** Baby/baby_detail response. */
public class MineBabyInfoDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String baby_avatar;
        private String baby_name;
        private String baby_sex;
        /**
         * age, lunar and constellation are separate Strings beside birth_day; nothing in this
         * class computes them from the date, so each shows only what was stored in it.
         */
        private String age;
        private String birth_day;
        private String lunar;
        private String constellation;
        private String identity_num;
        private String relation;

        public String getBaby_avatar() {
            return baby_avatar;
        }

        public String getBaby_name() {
            return baby_name;
        }

        public String getBaby_sex() {
            return baby_sex;
        }

        public String getAge() {
            return age;
        }

        public String getBirth_day() {
            return birth_day;
        }

        public String getLunar() {
            return lunar;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getIdentity_num() {
            return identity_num;
        }

        public String getRelation() {
            return relation;
        }
    }
}
