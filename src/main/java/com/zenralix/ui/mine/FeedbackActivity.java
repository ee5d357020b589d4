/*
 * Collects free-text feedback and posts it, together with the stored access token, to the feedback
 * endpoint. A tap on the commit button, wired through ButterKnife, sends the text only when its
 * trimmed length is at least ten characters. On status 1000 the screen thanks the user and closes;
 * any other status shows the server's message.
 */
package com.zenralix.ui.mine;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.RequestCallback;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */

public class FeedbackActivity extends BaseActivity {
    /**
     * ButterKnife fills this field by view id, which is why it is package-visible rather than
     * private.
     */
    @BindView(R.id.activity_mine_edt_feedback)
    EditText mEdtFeedback;
    private static final String TAG_TYPE = "FeedbackActivity";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.activity_mine_btn_commit)
    public void onViewClicked() {
        // Length is measured after trimming: "  hello  " counts as 5 and is rejected, while
        // exactly 10 characters are accepted. The same trimmed text is what gets sent.
        if (mEdtFeedback.getText().toString().trim().length() >= 10) {
            commit(mEdtFeedback.getText().toString().trim());
        } else {
            ToastUtils.showShort("请输入不少于10个字");
        }
    }

    private void commit(String msg) {

        Map<String, String> paramsMap = new HashMap<>();
        // Exceptions raised while building the request are only printed; the user sees no message.
        try {
            paramsMap.put("access_token", UserDb.getUserEnstr(this));
            paramsMap.put("platform", "2");
            paramsMap.put("msg", msg);
            OkGo.<String>post("https://api.service.example/Api/V1_2/feedback/index")
                    .tag(TAG_TYPE)
                    .params(paramsMap)
                    .isMultipart(true) // 强制使用multipart/form-data表单传递数据
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                // A missing status reads as 0 and falls into the default branch.
                                int status = obj.optInt("status");
                                switch (status) {
                                    case 1000://意见提交成功
                                        ToastUtils.showShort("您的宝贵意见提交成功");
                                        // Closes the screen only after the server confirms
                                        // receipt.
                                        finish();
                                        break;
                                    default: //发生各种错误
                                        // If data is missing, getJSONObject throws JSONException
                                        // and the generic failure toast is shown instead.
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("提交失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
