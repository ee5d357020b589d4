/*
 * Entry screen that routes the user after checking storage permissions. onCreate reads the
 * first-launch flag into first. If both storage permissions are held, a first launch calls
 * UserDb.changeFirstLauncher and goes straight to WelcomeActivity; otherwise checkFirstIn
 * schedules a 3-second jump to MainActivity. Without the permissions it asks through
 * EasyPermissions, fed by the framework result callback. The granted callback repeats the same
 * branch, and a denial ends the process. The skip button jumps at once and sets isgotoActivity so
 * the pending jump does nothing, and onDestroy drops anything still queued on mHandler.
 */
package com.zenralix.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.home.MainActivity;
import com.zenralix.utils.ScreenUtils;
import com.zenralix.utils.permission.EasyPermissions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener
        , EasyPermissions.PermissionCallbacks {

    private static final String TAG = "StartupActivity";
    private ImageView iv_img, iv_pass;
    private String imgUrl = "", Act_url = "";
    //isgotoActivity判断是否已点击跳过进入MainActivity
    private boolean isgotoActivity = false, first;
    /**
     * Created with no looper argument during activity construction, so it posts to the main
     * thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Activity上面的状态栏
        ScreenUtils.hideStatusBar(this);
        setContentView(R.layout.activity_splash);
        UserDb.saveBabyInfo(getApplicationContext(), false);
        iv_img = (ImageView) findViewById(R.id.activity_start_up_iv);
        iv_pass = (ImageView) findViewById(R.id.activity_start_up_iv_pass);
        findViewById(R.id.activity_start_up_iv_pass).setOnClickListener(this);
        // Read once here and reused by onPermissionsGranted, so both paths take the same branch.
        first = UserDb.isFirstLauncher(getApplicationContext());
        Intent intent = new Intent();
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(SplashActivity.this, perms)) {
            if (first) {
                intent.setClass(SplashActivity.this, WelcomeActivity.class);
                UserDb.changeFirstLauncher(getApplicationContext());
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            } else {
                checkFirstIn();
            }
        } else {
            EasyPermissions.requestPermissions(this, "读写权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！", 0, perms);
        }
    }

    private void getStartUpImg() {
    }

    /**
     * 执行倒计时方法，倒计时结束进入MainActivity
     */
    private void checkFirstIn() {
        final Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        // 执行倒计时
        mHandler
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The skip button may already have started MainActivity and set
                        // isgotoActivity; this check stops a second MainActivity from being
                        // launched when the 3000 ms timer fires.
                        if (!isgotoActivity) {
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 3000);

    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // Forwards the click to VdsAgent before the view id is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.activity_start_up_iv_pass:
                isgotoActivity = true;
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These resume calls to MobclickAgent and JPushInterface are paired with the pause calls
        // in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks means a timer still pending when the activity is destroyed never
        // starts MainActivity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, with this activity as the callback target.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsAllGranted() {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (first) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, WelcomeActivity.class);
            UserDb.changeFirstLauncher(getApplicationContext());
            SplashActivity.this.startActivity(intent);
            SplashActivity.this.finish();
        } else {
            checkFirstIn();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial reported here terminates the process rather than continuing without storage
        // access.
        System.exit(0);
    }
}
