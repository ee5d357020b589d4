// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): WeChat's answer to a request. Not the original library.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
