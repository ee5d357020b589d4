/*
 * Holds two parts under data: a category list, and an article bean whose list holds the articles.
 * Each level is a nested static bean with private fields read through getters. Nothing here sets
 * them, so any level can be null.
 */
package com.zenralix.model;

import java.util.List;

/** BaikeArticle/index response: categories and one page of articles. */
public class EncyclopediaListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CategoryBean> category;
        /**
         * article is a bean, not a list; its items are one level deeper, in article.list.
         */
        private ArticleBean article;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public static class CategoryBean {

            private String id;
            private String name;
            private String picture;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }
        }

        public static class ArticleBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                /**
                 * Article items use ba_id, where categories use id.
                 */
                private String ba_id;
                private String title;
                /**
                 * content is stored as received, with no trimming or length limit applied here.
                 */
                private String content;
                private String img;
                /**
                 * hot and pageview are Strings, so sorting or summing them needs parsing.
                 */
                private String hot;
                private String article_origin;
                private String pageview;

                public String getBa_id() {
                    return ba_id;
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

                public String getHot() {
                    return hot;
                }

                public String getArticle_origin() {
                    return article_origin;
                }

                public String getPageview() {
                    return pageview;
                }
            }
        }
    }
}
