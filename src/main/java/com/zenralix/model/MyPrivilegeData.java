/*
 * Holds the member privilege page: data wraps a balance and a list of guarantee entries. Each
 * entry gives a title, description, button text, a joined flag, icon, product number and link that
 * a row can show.
 */
package com.zenralix.model;

import java.util.List;

/** UserVip/myPrivilege response: balance and the member guarantees. */
public class MyPrivilegeData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The balance is kept as text, so it must be parsed before use in arithmetic.
         */
        private String balance;
        private List<ExGuaranteesBean> exGuarantees;

        public String getBalance() {
            return balance;
        }

        public List<ExGuaranteesBean> getExGuarantees() {
            return exGuarantees;
        }

        public static class ExGuaranteesBean {

            private String title;
            private String desc;
            private String btnText;
            /**
             * A primitive boolean, so an entry whose flag was never set reads as false.
             */
            private boolean isJonin;
            private String icon;
            private String proNum;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getBtnText() {
                return btnText;
            }

            /**
             * The getter keeps the isIs prefix because the field itself is named isJonin.
             */
            public boolean isIsJonin() {
                return isJonin;
            }

            public String getIcon() {
                return icon;
            }

            public String getProNum() {
                return proNum;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
