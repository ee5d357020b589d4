/*
 * Holds string constants: three app identifiers and one secret, key names for cached advertisement
 * data and its cache time, key names for stored user fields, and a first-start flag key.
 */
package com.zenralix.api;

/**
 * 常量
 */
public class UserConstants {

    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String SINA_WB_APPKEY = "YOUR_SINA_WB_APPKEY";
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_SERCET = "YOUR_WX_SECRET";
    public static final String IsAdvertisementCache = "IsAdvertisementCache";
    public static final String IsAdvertisementJsonCache = "AdvertisementCache";
    public static final String IsAdvertisementJsonCacheTime = "IsAdvertisementCacheTime";
    private static final String USER_DOMAIN = "baseapp_";
    /**
     * Each user key spells out the "baseapp_" prefix literally instead of building it from
     * USER_DOMAIN, so changing USER_DOMAIN leaves these values as they are.
     */
    public static final String USERDATA = "baseapp_userdata";
    public static final String USERDATA_NAME = "baseapp_userdata_name";
    public static final String USERDATA_UID = "baseapp_userdata_uid";
    public static final String USERDATA_UPSW = "baseapp_userdata_password";
    public static final String USERDATA_TYPE = "baseapp_userdata_logintype";
    public static final String USERDATA_AVATAR = "baseapp_userdata_avatar";
    /**
     * The stored key is the string value, whose spelling differs from the constant name. Renaming
     * the constant keeps existing data readable; changing the value does not.
     */
    public static final String KEY_FRITST_START = "KEY_FRIST_START";

}
