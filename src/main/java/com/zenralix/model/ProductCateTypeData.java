/*
 * Holds category entries; the outer class and its DataBean have no fields of their own, and only
 * ChildCateBean carries a name and image.
 */
package com.zenralix.model;

/** A product category and its child categories. */
public class ProductCateTypeData {

    public static class DataBean {

        public static class ChildCateBean {

            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
