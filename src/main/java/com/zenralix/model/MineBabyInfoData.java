/*
 * Holds the list of babies, where each entry gives an id, name, avatar, sex, birth day, relation
 * and remark as text. Readers take getData() and walk its entries.
 */
package com.zenralix.model;

import java.util.List;

/** Baby/baby_list response. */
public class MineBabyInfoData {

    /**
     * Unlike most responses here, data is the list itself rather than an object wrapping one, so
     * getData() returns the babies directly and is null if never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * bid is also a field of MineUserData.DataBean.BabyBean.
         */
        private String bid;
        private String baby_name;
        private String baby_avatar;
        private String baby_sex;
        private String birth_day;
        private String relation;
        private String remark;

        public String getBid() {
            return bid;
        }

        public String getBaby_name() {
            return baby_name;
        }

        public String getBaby_avatar() {
            return baby_avatar;
        }

        public String getBaby_sex() {
            return baby_sex;
        }

        public String getBirth_day() {
            return birth_day;
        }

        public String getRelation() {
            return relation;
        }

        public String getRemark() {
            return remark;
        }
    }
}
