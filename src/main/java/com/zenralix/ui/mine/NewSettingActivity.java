/*
 * A settings screen: one click handler routes each row to its own screen, and the logout button
 * wipes web and local session state before closing. The info, address and feedback rows start
 * their screens with no extras. The about and help rows start a screen that carries a title and a
 * page address under the keys "title_name" and "link". Logout clears WebView cookies and web
 * storage, clears the stored user data and resets the first-launch flag. It then signs out of the
 * customer-service chat client if that client reports a previous login, and finishes the activity.
 */
package com.zenralix.ui.mine;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.shopping.ManageGoodsAddressActivity;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.ToastUtils;
import com.hyphenate.chat.ChatClient;

public class NewSettingActivity extends BaseActivity {

    @BindView(R.id.personal_info_tv_address)
    TextView mTvAddress;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_new;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarWhiteBg(this, false);
        setTitle("设置");
    }

    @Override
    protected void initData() {

    }


    /**
     * One handler serves six view ids; the shared Intent built above is used only by the feedback,
     * about and help branches, which set its target with setClass.
     */
    @OnClick({R.id.personal_info_rl_info, R.id.personal_info_rl_address, R.id.fragment_mine_rl_feedback, R.id.setting_btn_LogOut, R.id.fragment_mine_rl_about, R.id.fragment_mine_rl_help})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.personal_info_rl_info://基本信息
                startActivity(new Intent(this, SettingInfoActivity.class));
                break;
            case R.id.personal_info_rl_address://管理收货地址
                startActivity(new Intent(this, ManageGoodsAddressActivity.class));
                break;
            case R.id.fragment_mine_rl_feedback://意见反馈
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_rl_about://关于我们
                intent.setClass(this, AboutActivity.class);
                // The help branch below sends the same two extra keys, so both target screens
                // receive a title plus a "link" address.
                intent.putExtra("title_name", "关于我们");
                String url = "http://m.shop.example/ucenter/aboutUs?platform=2";
                intent.putExtra("link", url);
                startActivity(intent);
                break;
            case R.id.fragment_mine_rl_help://帮助
                intent.setClass(this, HelpActivity.class);
                intent.putExtra("title_name", "帮助");
                String url1 = "http://m.shop.example/ucenter/help?platform=2";
                intent.putExtra("link", url1);
                startActivity(intent);
                break;
            case R.id.setting_btn_LogOut:
                //Cookie清除
                CookieSyncManager.createInstance(getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
                // Also drops WebView storage such as localStorage for every origin, so pages
                // opened after the next login start without the old session's data.
                WebStorage.getInstance().deleteAllData();
                UserDb.clearDara(getApplicationContext());
                //退出登录后 重置首次启动标记
                UserDb.changeFirstLauncher(getApplicationContext());
                ToastUtils.showShort("已退出登录");
                //退出环信客服
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }
                finish();
                break;

        }
    }


}
