/*
 * Holds the values passed for login and for insurance orders as a mutable, Serializable bean whose
 * fields are all Strings. The three constructors that take arguments fill the subsets needed for
 * plain login (tel and password), for login with key and SMS code, and for an identity lookup
 * (uid, tel, code, name, ID number). The no-argument constructor leaves every field null so that
 * callers can fill it through setters. Each field has a plain getter and setter with no checks, so
 * flags such as is_cert or is_flight_h and amounts such as yh_money stay text, and any parsing is
 * left to the caller. Because the class is Serializable, a whole instance can be put into an
 * Intent or Bundle extra.
 */
package com.zenralix.model;

import java.io.Serializable;

/**
 * 登陆传值用模型
 */

public class UserInfo implements Serializable {
    /**
     * Fixed serial version, so a serialized copy can still be read back after compatible field
     * changes. Changing this value makes previously serialized copies fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6647761653572589997L;
    private String tel;             //登陆手机号
    private String password;        //登陆密码

    private String checksms;        //校验码

    private String platform;        //应用平台，iOS/android
    private String enstr;           //密钥
    private String uid;             //用户编码
    private String name;            //用户的真实姓名
    private String certificate;    //用户的身份证号
    private String bank_num;    //综合账户使用绑定银行卡
    private String nickname;    //昵称
    private String jifen;  //积分

    private String email;           //邮箱
    private String grabId;

    private String birth; //生日
    private String bxId; //订单
    private String sex; //性别

    private String gwc_id;

    private String gwc_num_id;

    /**
     * relation and insured describe the person on the policy. They are stored apart from name and
     * certificate, which by their notes hold the account holder's own identity, so setting one
     * pair never changes the other.
     */
    private String relation;//与被保险人关系
    private String insured;//投保人姓名

    private String bxProductId;
    /**
     * These flags are Strings rather than booleans, so a value may be null, empty or any text.
     * What counts as yes or no is decided by whoever reads them, not by this class.
     */
    private String is_tbbr;  //是否同被保人
    private String is_flight_h;  //是否有航班
    private String flight_h; //航班号
    private String choose_time; //航班日期
    /**
     * The insure_time field is declared further down, below these accessors. Methods may refer to
     * fields declared later in the class, so this order has no effect on behaviour.
     */
    public String getInsure_time() {
        return insure_time;
    }

    public void setInsure_time(String insure_time) {
        this.insure_time = insure_time;
    }

    private String insure_time;  //签收天数

    private String documentType; //证件类型
    private String documentTypeName; //证件名称
    private String xinghao_id; // 设备型号

    public String getYh_money() {
        return yh_money;
    }

    public void setYh_money(String yh_money) {
        this.yh_money = yh_money;
    }

    private String yh_money;  //优惠金额

    public String getBtb_tel() {
        return btb_tel;
    }

    public void setBtb_tel(String btb_tel) {
        this.btb_tel = btb_tel;
    }

    private String btb_tel;

    private String tb_addr;  //投保人地址
    private String tb_addr_jd;  //投保人省市地址
    private String tbbd_addr;  //保单寄送地址
    private String tbbd_addr_jd;  //保单寄送省市地址
    private String is_rekf; //是否绑定人行客服
    private String num_id; // 当前保险的数量

    private String zj_type;   //证件号码 提示
    private String is_cert; //是否绑卡
    private String baofoo_bind; //是否绑储蓄卡
    /**
     * The btb_ group holds the policyholder's email, address, province/city and ID number (per the
     * notes on its fields). It is separate from the account's own tel, email and certificate, so
     * both sets can be carried at once without overwriting each other.
     */
    private String btb_email;
    private String btb_addr; //投保人住所
    private String btb_addr_jd; //投保人住所省市
    private String btb_certificate; //投保人身份证


    public String getBtb_addr() {
        return btb_addr;
    }

    public void setBtb_addr(String btb_addr) {
        this.btb_addr = btb_addr;
    }

    public String getBtb_addr_jd() {
        return btb_addr_jd;
    }

    public void setBtb_addr_jd(String btb_addr_jd) {
        this.btb_addr_jd = btb_addr_jd;
    }

    public String getBtb_certificate() {
        return btb_certificate;
    }

    public void setBtb_certificate(String btb_certificate) {
        this.btb_certificate = btb_certificate;
    }

    public String getBtb_email() {
        return btb_email;
    }

    public void setBtb_email(String btb_email) {
        this.btb_email = btb_email;
    }

    public String getBaofoo_bind() {
        return baofoo_bind;
    }

    public void setBaofoo_bind(String baofoo_bind) {
        this.baofoo_bind = baofoo_bind;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public String getTb_addr_jd() {
        return tb_addr_jd;
    }

    public void setTb_addr_jd(String tb_addr_jd) {
        this.tb_addr_jd = tb_addr_jd;
    }

    public String getTbbd_addr_jd() {
        return tbbd_addr_jd;
    }

    public void setTbbd_addr_jd(String tbbd_addr_jd) {
        this.tbbd_addr_jd = tbbd_addr_jd;
    }

    public String getIs_rekf() {
        return is_rekf;
    }

    public void setIs_rekf(String is_rekf) {
        this.is_rekf = is_rekf;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getZj_type() {
        return zj_type;
    }

    public void setZj_type(String zj_type) {
        this.zj_type = zj_type;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getGwc_num_id() {
        return gwc_num_id;
    }

    public void setGwc_num_id(String gwc_num_id) {
        this.gwc_num_id = gwc_num_id;
    }

    public String getTb_addr() {
        return tb_addr;
    }

    public void setTb_addr(String tb_addr) {
        this.tb_addr = tb_addr;
    }

    public String getGwc_id() {
        return gwc_id;
    }

    public void setGwc_id(String gwc_id) {
        this.gwc_id = gwc_id;
    }

    public String getNum_id() {
        return num_id;
    }

    public void setNum_id(String num_id) {
        this.num_id = num_id;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getInsured() {
        return insured;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBxId() {
        return bxId;
    }

    public void setBxId(String bxId) {
        this.bxId = bxId;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChecksms() {
        return checksms;
    }

    public void setChecksms(String checksms) {
        this.checksms = checksms;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getGrabId() {
        return grabId;
    }

    public void setGrabId(String grabId) {
        this.grabId = grabId;
    }

    public String getEnstr() {
        return enstr;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEnstr(String enstr) {
        this.enstr = enstr;
    }

    /**
     * Plain login form: only tel and password are set, and every other field stays null until a
     * setter is called.
     */
    public UserInfo(String tel, String password) {
        this.tel = tel;
        this.password = password;
    }

    /**
     * Login with key and SMS code. The arguments are tel, password, enstr and checksms in that
     * order, all Strings, so swapping two of them still compiles and silently stores the wrong
     * value.
     */
    public UserInfo(String tel, String password, String enstr, String checksms) {
        this.tel = tel;
        this.password = password;
        this.enstr = enstr;
        this.checksms = checksms;
    }

    //获取用户认证信息
    public UserInfo(String uid, String tel, String checksms, String name, String certificate) {
        // In this form uid comes first, ahead of tel, unlike the other constructors. The five
        // String parameters cannot be told apart by type, so call sites must keep this exact
        // order.
        this.uid = uid;
        this.tel = tel;
        this.checksms = checksms;
        this.name = name;
        this.certificate = certificate;
    }

    /**
     * No-argument form for building the object field by field through setters; every field starts
     * as null.
     */
    public UserInfo() {

    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getBxProductId() {
        return bxProductId;
    }

    public void setBxProductId(String bxProductId) {
        this.bxProductId = bxProductId;
    }

    public String getIs_tbbr() {
        return is_tbbr;
    }

    public void setIs_tbbr(String is_tbbr) {
        this.is_tbbr = is_tbbr;
    }

    public String getIs_flight_h() {
        return is_flight_h;
    }

    public void setIs_flight_h(String is_flight_h) {
        this.is_flight_h = is_flight_h;
    }

    public String getChoose_time() {
        return choose_time;
    }

    public void setChoose_time(String choose_time) {
        this.choose_time = choose_time;
    }

    public String getFlight_h() {
        return flight_h;
    }

    public void setFlight_h(String flight_h) {
        this.flight_h = flight_h;
    }

    public String getXinghao_id() {
        return xinghao_id;
    }

    public void setXinghao_id(String xinghao_id) {
        this.xinghao_id = xinghao_id;
    }

    public String getTbbd_addr() {
        return tbbd_addr;
    }

    public void setTbbd_addr(String tbbd_addr) {
        this.tbbd_addr = tbbd_addr;
    }
}
