/*
 * Holds a set of independent String fields, each with a getter and a setter and no validation or
 * derived values. Fields whose names suggest numbers, such as bz_money and buy_num, are still
 * Strings, so any parsing happens in callers. Every field starts null. Unlike
 * IntentDataDetailWritePolicy, this class does not implement Serializable.
 */
package com.zenralix.model;

public class Option {

    private String sex;
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFujia() {
        return fujia;
    }

    public void setFujia(String fujia) {
        this.fujia = fujia;
    }

    private String fujia;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    private String birthday;

    public String getBz_money() {
        return bz_money;
    }

    public void setBz_money(String bz_money) {
        this.bz_money = bz_money;
    }

    /**
     * This is stored as text with no number format enforced, so empty or non-numeric values pass
     * through unchanged.
     */
    private String bz_money;

    public String getExpand_choose_0() {
        return expand_choose_0;
    }

    public void setExpand_choose_0(String expand_choose_0) {
        this.expand_choose_0 = expand_choose_0;
    }

    public String getExpand_choose_1() {
        return expand_choose_1;
    }

    public void setExpand_choose_1(String expand_choose_1) {
        this.expand_choose_1 = expand_choose_1;
    }

    private String expand_choose_0;
    private String expand_choose_1;
    public String getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    public String getBz_type() {
        return bz_type;
    }

    public void setBz_type(String bz_type) {
        this.bz_type = bz_type;
    }

    private String plan_type;

    private String bz_type;

    public String getAge_range() {
        return age_range;
    }

    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }

    private String age_range;
    private String bz_day;

    public String getBz_day() {
        return bz_day;
    }

    public void setBz_day(String bz_day) {
        this.bz_day = bz_day;
    }




    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    /**
     * buy_num is a String here, while IntentDataDetailWritePolicy keeps buyNumber as an int
     * defaulting to 1, so moving a value between them needs a parse and a choice for null.
     */
    private String buy_num;
}
