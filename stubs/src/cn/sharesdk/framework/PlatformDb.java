// Stand-in for ShareSDK (cn.sharesdk): the signed-in user's data of a platform; empty (all null), since no sign-in
// succeeds here. Not the original library.
package cn.sharesdk.framework;

public class PlatformDb {

    public String get(String key) {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
