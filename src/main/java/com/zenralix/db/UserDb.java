/*
 * Wraps one private SharedPreferences file with static getters and setters for credentials, the
 * signed-in user's profile fields, payment and order flags, and app-level markers such as first
 * launch and the last update reminder. Every method opens the same file by name, so they share one
 * key space and one method's writes are visible to all the others. String getters return "" for
 * absent keys, except getLoginType, which returns "0". Login state is not stored separately; it is
 * derived from whether the enstr value is non-empty.
 */
package com.zenralix.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenralix.model.UserInfo;

public abstract class UserDb {

    /**
     * Name of the preferences file opened by every method; the mode 0 passed with it is
     * Context.MODE_PRIVATE.
     */
    public static final String DB_NAME = "user_db";
    private static final String MY_COMPANY_NAME = "cnxmytkj";
    /**
     * 是否是第一次使用
     */
    private static final String KEY_IS_FIRST_LAUNCHER = "key_first_launcher_app";
    private static final String KEY_REMEMBER_PWD = "key_rem_pwd";
    private static final String KEY_USER_NAME = "key_user_name";
    private static final String KEY_PASSWORD = "key_password";
    /**
     * 验证码
     */
    private static final String KEY_VERCODE = "vercode";
    /***
     * 用户信息
     */
    private static final String KEY_USER_INFO = "user_info";
    /***
     * 用户ID
     */
    private static final String KEY_USER_ID = "userId";
    /**
     * 用户电话
     */
    private static final String KEY_USER_TEL = "userTel";
    /**
     * 用户邮箱
     */
    private static final String KEY_USER_EMAIL = "userEmail";
    /**
     * 证件类型
     */
    private static final String KEY_USER_ZJ_TYPE = "userZJType";
    /*** 证件类型名字*/
    private static final String KEY_USER_ZJ_TYPE_NAME = "userZJTypeName";
    /**
     * 证件号
     */
    private static final String KEY_USER_CERTIFICATE = "userCertificate";
    /**
     * 性别
     */
    private static final String KEY_USER_SEX = "userSex";
    /**
     * 出生日期
     */
    private static final String KEY_USER_BIRTH = "userBirth";
    /**
     * 加密串
     */
    private static final String KEY_USER_ENSTR = "enstr";
    /**
     * 宝付绑定
     */
    private static final String KEY_USER_BAOFU = "baofooBind";
    /*** 上次的更新提示日期*/
    private static final String KEY_UPDATE_REMIND_DAY = "update_remind_day";
    /*** 保险储存uid,name，type,head_image*/
    private static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_MINE_HEAD_IMAGE = "mine_head_image";
    public static final String KEY_MINE_NAME_OR_TEL = "mine_name_or_tel";
    public static final String KEY_ORDER_NUM = "num_id";
    /**
     * Despite the KEY_ prefix, this field and KEY_GIFT_ORDER_NUM hold order number values, not
     * preference keys. They live only in this process's memory, start as "", and are lost when the
     * process ends.
     */
    public static String KEY_MEMBER_ORDER_NUM = "";
    public static String KEY_GIFT_ORDER_NUM = "";
    public static final String KRY_ISMEMBER = "IsMember";
    public static final String KRY_ISGIFT = "IsGift";

    /*** 宝宝保险有没有以购买*/
    private static final String KEY_CAR_HAS_BUIED = "has_buied_car_ins";

    /**
     * 宝宝保险有没有以购买
     */
    public static void saveBabyInfo(Context context, boolean remind) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // apply updates the in-memory map at once and writes to disk asynchronously.
        sp.edit().putBoolean(KEY_CAR_HAS_BUIED, remind).apply();
    }

    /*** 获取宝宝保险有没有以购买*/
    public static boolean getBabyInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // Returns false when the flag was never saved or after clearDara.
        boolean remind = sp.getBoolean(KEY_CAR_HAS_BUIED, false);
        return remind;
    }

    /***
     * 保存客服链接
     */
    public static final void save(Context context, String kfUrl) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here; most other setters use the asynchronous apply.
        sp.edit().putString("kfUrl", kfUrl).commit();
    }

    public static final void saveJfUrl(Context context, String jfUrl) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // Same synchronous commit as save, stored under its own literal key.
        sp.edit().putString("jfUrl", jfUrl).commit();
    }

    /***
     * 保存用户名
     */
    public static final void saveUserName(Context context, String userName) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // Uses the same key that saveUserInfo and setCertificateInfo use for the profile name, so
        // whichever call runs last wins.
        sp.edit().putString(KEY_USER_NAME, userName).apply();
    }

    /*** 保存银行卡号*/
    public static final void saveBankNum(Context context, String bankNum) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // The literal "bank_num" must match the key read in getBankNum exactly.
        sp.edit().putString("bank_num", bankNum).apply();
    }

    /***
     * 保存用户密码
     */
    public static final void savePassword(Context context, String pwd) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // The flag and the password go through two separate editors, each applied on its own, so
        // they are not written as one atomic change.
        sp.edit().putBoolean(KEY_REMEMBER_PWD, true).apply();
        sp.edit().putString(KEY_PASSWORD, pwd).apply();
    }

    /***
     * 取消保存用户名
     */
    public static final void cancelSaveUserName(Context context) {

        // context.MODE_PRIVATE is the static constant reached through an instance. It equals the 0
        // used elsewhere, so this opens the same file as every other method.
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,
                context.MODE_PRIVATE);
        // Removing the name also makes getCeriState false, because the profile name is stored
        // under this same key.
        sp.edit().remove(KEY_USER_NAME).apply();
    }

    /***
     * 取消保存用户密码
     */
    public static final void cancelSavePwd(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_REMEMBER_PWD, false).apply();
        // After this runs, isRemPwdFromDb returns false and getPassword returns "".
        sp.edit().remove(KEY_PASSWORD).apply();
    }

    /***
     * 改变第一次启动标识
     */
    public static final void changeFirstLauncher(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME,
                context.MODE_PRIVATE);
        // This only ever sets false. isFirstLauncher reads true until this runs, and clearDara
        // keeps the value across logout.
        sp.edit().putBoolean(KEY_IS_FIRST_LAUNCHER, false).apply();
    }

    /***
     * 获取用户名
     */
    public static final String getUserNameFromDb(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);

        // Reads the same key as getUserName, so the two methods always return the same value.
        return sp.getString(KEY_USER_NAME, "");

    }

    /***
     * 获取密码
     */
    public static final String getPassword(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);

        return sp.getString(KEY_PASSWORD, "");

    }

    /***
     * 是否是第一次进入
     */
    public static final boolean isFirstLauncher(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);

        boolean isLauncher = sp.getBoolean(KEY_IS_FIRST_LAUNCHER, true);

        return isLauncher;
    }

    /***
     * 是否记住用户密码
     */
    public static final boolean isRemPwdFromDb(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // Defaults to true, so before savePassword or cancelSavePwd has run this reports true
        // while getPassword still returns "". clearDara also brings it back to this default.
        boolean isRemPwd = sp.getBoolean(KEY_REMEMBER_PWD, true);

        return isRemPwd;
    }

    /***
     * 保存验证码
     */
    public static final void saveVercode(Context context, String vercode) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit().putString(KEY_VERCODE, vercode).apply();

    }

    /***
     * 获取验证码
     */
    public static final String getVercode(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);

        return sp.getString(KEY_VERCODE, "");
    }

    /**
     * 移除验证码
     */
    public static final void removeVercode(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // Removes only the code; getVercode then returns "".
        sp.edit().remove(KEY_VERCODE).apply();
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, UserInfo user) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // All ten fields go into one editor with one apply, so they are stored together. Under the
        // SharedPreferences contract, passing null to putString removes that key, so its getter
        // then returns "". The JSON overload of saveUserInfo stores a separate key and does not
        // touch these fields.
        sp.edit()
                .putString(KEY_USER_ID, user.getUid())
                .putString(KEY_USER_NAME, user.getName())
                .putString(KEY_USER_TEL, user.getTel())
                .putString(KEY_USER_ZJ_TYPE, user.getDocumentType())
                .putString(KEY_USER_ZJ_TYPE_NAME, user.getDocumentTypeName())
                .putString(KEY_USER_CERTIFICATE, user.getCertificate())
                .putString(KEY_USER_SEX, user.getSex())
                .putString(KEY_USER_BIRTH, user.getBirth())
                .putString(KEY_USER_EMAIL, user.getEmail())
                .putString(KEY_USER_BAOFU, user.getBaofoo_bind())
                .apply();

    }
    /**
     * 设置证件信息
     */
    public static void setCertificateInfo(Context context,UserInfo user){

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_USER_NAME, user.getName())
                .putString(KEY_USER_CERTIFICATE, user.getCertificate())
                .apply();
    }

    public static void setBaofoo(Context context, String baofoo_bind) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_USER_BAOFU, baofoo_bind)
                .apply();
    }

    /**
     * 保存用户ID
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_USER_ID, userId)
                .apply();
    }

    /**
     * 获取用户ID
     */
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_ID, "");
    }

    /**
     * 获取用户名称
     */
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_NAME, "");
    }


    /**
     * 获取用户电话
     */
    public static String getUserTel(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_TEL, "");
    }

    /**
     * 获取用户邮箱
     */
    public static String getUserEmail(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_EMAIL, "");
    }

    /**
     * 获取证件类型
     */
    public static String getUserZJType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_ZJ_TYPE, "");
    }

    /*** 获取证件类型名称*/
    public static String getUserZJTypeName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_ZJ_TYPE_NAME, "");
    }
    /**
     * 获取证件号
     */
    public static String getUserCertificate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_CERTIFICATE, "");
    }

    /**
     * 获取用户性别
     */
    public static String getUserSex(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_SEX, "");
    }

    /**
     * 获取用户出生日期
     */
    public static String getUserBirth(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_BIRTH, "");

    }

    /*** 获取用户的银行卡号*/
    public static String getBankNum(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString("bank_num", "");
    }

    /**
     * 获取宝付识别码
     */
    public static String getBaofu(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_BAOFU, "");
    }

    /**
     * 获取登录状态
     *
     * @param context
     * @return 加密串是否存在
     */
    public static boolean getLoginState(Context context) {

        // The user counts as logged in when the enstr value is non-empty. Saving a non-empty
        // string turns this on; saving an empty string, or calling clearDara, turns it off.
        return !TextUtils.isEmpty(getUserEnstr(context));
    }

    /**
     * 获取证件状态
     *
     * @param context
     * @return 用户名称和证件号是否都存在
     */
    public static boolean getCeriState(Context context) {
        // Example: if a name was saved but no certificate, the certificate reads "", so this
        // returns false.
        return !TextUtils.isEmpty(getUserName(context)) && !TextUtils.isEmpty(getUserCertificate(context));
    }

    /**
     * 保存用户电话
     */
    public static void saveUserTel(Context context, String tel) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_USER_TEL, tel)
                .apply();
    }

    /**
     * 保存用户加密串
     */
    public static void saveUserEnstr(Context context, String enstr) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_USER_ENSTR, enstr)
                .apply();
    }

    /**
     * 获取用户加密串
     */
    public static String getUserEnstr(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_ENSTR, "");
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, String userInfoJson) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_USER_INFO, userInfoJson)
                .apply();

    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getString(KEY_USER_INFO, "");
    }


    /*** 保存是否购买保险*/
    public static void saveHasBuyCarIns(Context context) {

        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putBoolean(KEY_CAR_HAS_BUIED, true)
                .apply();

    }

    /*** 获取是否已经购买保险*/
    public static boolean getHasBuyCarIns(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        return sp.getBoolean(KEY_CAR_HAS_BUIED, false);
    }

    /**
     * 保存更新提示日期
     */
    public static void saveUpdateRemindDay(Context context, String remindDate) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_UPDATE_REMIND_DAY, remindDate)
                .apply();
    }

    /*** 获取上次的更新提示日期*/
    public static String getUpdateRemindDay(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // The remind day is carried across clearDara, so a date saved before logout is still
        // returned after it.
        return sp.getString(KEY_UPDATE_REMIND_DAY, "");
    }

    public static void saveLoginType(Context context, String login_type) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_LOGIN_TYPE, login_type)
                .apply();
    }

    public static String getLoginType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // Defaults to "0" rather than "", so an absent login type, including right after
        // clearDara, reads as "0".
        String lg_type = sp.getString(KEY_LOGIN_TYPE, "0");
        return lg_type;
    }
    //share 保存个人信息昵称/电话
    public static void saveMineNameOrTel(Context context, String name_or_tel) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_MINE_NAME_OR_TEL, name_or_tel)
                .apply();
    }

    public static void removeMineNameOrTel(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit().remove(KEY_MINE_NAME_OR_TEL).apply();
    }

    public static String getMineNameOrTel(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        String lg_type = sp.getString(KEY_MINE_NAME_OR_TEL, "");
        return lg_type;
    }

    public static void saveMineHeadImage(Context context, String head_image) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_MINE_HEAD_IMAGE, head_image)
                .apply();
    }

    public static void removeMineHeadImage(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit().remove(KEY_MINE_HEAD_IMAGE).apply();
    }

    public static String getMineHeadImage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        String lg_type = sp.getString(KEY_MINE_HEAD_IMAGE, "");
        return lg_type;
    }

    /**
     * 用户退出清除数据
     */
    public static void clearDara(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        // Both values are read before the clear, because the clear would otherwise remove them.
        boolean isFirst = sp.getBoolean(KEY_IS_FIRST_LAUNCHER, true);
        String remindDay = sp.getString(KEY_UPDATE_REMIND_DAY, "");
        SharedPreferences.Editor editor = sp.edit();
        // Editor.clear takes effect before any puts on the same editor, whatever the call order.
        // The two values put back below therefore survive, while every other key is removed,
        // including credentials, profile fields, enstr, order number and pay flags.
        editor.clear();
        // If the flag was never stored, the default true read above is now written explicitly,
        // which reads the same as an absent key.
        editor.putBoolean(KEY_IS_FIRST_LAUNCHER, isFirst);
        editor.putString(KEY_UPDATE_REMIND_DAY, remindDay);
        editor.apply();

    }

    public static void saveOrderNum(Context context, String num_id) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        sp.edit()
                .putString(KEY_ORDER_NUM, num_id)
                .apply();
    }

    public static String getOrderNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB_NAME, 0);
        String lg_type = sp.getString(KEY_ORDER_NUM, "");
        return lg_type;
    }


    //保存会员信息
    public static void saveMemberOrderNum(Context context,String num_id){
        // Only assigns the static field and never touches SharedPreferences, so clearDara does not
        // reset it and a process restart returns it to "".
        KEY_MEMBER_ORDER_NUM = num_id;
    }

    //获取会员信息
    public static String getMemberOrderNum(Context context){
        return KEY_MEMBER_ORDER_NUM;
    }

    //保存礼品订单号
    public static void saveGiftOrderNum(Context context,String order_num){
        // Stored in memory the same way as saveMemberOrderNum: shared across the process and never
        // written to disk.
        KEY_GIFT_ORDER_NUM = order_num;
    }

    public static String getGiftOrderNum(Context context){
        return KEY_GIFT_ORDER_NUM;
    }


    //保存是否是礼品订单
    public static void saveIsGift(Context context,Boolean IsGift){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        // IsGift is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed for putBoolean; the same applies to every Boolean setter below.
        sp.edit().putBoolean(KRY_ISGIFT,IsGift).apply();
    }

    public static boolean getIsGift(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        return sp.getBoolean(KRY_ISGIFT,false);
    }


    //保存是否是会员订单
    public static void saveIsMember(Context context,Boolean IsMember){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        sp.edit().putBoolean(KRY_ISMEMBER,IsMember).apply();
    }

    //获取会员订单
    public static boolean getIsMember(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        return sp.getBoolean(KRY_ISMEMBER,false);
    }

    /* 保存微信支付的类型####################   START            ***********************************/
    public static final String WEIXIN_PAY_MINESHOPPING = "minshopping";
    public static final String WEIXIN_PAY_ADVISORY = "IsAdvisory";
    public static final String WEIXIN_PAY_PRI = "IsPri";
    /**
     * These four constants are the preference keys for the payment-type flags, and each save/get
     * pair below uses exactly one of them. The parameter named IsMember in those setters does not
     * select the key.
     */
    public static final String WEIXIN_PAY_SHOPPING = "IsShopping";

    public static void saveIsShop_Weix(Context context,Boolean IsMember){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        // Writes the shopping flag, whatever the parameter name says.
        sp.edit().putBoolean(WEIXIN_PAY_SHOPPING,IsMember).apply();
    }

    public static boolean getIsShop_Weix(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        return sp.getBoolean(WEIXIN_PAY_SHOPPING,false);
    }

    public static void saveIsPri_Weix(Context context,Boolean IsMember){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        sp.edit().putBoolean(WEIXIN_PAY_PRI,IsMember).apply();
    }

    public static boolean getIsPri_Weix(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        return sp.getBoolean(WEIXIN_PAY_PRI,false);
    }

    public static void saveIsAdvisory_Weix(Context context,Boolean IsMember){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        sp.edit().putBoolean(WEIXIN_PAY_ADVISORY,IsMember).apply();
    }

    public static boolean getIsAdvisory_Weix(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        return sp.getBoolean(WEIXIN_PAY_ADVISORY,false);
    }

    public static void saveIsMinshop_Weix(Context context,Boolean IsMember){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        sp.edit().putBoolean(WEIXIN_PAY_MINESHOPPING,IsMember).apply();
    }

    public static boolean getIsMinshop_Weix(Context context){
        SharedPreferences sp = context.getSharedPreferences(DB_NAME,0);
        // Returns false when the flag was never saved or after clearDara.
        return sp.getBoolean(WEIXIN_PAY_MINESHOPPING,false);
    }
    /*保存微信支付的类型######################  END      ************************************/


}
