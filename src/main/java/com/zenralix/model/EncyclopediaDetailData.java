/*
 * Holds an article page in four parts under data. detail is the article itself, share has text and
 * an image for sharing, recommend is a list, and comment has a count and a list. Beans are read
 * through getters. The one setter, setIs_open on a comment item, makes is_open the only value
 * callers can change after parsing. Every other field stays null, 0 or false when absent.
 */
package com.zenralix.model;

import java.util.List;

/** BaikeArticle/detail response: article, share data, recommendations and comments. */
public class EncyclopediaDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private DetailBean detail;
        private ShareBean share;
        private List<RecommendBean> recommend;
        private CommentBean comment;

        public DetailBean getDetail() {
            return detail;
        }

        public ShareBean getShare() {
            return share;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public CommentBean getComment() {
            return comment;
        }

        public static class DetailBean {

            private String title;
            private String content;
            private String audio;
            private String c_id;
            private String article_origin;
            private String online_time;
            private String dz_num;
            /**
             * thump_up is an int, unlike the String dz_num beside it, so an absent thump_up reads
             * as 0.
             */
            private int thump_up;
            private String hot;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAudio() {
                return audio;
            }

            public String getC_id() {
                return c_id;
            }

            public String getArticle_origin() {
                return article_origin;
            }

            public String getOnline_time() {
                return online_time;
            }

            public String getDz_num() {
                return dz_num;
            }

            public int getThump_up() {
                return thump_up;
            }

            public String getHot() {
                return hot;
            }
        }

        public static class ShareBean {

            private String title;
            private String desc;
            private String link;
            /**
             * imgUrl is camel-case, unlike the snake-case field names elsewhere in this class;
             * link and imgUrl are kept as given.
             */
            private String imgUrl;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getLink() {
                return link;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class RecommendBean {

            /**
             * A recommendation carries only an id and a title.
             */
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class CommentBean {

            /**
             * count is a String set apart from list and never derived from it, so it can differ
             * from the list's size.
             */
            private String count;
            private List<ListBean> list;

            public String getCount() {
                return count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String nickname;
                private String avatar;
                private String c_time;
                private String content;
                /**
                 * is_open is false until the response or setIs_open sets it.
                 */
                private boolean is_open;

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getC_time() {
                    return c_time;
                }

                public String getContent() {
                    return content;
                }

                public boolean is_open() {
                    return is_open;
                }

                /**
                 * The only mutator in the class. It changes the item in place, so every holder of
                 * this item sees the new flag.
                 */
                public void setIs_open(boolean is_open) {
                    this.is_open = is_open;
                }
            }
        }
    }
}
