/*
 * Builds and shows a bottom share sheet and runs the chosen share through the UMeng social SDK.
 * One shared instance keeps the content of the latest showShareDialog call: title, URL, image,
 * description, platforms and activity. Each button reads those fields. Four platform buttons share
 * a web link, one copies the URL to the clipboard, and one opens the system chooser with the URL
 * as plain text. Only the platform buttons named in the platforms array stay visible. Dismissal
 * clears the dialog and activity references, and the next showShareDialog call sets them again.
 */
package com.zenralix.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.zenralix.R;
import com.zenralix.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ShareDialog implements View.OnClickListener {

    private UMShareAPI mShareAPI = null;
    /**
     * The instance is created lazily under a lock on the class. The null check outside the lock
     * skips locking once the instance exists.
     */
    private static ShareDialog instance;
    /**
     * This is non-null only while a sheet built by showShareDialog is current. Both
     * dismissShareDialog and the dismiss listener clear it.
     */
    private Dialog shareDialog;
    private SHARE_MEDIA[] platforms;
    private String share_title;
    private String share_url;
    private Activity mActivity;
    private UMImage share_image;
    private String share_text;

    public static ShareDialog getInstance() {
        if (instance == null) {
            synchronized (ShareDialog.class) {
                if (instance == null)
                    instance = new ShareDialog();
            }

        }
        return instance;
    }


    /**
     * Does nothing unless a sheet is showing. Setting the field to null afterwards lets later
     * calls and the dismiss listener see that no sheet is current.
     */
    public void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }


    /**
     * Each call overwrites every shared field, so a second call replaces the content the buttons
     * use. platforms must be non-null because Arrays.asList wraps it, and the copy and more
     * buttons appear whatever it holds. For example, passing {WEIXIN, QQ} hides the WEIXIN_CIRCLE
     * and QZONE icons and leaves WeChat, QQ, copy and more visible.
     */
    public void showShareDialog(Activity activity, String share_title, String share_url, UMImage image, String sub_title, SHARE_MEDIA[] platforms) {
        this.mActivity = activity;
        this.share_title = share_title;
        this.share_url = share_url;
        this.share_image = image;
        this.share_text = sub_title;
        this.platforms = platforms;

        mShareAPI = UMShareAPI.get(activity);

        shareDialog = new Dialog(mActivity, R.style.CustomDialog);
        shareDialog.setContentView(R.layout.dialog_share_confirm);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // State is cleared only if the dismissed dialog is the current one or no dialog is
                // current. A dismissal of an older sheet after a newer one was built therefore
                // leaves the newer sheet's references intact.
                if (shareDialog == null || shareDialog == dialog) {
                    shareDialog = null;
                    mActivity = null;
                }
            }
        });
        ImageView llWeChat = (ImageView) shareDialog.findViewById(R.id.dialog_share_ll_weChat);
        llWeChat.setOnClickListener(this);
        ImageView llWeChatCircle = (ImageView) shareDialog.findViewById(R.id.dialog_share_ll_weChatCircle);
        llWeChatCircle.setOnClickListener(this);
        ImageView llQQ = (ImageView) shareDialog.findViewById(R.id.dialog_share_ll_qq);
        llQQ.setOnClickListener(this);
        ImageView llQQZone = (ImageView) shareDialog.findViewById(R.id.dialog_share_ll_qqzone);
        llQQZone.setOnClickListener(this);
        ImageView llCopy = (ImageView) shareDialog.findViewById(R.id.dialog_share_ll_copy);
        llCopy.setOnClickListener(this);
        ImageView llMore = (ImageView) shareDialog.findViewById(R.id.dialog_share_ll_more);
        llMore.setOnClickListener(this);
        shareDialog.findViewById(R.id.dialog_share_tv_cancel).setOnClickListener(this);

        List<SHARE_MEDIA> list = Arrays.asList(platforms);
        if (!list.contains(SHARE_MEDIA.WEIXIN)) {
            llWeChat.setVisibility(View.GONE);
        }
        if (!list.contains(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            llWeChatCircle.setVisibility(View.GONE);
        }
        if (!list.contains(SHARE_MEDIA.QQ)) {
            llQQ.setVisibility(View.GONE);
        }
        if (!list.contains(SHARE_MEDIA.QZONE)) {
            llQQZone.setVisibility(View.GONE);
        }
        // The sheet is shown only when a window exists. It spans the full width at the bottom of
        // the screen and wraps its content's height.
        Window window = shareDialog.getWindow(); //获取窗体
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //宽度铺满屏幕
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopupAnimationBottom);
            // The dialog is shown through the GrowingIO VdsAgent wrapper.
            VdsAgent.showDialog(shareDialog);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.dialog_share_ll_weChat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.dialog_share_ll_weChatCircle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.dialog_share_ll_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.dialog_share_ll_qqzone:
                share(SHARE_MEDIA.QZONE);
                break;
            // Copies only the URL, not the title or description, using the platform clipboard
            // manager.
            case R.id.dialog_share_ll_copy:
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(share_url);
                ToastUtils.showShort("地址已复制");
                break;
            // Sends the URL as plain text, through a system chooser, to apps that accept
            // ACTION_SEND.
            case R.id.dialog_share_ll_more:
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, share_url);
                mActivity.startActivity(Intent.createChooser(textIntent, "分享"));
                break;
            case R.id.dialog_share_tv_cancel:
                dismissShareDialog();
                break;
        }
    }

    /**
     * Reports the final share outcome with a toast on success or on error; start and cancel show
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功~");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败~");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * When authorization completes, this rebuilds the same web payload as share() from the current
     * fields. It then shares to the authorized platform if that platform is WEIXIN, WEIXIN_CIRCLE,
     * SINA, QZONE or QQ; any other platform gets only the success toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showShort("授权成功");
            UMWeb web = new UMWeb(share_url);
            web.setTitle(share_title);//标题
            web.setThumb(share_image);  //缩略图
            web.setDescription(share_text);//描述

            if (platform == SHARE_MEDIA.WEIXIN) {
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            } else if (platform == SHARE_MEDIA.SINA) {
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            } else if (platform == SHARE_MEDIA.QZONE) {
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            } else if (platform == SHARE_MEDIA.QQ) {
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort("授权取消");
        }
    };

    /**
     * Dismisses the sheet first. It then builds a web link payload from the shared URL, title,
     * image and description, shares it to one platform, and reports the result through
     * umShareListener.
     */
    private void share(SHARE_MEDIA media) {
        dismissShareDialog();
        UMWeb web = new UMWeb(share_url);
        web.setTitle(share_title);//标题
        web.setThumb(share_image);  //缩略图
        web.setDescription(share_text);//描述

        new ShareAction(mActivity).setPlatform(media)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }


}
