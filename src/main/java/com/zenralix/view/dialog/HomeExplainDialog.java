/*
 * Shows HTML text in a WebView sized to the full screen width and three quarters of the screen
 * height, and closes when the close button or the outside area is tapped. Text passed to the
 * constructor is rendered when non-null; otherwise the built-in explain string, describing the
 * protection index and its five levels, is rendered.
 */
package com.zenralix.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenralix.R;

public class HomeExplainDialog extends AlertDialog {
    //外部传入的说明内容
    private String scoreText;

    public HomeExplainDialog(Context context, String scoreText) {
        super(context, R.style.GiftGiveRedEnveDialog);
        this.scoreText = scoreText;
    }

    private WebView dialog_home_explain_conetent;

    /**
     * Fallback HTML; the <br> tags supply the line breaks because it is loaded as text/html.
     */
    private String  explain =
            "保障指数是示例平台根据用户投保的保额换算出来的分值，保障指数越高代表宝宝的安全保障越全。<br><br>" +
                    "保障等级共分为5级： <br>1级：保障指数0-49分<br>2级：保障指数50-149分<br>3级：保障指数150-279分<br>4级：保障指数280-319分<br>5级：保障指数320+分<br><br>" +
                    "怎么提高宝宝的保障指数？<br>用户可以在示例平台进行保障升级以提高宝宝的保障指数。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The height below is computed as heightPixels / 4 * 3 with the integer division first,
        // e.g. 1922 px gives 480 * 3 = 1440 px.
        super.onCreate(savedInstanceState);

        //1 获取手机屏幕的宽和高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        //2 找到要展示的布局文件
        View view = getLayoutInflater().inflate(R.layout.dialog_home_explain, null);

        //3 宽度为屏幕宽度, 高度为屏幕高度的3/4
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels / 4 * 3));

        //4 初始化内容
        dialog_home_explain_conetent = (WebView) view.findViewById(R.id.dialog_home_explain_conetent);
        //5 告知WebView 要显示的内容
        //a 让WebView支持JavaScript
        dialog_home_explain_conetent.getSettings().setJavaScriptEnabled(true);
        //b WebView支持弹窗
        dialog_home_explain_conetent.setWebChromeClient(new WebChromeClient());
        //c 不使用Android自带的浏览器打开网页
        dialog_home_explain_conetent.setWebViewClient(new WebViewClient());
        //d 设置显示的内容
        if (scoreText != null) {
            // A null base URL loads the string as plain data; an empty but non-null scoreText
            // still takes this branch and shows a blank page.
            dialog_home_explain_conetent.loadDataWithBaseURL(null,scoreText,"text/html","utf-8",null);
        } else {
            dialog_home_explain_conetent.loadDataWithBaseURL(null, explain, "text/html", "utf-8", null);
        }

        // 6 关闭功能
        view.findViewById(R.id.dialog_home_explain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //点击隐藏
        view.findViewById(R.id.out_side).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
