// Stand-in for ShareSDK (cn.sharesdk): the WeChat sign-in platform (client not installed). Not the original library.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
