/*
 * Holds the user's editable profile: data wraps nickname, birth, sex, area and avatar, all as
 * Strings. Only getters exist, so changes have to be sent back rather than set here.
 */
package com.zenralix.model;

/** User/changeInfo (type 0) response: the profile. */
public class MinePersonalInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        /**
         * birth and sex are text, so callers compare or parse strings rather than numbers or
         * dates.
         */
        private String birth;
        private String sex;
        private String area;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getBirth() {
            return birth;
        }

        public String getSex() {
            return sex;
        }

        public String getArea() {
            return area;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
