/*
 * Holds the saved contacts as a list of entries, each with an id, name, document type and number,
 * birth, sex, phone and email. It is the only bean in this group that can be built by hand and
 * renamed, through its public no-argument constructor and setName.
 */
package com.zenralix.model;

import java.util.List;

/** App/contact response: the saved contacts. */
public class ProductContactListData {

    /**
     * data is the list itself, not an object wrapping one, and is null when never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String paper_type;
        private String certificate;
        private String birth;
        private String sex;
        private String tel;
        private String email;

        /**
         * A public no-argument constructor lets a blank contact be created outside a parsed
         * response, with every field null.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * name is the only field with a setter, so a blank contact can carry just a name.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getPaper_type() {
            return paper_type;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getBirth() {
            return birth;
        }

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }
    }
}
