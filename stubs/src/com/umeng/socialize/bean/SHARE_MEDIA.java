// Stand-in for the Umeng share SDK (com.umeng.socialize): share platforms. Not the original library.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
