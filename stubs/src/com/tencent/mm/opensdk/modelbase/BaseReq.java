// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a request to WeChat. Not the original library.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
