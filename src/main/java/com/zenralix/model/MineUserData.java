/*
 * Holds the signed-in user's summary: data wraps contact and profile text, money, score and coupon
 * figures, flags for VIP, insurance and WeChat or QQ binding, an unread message count and a short
 * list of babies. Readers go through getData() and then each getter.
 */
package com.zenralix.model;

import java.util.List;

/** User/getUserInfo response. */
public class MineUserData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tel;
        private String avatar;
        private String nickname;
        private String privilege_money;
        private String score;
        private String coupon;
        /**
         * is_vip is a String here, whereas ProductListData.DataBean keeps is_vip as an int, so the
         * two cannot be compared directly.
         */
        private String is_vip;
        /**
         * These four are primitive ints, so any that were never set read as 0, not null.
         */
        private int messageCount;
        private int is_hava_baoxian;
        private int is_bind_wx;
        private int is_bind_qq;
        /**
         * Each baby entry carries only an id, avatar and a show flag; the full record is in
         * MineBabyInfoData, which shares the bid field.
         */
        private List<BabyBean> baby;

        public String getTel() {
            return tel;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPrivilege_money() {
            return privilege_money;
        }

        public String getScore() {
            return score;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public int getIs_hava_baoxian() {
            return is_hava_baoxian;
        }

        public int getIs_bind_wx() {
            return is_bind_wx;
        }

        public int getIs_bind_qq() {
            return is_bind_qq;
        }

        public List<BabyBean> getBaby() {
            return baby;
        }

        public static class BabyBean {

            private String bid;
            private String baby_avatar;
            private String show_flag;

            public String getBid() {
                return bid;
            }

            public String getBaby_avatar() {
                return baby_avatar;
            }

            public String getShow_flag() {
                return show_flag;
            }
        }
    }
}
