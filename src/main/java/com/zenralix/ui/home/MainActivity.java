/*
 * Hosts the app's five-tab home screen and checks once at startup whether a newer app build should
 * be installed. Tab changes arrive from taps, from EventBus events and from new intents; each path
 * sets index, swaps the visible fragment with setTabSelect and repaints the tab bar with
 * changeIconType. The version check posts the installed version code and, on a usable link, shows
 * a blocking dialog that leads through a storage-permission check to UpdateService. The back key
 * is either forwarded to the current fragment or needs two presses to close the activity.
 */
package com.zenralix.ui.home;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.download.UpdateService;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.AppUtils;
import com.zenralix.utils.Event;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.permission.EasyPermissions;
import com.zenralix.view.dialog.DownloadDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Tag attached to the version request in OkGo, identifying that call among other network
     * requests.
     */
    private static final String TAG_TYPE_KEY = "mainactivity_version";
    /**
     * Tab whose icon and text are drawn as selected; changeIconType moves the highlight from this
     * slot to index and then catches it up.
     */
    private int currentTabIndex = 0;
    private Fragment Fragment1, Fragment2, Fragment3, Fragment4, Fragment5;
    private ImageView[] imagebuttons;
    private TextView[] textviews;

    /**
     * Tab requested by the latest tap, event or intent; it stays unchanged when a switch finds no
     * matching case.
     */
    private int index;
    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always land
     * in the toast branch.
     */
    private long exitTime = 0;
    /**
     * Written by the version callback and read later by downLoadNewApp, so it must be set before
     * the user can confirm the dialog.
     */
    private String downloadUrl = "";
    private int is_clear;
    /**
     * Fragment most recently shown by setTabSelect, checked by onKeyDown to decide where the back
     * key goes.
     */
    private Fragment fg;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Level NONE suppresses Logger output, so the Logger calls in the version callback print
        // nothing.
        Logger.init().setLogLevel(LogLevel.NONE);
        // Registration must precede any posted MainItemChangeEvent; onDestroy removes it so the
        // bus keeps no reference to a destroyed activity.
        EventBus.getDefault().register(this);
        initIconType();
        setTabSelect(0);
    }

    @Override
    protected void initData() {
        checkVersionCode();
    }

    private void initIconType() {
        imagebuttons = new ImageView[5];
        imagebuttons[0] = (ImageView) findViewById(R.id.mian_tab_img_1);
        imagebuttons[1] = (ImageView) findViewById(R.id.mian_tab_img_2);
        imagebuttons[2] = (ImageView) findViewById(R.id.mian_tab_img_3);
        imagebuttons[3] = (ImageView) findViewById(R.id.mian_tab_img_4);
        imagebuttons[4] = (ImageView) findViewById(R.id.mian_tab_img_5);

        textviews = new TextView[5];
        // Tab 0 is highlighted by hand here because currentTabIndex starts at 0 and
        // setTabSelect(0) only swaps fragments.
        imagebuttons[0].setSelected(true);
        textviews[0] = (TextView) findViewById(R.id.mian_tab_tv_1);
        textviews[1] = (TextView) findViewById(R.id.mian_tab_tv_2);
        textviews[2] = (TextView) findViewById(R.id.mian_tab_tv_3);
        textviews[3] = (TextView) findViewById(R.id.mian_tab_tv_4);
        textviews[4] = (TextView) findViewById(R.id.mian_tab_tv_5);
        textviews[0].setTextColor(0xFFF1C143);
    }

    /**
     * An unmatched view id leaves index equal to currentTabIndex, so changeIconType just redraws
     * the same tab.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.mian_tab_rl_1:
                index = 0;
                setTabSelect(0);
                break;
            case R.id.mian_tab_rl_2:
                index = 1;
                setTabSelect(1);
                break;
            case R.id.mian_tab_rl_3:
                index = 2;
                setTabSelect(2);
                break;
            case R.id.mian_tab_rl_4:
                index = 3;
                setTabSelect(3);
                break;
            case R.id.mian_tab_rl_5:
                index = 4;
                setTabSelect(4);
                break;
            default:
                break;
        }
        changeIconType();
    }

    // change button image and text color
    private void changeIconType() {
        // Deselect before select: when index equals currentTabIndex the second call re-selects the
        // same icon, leaving it highlighted.
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[index].setSelected(true);
        textviews[currentTabIndex].setTextColor(0xFF666666);
        textviews[index].setTextColor(0xFFF1C143);
        currentTabIndex = index;

    }

    /**
     * Looking fragments up by tag reuses instances the FragmentManager already holds instead of
     * adding duplicates. Tabs 0 and 4 pass false to the status-bar helper; the others pass true.
     * An item outside 0 to 4 commits an empty transaction.
     */
    public void setTabSelect(int item) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (item) {
            case 0:
                StatusBarUtil.StatusBarWhiteBg(this,false);
                Fragment1 = fm.findFragmentByTag("TAG1");
                // All non-null tab fragments are hidden before the chosen one is added or shown,
                // so only one stays visible in the container.
                hideTab(transaction);
                if (Fragment1 == null) {
                    Fragment1 = new FragmentHome();
                    transaction.add(R.id.fragment_container, Fragment1, "TAG1");
                } else {
                    transaction.show(Fragment1);
                }
                RecordCurrentFragment(Fragment1);
                break;
            case 1:

                StatusBarUtil.StatusBarWhiteBg(this,true);
                Fragment2 = fm.findFragmentByTag("TAG2");
                hideTab(transaction);
                if (Fragment2 == null) {
                    Fragment2 = new FragmentWenda();
                    transaction.add(R.id.fragment_container, Fragment2, "TAG2");
                } else {
                    transaction.show(Fragment2);
                }
                RecordCurrentFragment(Fragment2);
                break;
            case 2:
                // Posted on every switch to tab 2, including repeat selections, before the
                // fragment is shown.
                Event.BigClassStateItemChangeEvent event = new Event.BigClassStateItemChangeEvent();
                EventBus.getDefault().post(event);

                StatusBarUtil.StatusBarWhiteBg(this,true);
                Fragment3 = fm.findFragmentByTag("TAG3");
                hideTab(transaction);
                if (Fragment3 == null) {
                    Fragment3 = new FragmentNewBigClass();
                    transaction.add(R.id.fragment_container, Fragment3, "TAG3");
                } else {
                    transaction.show(Fragment3);
                }
                RecordCurrentFragment(Fragment3);
                break;
            case 3:
                StatusBarUtil.StatusBarWhiteBg(this,true);
                Fragment4 = fm.findFragmentByTag("TAG4");
                hideTab(transaction);
                if (Fragment4 == null) {
                    Fragment4 = new FragmentActivity();
                    transaction.add(R.id.fragment_container, Fragment4, "TAG4");
                } else {
                    transaction.show(Fragment4);
                }
                RecordCurrentFragment(Fragment4);
                break;
            case 4:

                StatusBarUtil.StatusBarWhiteBg(this,false);
                Fragment5 = fm.findFragmentByTag("TAG5");
                hideTab(transaction);
                if (Fragment5 == null) {
                    Fragment5 = new NewFragmentMine();
                    transaction.add(R.id.fragment_container, Fragment5, "TAG5");
                } else {
                    transaction.show(Fragment5);
                }
                RecordCurrentFragment(Fragment5);
                break;
            default:
                break;
        }
        // Adds, hides and shows are queued on one transaction and applied together by this single
        // commit.
        transaction.commit();
    }

    private void RecordCurrentFragment(Fragment fr) {
        this.fg = fr;
    }

    private void hideTab(FragmentTransaction transaction) {
        if (Fragment1 != null)
            transaction.hide(Fragment1);
        if (Fragment2 != null)
            transaction.hide(Fragment2);
        if (Fragment3 != null)
            transaction.hide(Fragment3);
        if (Fragment4 != null)
            transaction.hide(Fragment4);
        if (Fragment5 != null)
            transaction.hide(Fragment5);
    }


    @Subscribe
    public void onMainItemChangeEvent(Event.MainItemChangeEvent event) {
        // Position must be 0 to 4; for example position 5 would index past the five-element arrays
        // inside changeIconType. The icons are updated before the fragment swap here, the reverse
        // of onTabClicked.
        int position = event.position;
        index = position;
        changeIconType();
        setTabSelect(position);
        // Switching to tab 1 this way also tells listeners to reset their product item to position
        // 0.
        if (position == 1) {
            Event.ProductItemChangeEvent productItemChangeEvent = new Event.ProductItemChangeEvent(0);
            EventBus.getDefault().post(productItemChangeEvent);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // Analytics hook, called ahead of the normal handling.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Only four keys are mapped: jump_member opens tab 2, jump_mine opens tab 4, and tab 3
        // cannot be reached this way. An unknown value leaves index unchanged, so changeIconType
        // redraws the current tab.
        String jumpType = intent.getStringExtra("jump_home_key");
        if (!TextUtils.isEmpty(jumpType)) {
            switch (jumpType) {
                case "jump_home":
                    index = 0;
                    setTabSelect(0);
                    break;
                case "jump_product":
                    index = 1;
                    setTabSelect(1);
                    break;
                case "jump_member":
                    index = 2;
                    setTabSelect(2);
                    break;
                case "jump_mine":
                    index = 4;
                    setTabSelect(4);
                    break;
                default:
            }
            changeIconType();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean issBack;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the current fragment is a FragmentMember, the back key is passed to it and
            // reported as consumed, so the activity never closes from here.
            if (fg instanceof FragmentMember) {    //判断当前的fragment
                ((FragmentMember) fg).onKeyDown(keyCode, event);
                issBack = true;
            } else {
                // Double-press exit: a press at 10000 ms shows the toast and stores 10000; a press
                // at 11500 ms differs by 1500, at most 2000, and finishes; a press at 12500 ms
                // would differ by 2500 and restart the cycle.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtils.showShort("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                issBack = true;
            }
        } else {
            // Non-back keys and back key-up events fall through to the default handling.
            issBack = super.onKeyDown(keyCode, event);
        }
        return issBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void checkVersionCode() {
        // The local version code is sent as a string form field so the server can compare it with
        // the latest release.
        int verCode = AppUtils.getVerCode(this);
        Map<String, String> params = new HashMap<>();
        params.put("version_code", "" + verCode);
        LoadingCallback callback = new LoadingCallback<String>(null, null) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Logger.e("version---" + s);
                    int status = jsonObject.optInt("status");
                    // Only status 1000 is acted on; any other status and JSON parse failures leave
                    // the screen unchanged apart from the printed stack trace.
                    switch (status) {
                        case 1000:
                            JSONObject obj_data = jsonObject.optJSONObject("data");
                            downloadUrl = obj_data.optString("link_url");
                            Logger.d("url------" + downloadUrl);
                            // The length check rejects short placeholder values as well as empty
                            // ones, so the dialog appears only for a link of four or more
                            // characters.
                            if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.length() > 3) {
                                // Read from the response and kept in a field.
                                is_clear = obj_data.optInt("is_clear");
                                showDownLoadNewApp();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        };
        OkGo.<String>post("http://api.app.example/Api/V1_2//index/get_version")
                .tag(TAG_TYPE_KEY)
                .params(params)
                .isMultipart(true)
                .execute(callback);
    }

    private void showDownLoadNewApp() {
        // The dialog leads to download or process exit; both buttons dismiss it first.
        final DownloadDialog dialog = new DownloadDialog(this);
        dialog.setTitleText("发现新版本，是否更新？");
        dialog.show();
        dialog.setOnOkListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                checkPermission();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                // Declining the update ends the whole process rather than just this activity.
                System.exit(0);
            }
        });
        // Not cancelable, so the back key cannot close the dialog and one of its two buttons must
        // be chosen.
        dialog.setCancelable(false);
    }

    private void checkPermission() {
        // Write access to external storage is required before UpdateService is started.
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permission))
            downLoadNewApp();
        else {
            // Request code 0; the system's answer comes back through onRequestPermissionsResult,
            // which hands it to EasyPermissions, which calls onPermissionsGranted on success.
            EasyPermissions.requestPermissions(this, "我们需要的下载权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，" +
                    "否则功能无法正常使用！", 0, permission);
        }
    }

    private void downLoadNewApp() {
        // Guards against starting the service when no link was received; the URL travels in the
        // downurl extra.
        if (!TextUtils.isEmpty(downloadUrl)) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downurl", downloadUrl);
            startService(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what turns the system's result into the
        // onPermissionsGranted and onPermissionsDenied callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Completes the update path that was paused in checkPermission while the permission was
        // being requested.
        downLoadNewApp();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsAllGranted() {

    }
}
