// Stand-in for ShareSDK (cn.sharesdk): the QQ sign-in platform (client not installed). Not the original library.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
