/*
 * Carries a third-party sign-in user between screens as a Parcelable. The four-argument
 * constructor builds it; writeToParcel flattens the four Strings, and CREATOR rebuilds an object
 * from them through the Parcel constructor, which must read in the same order.
 */
package com.zenralix.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A third-party (WeChat / QQ) sign-in user, handed to BindPhoneActivity as a Parcelable extra. */
public class OtherLoginUserData implements Parcelable {

    private String userId;
    private String nickName;
    private String headImgUrl;
    private String loginType;

    public OtherLoginUserData(String userId, String nickName, String headImgUrl, String loginType) {
        this.userId = userId;
        this.nickName = nickName;
        this.headImgUrl = headImgUrl;
        this.loginType = loginType;
    }

    /**
     * Reads userId, nickName, headImgUrl and loginType in exactly the order writeToParcel writes
     * them; swapping any two reads would put one value into the other's field.
     */
    protected OtherLoginUserData(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        headImgUrl = in.readString();
        loginType = in.readString();
    }

    /**
     * Android finds this public static final field by its name CREATOR when unparceling, so it
     * cannot be renamed or made non-static.
     */
    public static final Creator<OtherLoginUserData> CREATOR = new Creator<OtherLoginUserData>() {
        @Override
        public OtherLoginUserData createFromParcel(Parcel in) {
            return new OtherLoginUserData(in);
        }

        @Override
        public OtherLoginUserData[] newArray(int size) {
            return new OtherLoginUserData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 marks that the parcel holds no file descriptors, which fits since only Strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back, so a new field
        // must be added at the same position in both.
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(headImgUrl);
        dest.writeString(loginType);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * userId is the only field with a setter; the rest stay as constructed.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getLoginType() {
        return loginType;
    }
}
