// Stand-in for the Alipay SDK (com.alipay.sdk.app): billing is not rebuilt. payV2 contacts nothing and answers
// "unpaid" (resultStatus 6001, user cancelled). Not the original library.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Test hook, for test code only: the resultStatus that payV2 answers ("9000" = paid).
     * Defaults to "6001"; a test that sets it must set it back.
     */
    public static volatile String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = nextResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
