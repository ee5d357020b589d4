/*
 * Models a shopping home payload as nested mutable beans: the outer object holds an int status, a
 * DataBean and a SeoBean. DataBean in turn holds two counters as Strings, a ShippingBean of 32
 * String fields, a two-level category tree (GoodsCateTreeBean entries, each holding a list of
 * TmenuBean), a list of plain image Strings and a list of BannerImageNewBean. No class validates
 * or derives anything; each getter returns the stored reference and each setter replaces it, nulls
 * included. Every nested class overrides toString to print its fields, recursing into nested beans
 * and lists, while the outer class keeps Object's version.
 */
package com.zenralix.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingHomeData {

    /**
     * This stays null until setData runs, so code that chains getData().getX() must check for null
     * first or it throws NullPointerException.
     */
    private DataBean data;
    /**
     * As a primitive int, an unset status reads 0 and cannot be told apart from a status that was
     * explicitly set to 0.
     */
    private int status;
    /**
     * This is independent of data, so either may be present without the other.
     */
    private SeoBean seo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * This replaces the payload reference outright; the old DataBean is neither merged nor copied.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public SeoBean getSeo() {
        return seo;
    }

    public void setSeo(SeoBean seo) {
        this.seo = seo;
    }

    /**
     * Holds page metadata as three Strings. Because the class is static nested, it can be created
     * without an enclosing ShoppingHomeData instance.
     */
    public static class SeoBean {

        private String title;
        private String keywords;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Each String is wrapped in single quotes even when null. With title "Home", keywords null
         * and description "", the output is SeoBean{title='Home', keywords='null',
         * description=''}, so a null field and the literal text null look the same.
         */
        @Override
        public String toString() {
            return "SeoBean{" +
                    "title='" + title + '\'' +
                    ", keywords='" + keywords + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * This is the main payload. It does not implement Serializable, so handing a whole DataBean to
     * Java serialization throws NotSerializableException, even though its BannerImageNewBean
     * elements are serializable.
     */
    public static class DataBean {

        /**
         * Both goods counts are held as Strings; parse them, for example with Integer.parseInt,
         * before doing arithmetic, and expect null or non-numeric text, since nothing here checks
         * the format.
         */
        private String cart_goods_num;
        private String mall_goods_num;
        private ShippingBean shipping;
        /**
         * This is the top level of the category tree. Each entry carries its own tmenu list,
         * giving two typed levels, and anything below them is held untyped in TmenuBean.sub_menu.
         */
        private List<GoodsCateTreeBean> goods_cate_tree;
        /**
         * Plain image Strings kept alongside banner_image_new; nothing in this class keeps the two
         * lists in step, so their lengths and order may differ.
         */
        private List<String> banner_image;
        /**
         * Banner entries that carry id, link and name besides the image URL.
         */
        private List<BannerImageNewBean> banner_image_new;

        public String getCart_goods_num() {
            return cart_goods_num;
        }

        /**
         * String fields are single-quoted, while shipping and the lists print through their own
         * toString, so the output nests. For an ArrayList holding one category, the output reads
         * goods_cate_tree=[GoodsCateTreeBean{id='...', ..., tmenu=[TmenuBean{...}]}], and a null
         * list prints as null without brackets.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cart_goods_num='" + cart_goods_num + '\'' +
                    ", mall_goods_num='" + mall_goods_num + '\'' +
                    ", shipping=" + shipping +
                    ", goods_cate_tree=" + goods_cate_tree +
                    ", banner_image=" + banner_image +
                    ", banner_image_new=" + banner_image_new +
                    '}';
        }

        public void setCart_goods_num(String cart_goods_num) {
            this.cart_goods_num = cart_goods_num;
        }

        public String getMall_goods_num() {
            return mall_goods_num;
        }

        public void setMall_goods_num(String mall_goods_num) {
            this.mall_goods_num = mall_goods_num;
        }

        public ShippingBean getShipping() {
            return shipping;
        }

        public void setShipping(ShippingBean shipping) {
            this.shipping = shipping;
        }

        /**
         * This returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this DataBean; the other list getters behave the same way.
         */
        public List<GoodsCateTreeBean> getGoods_cate_tree() {
            return goods_cate_tree;
        }

        public void setGoods_cate_tree(List<GoodsCateTreeBean> goods_cate_tree) {
            this.goods_cate_tree = goods_cate_tree;
        }

        public List<String> getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(List<String> banner_image) {
            this.banner_image = banner_image;
        }

        public List<BannerImageNewBean> getBanner_image_new() {
            return banner_image_new;
        }

        public void setBanner_image_new(List<BannerImageNewBean> banner_image_new) {
            this.banner_image_new = banner_image_new;
        }

        /**
         * A flat holder of 32 String fields, with no map or grouping. Adding a key means adding a
         * field, its accessors and a line in toString, or the new value will not appear when the
         * bean is printed.
         */
        public static class ShippingBean {

            private String anneng_wl;
            private String baishi_kd;
            private String baishi_ky;
            private String yuantong_cnc;
            private String wanxiang_cnp;
            private String debang_kd;
            private String debang_wl;
            private String diandiansong;
            private String ems;
            private String ems_jjkd;
            private String esubao;
            private String guotong_kd;
            private String lianbang_kd;
            private String nengda_sd;
            private String quanfeng_kd;
            private String quanyi_kd;
            private String shentong_kd;
            private String shunfeng_sy;
            private String tiantian_kd;
            private String yousu_kd;
            private String youzheng_kdbg;
            private String yuantong_sd;
            private String yunda_kd;
            private String zhaijisong;
            private String zhongtie_ky;
            private String zhongtie_wl;
            private String zhongtong_kd;
            private String zhongtong_ky;
            private String wanxiang_wl;
            private String jingdong_kd;
            private String kuaijie_kd;

            /**
             * These accessors sit above the field's declaration. Java resolves fields inside
             * methods regardless of their textual position, so this order has no effect.
             */
            public String getYouzheng_bzkd() {
                return youzheng_bzkd;
            }

            public void setYouzheng_bzkd(String youzheng_bzkd) {
                this.youzheng_bzkd = youzheng_bzkd;
            }

            /**
             * This field is declared apart from the other 31, yet toString prints it first.
             */
            private String youzheng_bzkd;

            public String getAnneng_wl() {
                return anneng_wl;
            }

            /**
             * This prints all 32 fields, youzheng_bzkd first and the rest in declaration order,
             * each single-quoted, so a freshly created bean shows ='null' for every key.
             */
            @Override
            public String toString() {
                return "ShippingBean{" +
                        "youzheng_bzkd='" + youzheng_bzkd + '\'' +
                        ", anneng_wl='" + anneng_wl + '\'' +
                        ", baishi_kd='" + baishi_kd + '\'' +
                        ", baishi_ky='" + baishi_ky + '\'' +
                        ", yuantong_cnc='" + yuantong_cnc + '\'' +
                        ", wanxiang_cnp='" + wanxiang_cnp + '\'' +
                        ", debang_kd='" + debang_kd + '\'' +
                        ", debang_wl='" + debang_wl + '\'' +
                        ", diandiansong='" + diandiansong + '\'' +
                        ", ems='" + ems + '\'' +
                        ", ems_jjkd='" + ems_jjkd + '\'' +
                        ", esubao='" + esubao + '\'' +
                        ", guotong_kd='" + guotong_kd + '\'' +
                        ", lianbang_kd='" + lianbang_kd + '\'' +
                        ", nengda_sd='" + nengda_sd + '\'' +
                        ", quanfeng_kd='" + quanfeng_kd + '\'' +
                        ", quanyi_kd='" + quanyi_kd + '\'' +
                        ", shentong_kd='" + shentong_kd + '\'' +
                        ", shunfeng_sy='" + shunfeng_sy + '\'' +
                        ", tiantian_kd='" + tiantian_kd + '\'' +
                        ", yousu_kd='" + yousu_kd + '\'' +
                        ", youzheng_kdbg='" + youzheng_kdbg + '\'' +
                        ", yuantong_sd='" + yuantong_sd + '\'' +
                        ", yunda_kd='" + yunda_kd + '\'' +
                        ", zhaijisong='" + zhaijisong + '\'' +
                        ", zhongtie_ky='" + zhongtie_ky + '\'' +
                        ", zhongtie_wl='" + zhongtie_wl + '\'' +
                        ", zhongtong_kd='" + zhongtong_kd + '\'' +
                        ", zhongtong_ky='" + zhongtong_ky + '\'' +
                        ", wanxiang_wl='" + wanxiang_wl + '\'' +
                        ", jingdong_kd='" + jingdong_kd + '\'' +
                        ", kuaijie_kd='" + kuaijie_kd + '\'' +
                        '}';
            }

            public void setAnneng_wl(String anneng_wl) {
                this.anneng_wl = anneng_wl;
            }

            public String getBaishi_kd() {
                return baishi_kd;
            }

            public void setBaishi_kd(String baishi_kd) {
                this.baishi_kd = baishi_kd;
            }

            public String getBaishi_ky() {
                return baishi_ky;
            }

            public void setBaishi_ky(String baishi_ky) {
                this.baishi_ky = baishi_ky;
            }

            public String getYuantong_cnc() {
                return yuantong_cnc;
            }

            public void setYuantong_cnc(String yuantong_cnc) {
                this.yuantong_cnc = yuantong_cnc;
            }

            public String getWanxiang_cnp() {
                return wanxiang_cnp;
            }

            public void setWanxiang_cnp(String wanxiang_cnp) {
                this.wanxiang_cnp = wanxiang_cnp;
            }

            public String getDebang_kd() {
                return debang_kd;
            }

            public void setDebang_kd(String debang_kd) {
                this.debang_kd = debang_kd;
            }

            public String getDebang_wl() {
                return debang_wl;
            }

            public void setDebang_wl(String debang_wl) {
                this.debang_wl = debang_wl;
            }

            public String getDiandiansong() {
                return diandiansong;
            }

            public void setDiandiansong(String diandiansong) {
                this.diandiansong = diandiansong;
            }

            public String getEms() {
                return ems;
            }

            public void setEms(String ems) {
                this.ems = ems;
            }

            public String getEms_jjkd() {
                return ems_jjkd;
            }

            public void setEms_jjkd(String ems_jjkd) {
                this.ems_jjkd = ems_jjkd;
            }

            public String getEsubao() {
                return esubao;
            }

            public void setEsubao(String esubao) {
                this.esubao = esubao;
            }

            public String getGuotong_kd() {
                return guotong_kd;
            }

            public void setGuotong_kd(String guotong_kd) {
                this.guotong_kd = guotong_kd;
            }

            public String getLianbang_kd() {
                return lianbang_kd;
            }

            public void setLianbang_kd(String lianbang_kd) {
                this.lianbang_kd = lianbang_kd;
            }

            public String getNengda_sd() {
                return nengda_sd;
            }

            public void setNengda_sd(String nengda_sd) {
                this.nengda_sd = nengda_sd;
            }

            public String getQuanfeng_kd() {
                return quanfeng_kd;
            }

            public void setQuanfeng_kd(String quanfeng_kd) {
                this.quanfeng_kd = quanfeng_kd;
            }

            public String getQuanyi_kd() {
                return quanyi_kd;
            }

            public void setQuanyi_kd(String quanyi_kd) {
                this.quanyi_kd = quanyi_kd;
            }

            public String getShentong_kd() {
                return shentong_kd;
            }

            public void setShentong_kd(String shentong_kd) {
                this.shentong_kd = shentong_kd;
            }

            public String getShunfeng_sy() {
                return shunfeng_sy;
            }

            public void setShunfeng_sy(String shunfeng_sy) {
                this.shunfeng_sy = shunfeng_sy;
            }

            public String getTiantian_kd() {
                return tiantian_kd;
            }

            public void setTiantian_kd(String tiantian_kd) {
                this.tiantian_kd = tiantian_kd;
            }

            public String getYousu_kd() {
                return yousu_kd;
            }

            public void setYousu_kd(String yousu_kd) {
                this.yousu_kd = yousu_kd;
            }

            public String getYouzheng_kdbg() {
                return youzheng_kdbg;
            }

            public void setYouzheng_kdbg(String youzheng_kdbg) {
                this.youzheng_kdbg = youzheng_kdbg;
            }

            public String getYuantong_sd() {
                return yuantong_sd;
            }

            public void setYuantong_sd(String yuantong_sd) {
                this.yuantong_sd = yuantong_sd;
            }

            public String getYunda_kd() {
                return yunda_kd;
            }

            public void setYunda_kd(String yunda_kd) {
                this.yunda_kd = yunda_kd;
            }

            public String getZhaijisong() {
                return zhaijisong;
            }

            public void setZhaijisong(String zhaijisong) {
                this.zhaijisong = zhaijisong;
            }

            public String getZhongtie_ky() {
                return zhongtie_ky;
            }

            public void setZhongtie_ky(String zhongtie_ky) {
                this.zhongtie_ky = zhongtie_ky;
            }

            public String getZhongtie_wl() {
                return zhongtie_wl;
            }

            public void setZhongtie_wl(String zhongtie_wl) {
                this.zhongtie_wl = zhongtie_wl;
            }

            public String getZhongtong_kd() {
                return zhongtong_kd;
            }

            public void setZhongtong_kd(String zhongtong_kd) {
                this.zhongtong_kd = zhongtong_kd;
            }

            public String getZhongtong_ky() {
                return zhongtong_ky;
            }

            public void setZhongtong_ky(String zhongtong_ky) {
                this.zhongtong_ky = zhongtong_ky;
            }

            public String getWanxiang_wl() {
                return wanxiang_wl;
            }

            public void setWanxiang_wl(String wanxiang_wl) {
                this.wanxiang_wl = wanxiang_wl;
            }

            public String getJingdong_kd() {
                return jingdong_kd;
            }

            public void setJingdong_kd(String jingdong_kd) {
                this.jingdong_kd = jingdong_kd;
            }

            /**
             * This is the last field, and toString also ends with it, so a field added after it
             * needs its own entry before the closing brace of that output.
             */
            public String getKuaijie_kd() {
                return kuaijie_kd;
            }

            public void setKuaijie_kd(String kuaijie_kd) {
                this.kuaijie_kd = kuaijie_kd;
            }
        }

        /**
         * One top-level category node. It is static and has only the implicit no-argument
         * constructor, so it can be built without an enclosing instance.
         */
        public static class GoodsCateTreeBean {

            /**
             * id, parent_id and level are Strings, so compare them with equals; == compares
             * references and can fail for equal text.
             */
            private String id;
            private String name;
            private String parent_id;
            private String level;
            private String image;
            /**
             * The child nodes; this is null until setTmenu is called, so check for null before
             * iterating.
             */
            private List<TmenuBean> tmenu;

            public String getId() {
                return id;
            }

            /**
             * tmenu prints through TmenuBean.toString, so each child, along with its sub_menu,
             * appears inside this entry's output.
             */
            @Override
            public String toString() {
                return "GoodsCateTreeBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", parent_id='" + parent_id + '\'' +
                        ", level='" + level + '\'' +
                        ", image='" + image + '\'' +
                        ", tmenu=" + tmenu +
                        '}';
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * This returns the same list object held here, so changes made by the caller show up
             * in this node and in its toString.
             */
            public List<TmenuBean> getTmenu() {
                return tmenu;
            }

            public void setTmenu(List<TmenuBean> tmenu) {
                this.tmenu = tmenu;
            }

            /**
             * A second-level category node with the same id, name, parent_id, level and image
             * fields as GoodsCateTreeBean, but with a sub_menu of unknown element type.
             */
            public static class TmenuBean {

                private String id;
                private String name;
                private String parent_id;
                private String level;
                private String image;
                /**
                 * Because this is declared List<?>, elements read back as Object and must be cast,
                 * and through this reference nothing but null can be added.
                 */
                private List<?> sub_menu;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getParent_id() {
                    return parent_id;
                }

                public void setParent_id(String parent_id) {
                    this.parent_id = parent_id;
                }

                public String getLevel() {
                    return level;
                }

                /**
                 * sub_menu prints through its elements' own toString, so that part of the output
                 * depends on whatever objects the list holds.
                 */
                @Override
                public String toString() {
                    return "TmenuBean{" +
                            "id='" + id + '\'' +
                            ", name='" + name + '\'' +
                            ", parent_id='" + parent_id + '\'' +
                            ", level='" + level + '\'' +
                            ", image='" + image + '\'' +
                            ", sub_menu=" + sub_menu +
                            '}';
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                /**
                 * This returns the stored list itself; callers must cast each element to the type
                 * they expect.
                 */
                public List<?> getSub_menu() {
                    return sub_menu;
                }

                /**
                 * This accepts a list of any element type, so the content of sub_menu is known
                 * only from what the caller passed.
                 */
                public void setSub_menu(List<?> sub_menu) {
                    this.sub_menu = sub_menu;
                }
            }
        }

        /**
         * The only class in this file that implements Serializable, so a single banner can be
         * written with Java serialization, for instance as an Intent extra, while its enclosing
         * DataBean cannot.
         */
        public static class BannerImageNewBean implements Serializable {

            private String id;
            /**
             * img_url and link are raw Strings; nothing checks that either is a valid URL, so
             * empty or malformed text passes through.
             */
            private String img_url;
            private String link;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            /**
             * This lists id, img_url, link and name in that order, each single-quoted. A banner
             * with only img_url set to "a.png" prints BannerImageNewBean{id='null',
             * img_url='a.png', link='null', name='null'}.
             */
            @Override
            public String toString() {
                return "BannerImageNewBean{" +
                        "id='" + id + '\'' +
                        ", img_url='" + img_url + '\'' +
                        ", link='" + link + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
