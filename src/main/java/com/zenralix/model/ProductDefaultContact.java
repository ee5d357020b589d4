/*
 * Holds the default contacts for an order form: data wraps two objects under the keys "1" and "2".
 * Gson's @SerializedName maps those numeric keys, which are not legal Java names, onto the fields
 * _$1 and _$2. The two nested types differ slightly, so callers read each through its own getters.
 */
package com.zenralix.model;

import com.google.gson.annotations.SerializedName;

/** App/defult_contact response: "1" the insured, "2" the holder. */
public class ProductDefaultContact {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Without this annotation Gson would look for a key named _$1 and leave the field null.
         */
        @SerializedName("1")
        private _$1Bean _$1;
        /**
         * Same mapping for key "2"; an absent key simply leaves _$2 null, so callers check it
         * before reading fields.
         */
        @SerializedName("2")
        private _$2Bean _$2;

        public _$1Bean get_$1() {
            return _$1;
        }

        public _$2Bean get_$2() {
            return _$2;
        }

        /**
         * Adds relation_type, which the second type lacks, and has no email field.
         */
        public static class _$1Bean {

            private String name;
            private String birth;
            private String sex;
            private String paper_type;
            private String certificate;
            private String tel;
            private String relation_type;

            public String getName() {
                return name;
            }

            public String getBirth() {
                return birth;
            }

            public String getSex() {
                return sex;
            }

            public String getPaper_type() {
                return paper_type;
            }

            public String getCertificate() {
                return certificate;
            }

            public String getTel() {
                return tel;
            }

            public String getRelation_type() {
                return relation_type;
            }
        }

        /**
         * Adds email and drops relation_type compared with _$1Bean; name, tel, birth, sex,
         * certificate and paper_type are shared.
         */
        public static class _$2Bean {

            private String name;
            private String tel;
            private String birth;
            private String sex;
            private String certificate;
            private String email;
            private String paper_type;

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getBirth() {
                return birth;
            }

            public String getSex() {
                return sex;
            }

            public String getCertificate() {
                return certificate;
            }

            public String getEmail() {
                return email;
            }

            public String getPaper_type() {
                return paper_type;
            }
        }
    }
}
