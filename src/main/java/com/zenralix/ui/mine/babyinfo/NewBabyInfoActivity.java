/*
 * Shows and edits one baby's profile, picked by the "bid" intent extra, and saves each change to
 * the server straight away. initData loads the detail record, fills the views and keeps the avatar
 * path, ID number and relation in fields. Each edit ends in addBabyInfo: the sex popup, the date
 * picker, the name or ID editor results, or a new avatar. addBabyInfo posts the whole profile,
 * rebuilt from the views and those fields, and reloads the detail through initData when the server
 * reports success. A new photo from the camera or gallery arrives in onActivityResult and is
 * uploaded by uploadingImg. Only the server path that the upload returns is then saved as the
 * avatar.
 */
package com.zenralix.ui.mine.babyinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.MineBabyInfoDetailData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.CircleTransform;
import com.zenralix.utils.glide.GlideApp;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.utils.saveBitmapToFile;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.PopupCheckedPhotoOrder;
import com.zenralix.view.PopupCheckedSex;
import com.zenralix.view.dialog.DatePickerDialogMine;
import com.zenralix.view.dialog.DatePickerListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：新的宝宝信息界面
 *
 */
public class NewBabyInfoActivity extends BaseActivity {
    /**
     * Bound by ButterKnife; tv_ID shows the ID with its middle masked, and iv_id is visible only
     * while no ID is stored.
     */
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ID)
    TextView tv_ID;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_birthday_old)
    TextView tv_birthday_old;
    @BindView(R.id.iv_id)
    ImageView iv_id;

    /**
     * Both popups are built once in initView and reused on every tap of their rows.
     */
    private PopupCheckedPhotoOrder popupCheckedPhotoOrder;
    private PopupCheckedSex popupCheckedSex;
    /**
     * One instance is handed to each DatePickerListener and DatePickerDialogMine created on a
     * birthday tap, so they share the same date state.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Server path of the avatar. It is set by initData and by a successful upload, and while it is
     * empty addBabyInfo leaves out the avatar parameter.
     */
    private String upLoadSucceedImg = "";
    private static final String TAG_TYPE = "NewBabyInfoActivity";
    /**
     * relation is only ever read from the detail response in initData, and addBabyInfo sends it
     * back unchanged.
     */
    private String bid;
    private LoadingLayout loading;
    private String relation;
    /**
     * Request codes for the name and ID editors; their results are only handled when the result
     * code is 111, not RESULT_OK.
     */
    private final int RE_CODE = 1234;
    private final int ID_CODE = 12345;
    /**
     * Current ID number. An empty string means none is stored, and that is the only state in which
     * tapping the ID row opens the editor.
     */
    private String ID = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_baby_info_new;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarWhiteBg(this, false);
        setTitle("宝宝信息");
        // The loading layout obtained here is later given to the detail request's LoadingCallback
        // in initData.
        loading = showLoading();
        loading.setStatus(LoadingLayout.SUCCESS);
        // getStringExtra returns null when the extra is missing; addBabyInfo skips only an empty
        // bid, so a null one is still put into the parameters.
        bid = getIntent().getStringExtra("bid");
        initCheckedPhoto();
        initCheckedSex();
    }

    public void initCheckedSex() {
        popupCheckedSex = new PopupCheckedSex(this);
        // A choice writes the label into tvSex and saves at once; addBabyInfo turns that label
        // back into the "1" or "2" code.
        popupCheckedSex.setOnCheckedClickListener(new PopupCheckedSex.OnCheckedClickListener() {
            @Override
            public void onCheckClick(String sex) {
                tvSex.setText(sex);
                addBabyInfo();
            }
        });
    }

    public void initCheckedPhoto() {
        popupCheckedPhotoOrder = new PopupCheckedPhotoOrder(this);
        popupCheckedPhotoOrder.setOnCheckedClickListener(new PopupCheckedPhotoOrder.OnCheckedClickListener() {
            @Override
            public void OnPickByTake() {

                // Both permissions are requested because the photo file is written under external
                // storage and the camera app must be opened.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA};
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Camera();
                    }
                }, R.string.photo_permission, perms);
                popupCheckedPhotoOrder.dismiss();
            }

            @Override
            public void OnPickBySelect() {
                // 进入相册
                PictureSelector.create(NewBabyInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(3)// luban压缩档次
                        .isCamera(false)// 是否显示拍照按钮
                        .compress(true)// 是否压缩
                        .compressMode(2)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(true)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(188);// 结果回调onActivityResult code

                popupCheckedPhotoOrder.dismiss();
            }
        });
    }

    /**
     * The capture target is kept in a field because the camera writes into it and onActivityResult
     * reads it only after the camera activity returns.
     */
    private static final int CAMERA_REQUEST_CODE = 104;
    File mCameraFile = null;

    public void Camera() {
        popupCheckedPhotoOrder.dismiss();
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        // The millisecond prefix gives each capture its own file name, shaped like
        // "<millis>IMAGE_FILE_NAME.jpg", created empty in the Download folder.
        mCameraFile = makeFilePath(path, System.currentTimeMillis() + "IMAGE_FILE_NAME.jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(this, "com.zenralix.fileprovider", mCameraFile);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        }
        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
    }

    /**
     * Instance field initializers run before the constructor body, so path is set before Camera()
     * can run even though it is declared later; the trailing separator lets file names be appended
     * directly.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator;

    /**
     * Creates the directory, then an empty file if none exists. Errors from createNewFile are only
     * printed and the File is returned anyway, so callers always get a path to write to.
     */
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * mkdir creates only the last directory level, and a failure is logged rather than thrown.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }


    @OnClick({R.id.iv_head, R.id.item_mine_setting_ll_sex, R.id.ll_name, R.id.ll_bir, R.id.ll_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Both popups are shown with no gravity at offset 0,0, anchored to a view in the
                // screen.
                popupCheckedPhotoOrder.showAtLocation(tvBirthday, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.item_mine_setting_ll_sex:
                popupCheckedSex.showAtLocation(tvSex, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.ll_name:
                // The editor gets the current name, and its result comes back through
                // onActivityResult with result code 111.
                Intent intent = new Intent(this, BabyInfoImportNameActivity.class);
                intent.putExtra("name", tvName.getText().toString().trim());
                startActivityForResult(intent, RE_CODE);
                break;
            case R.id.ll_bir:
                // The listener receives the shared calendar and tvBirthday; onDateChange is where
                // the new birthday gets saved.
                DatePickerListener datePickerListener = new DatePickerListener(calendar, tvBirthday);
                datePickerListener.setOnDateChangeListner(new DatePickerListener.OnDateChangeListner() {
                    @Override
                    public void onDateChange() {
                        addBabyInfo();
                    }
                });
                DatePickerDialogMine datePickerDialogMine = new DatePickerDialogMine(NewBabyInfoActivity.this, datePickerListener, calendar);
                datePickerDialogMine.setMaxDate(6, 0);
                datePickerDialogMine.show();
                break;
            case R.id.ll_id:
                // The editor only opens while no ID is stored, so the extra sent is always the
                // empty string and a stored ID cannot be changed from here.
                if (ID.equals("")) {
                    Intent id = new Intent(this, BabyInfoImportIDActivity.class);
                    id.putExtra("id", ID);
                    startActivityForResult(id, ID_CODE);
                }
                break;
        }
    }


    /**
     * Rebuilds the full profile from the views and fields on every call, so each single edit posts
     * all fields together. Any exception while building or sending is printed and the edit is not
     * saved.
     */
    public void addBabyInfo() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserDb.getUserEnstr(this));
            params.put("platform", "2");
            // An empty bid is left out of the request.
            if (!"".equals(bid)) {
                params.put("bid", bid);
            }

            if (!"".equals(upLoadSucceedImg)) {
                params.put("avatar", upLoadSucceedImg);
            }
            params.put("identity", ID);
            params.put("relation", relation);
            params.put("name", tvName.getText().toString().trim());
            params.put("birth", tvBirthday.getText().toString().trim());
            // "男" is sent as "1" and any other label, even an empty one, as "2". This mirrors
            // initData, which shows "男" for "1" and "女" otherwise.
            if ("男".equals(tvSex.getText().toString().trim())) {
                params.put("sex", "1");
            } else {
                params.put("sex", "2");
            }
            OkGo.post("https://api.app.example/Api/V1_2/Baby/update_baby_info").tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                // Status 1000 shows the server message and reloads the detail. Any
                                // other status only shows the message; a reply that is not JSON or
                                // has no "data" object throws JSONException, which is printed.
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                        initData();
                                        break;
                                    default:
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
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
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers the camera and gallery results. The name and ID editors answer with
        // 111, and any other result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // 拍照后调整大小
                    String path1 = System.currentTimeMillis() + "PHOTO_FILE_NAME.jpg";
                    // 文件路径
                    makeFilePath(path, path1);
                    //压缩
                    final String path2 = saveBitmapToFile.saveBitmapToFile(mCameraFile, path + path1);
                    // The Glide load is posted to ivHead's message queue, while the upload below
                    // starts at once without waiting for it.
                    ivHead.post(new Runnable() {
                        @Override
                        public void run() {
                            RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(NewBabyInfoActivity.this)
                                    .asBitmap().load(new File(path2))
                                    .error(R.mipmap.ic_default_error)       //加载错误之后的错误图
                                    .fallback(R.mipmap.ic_default_error)
                                    .centerInside();
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.transform(new CircleTransform(NewBabyInfoActivity.this));
                            bitmapRequestBuilder.apply(requestOptions).into(ivHead);
                        }
                    });
                    uploadingImg(path2);
                    break;
                case 188:
                    // 图片选择回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Logger.e("onActivityResult:" + selectList.size());
                    RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(this)
                            .asBitmap().load(new File(selectList.get(0).getCompressPath()))
                            .error(R.mipmap.ic_default_error)       //加载错误之后的错误图
                            .fallback(R.mipmap.ic_default_error)
                            .centerInside();
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new CircleTransform(NewBabyInfoActivity.this));
                    bitmapRequestBuilder.apply(requestOptions).into(ivHead);
                    uploadingImg(selectList.get(0).getCompressPath());
                    break;
            }
        } else if (resultCode == 111) {
            // The name editor returns the new name under "name", which is shown and saved at once.
            if (requestCode == RE_CODE) {
                tvName.setText(data.getStringExtra("name"));
                addBabyInfo();
            } else if (requestCode == ID_CODE) {
                String id = data.getStringExtra("id");
                // Masking keeps the first and last four characters: an 18-character
                // "ABCD1234567890WXYZ" has middle "1234567890", replaced by ten asterisks to give
                // "ABCD**********WXYZ". A length of exactly 8 leaves an empty middle and the
                // string unchanged.
                ID = id;
                int idLength = id.length();
                if (idLength == 0) {
                    tv_ID.setText("未填写");
                    iv_id.setVisibility(View.VISIBLE);
                } else {
                    iv_id.setVisibility(View.INVISIBLE);
                    String replaceStr = id.substring(4, idLength - 4);
                    String str = "";
                    for (int i = 0; i < idLength - 8; i++) {
                        str += "*";
                    }
                    tv_ID.setText(id.replace(replaceStr, str));
                }
                // Saving runs for an empty ID as well, so clearing the ID in the editor is saved
                // too.
                addBabyInfo();
            }
        }
    }

    /**
     * Sends the picked file as the multipart field "headimgurl". On status 1000 the returned
     * data.path becomes the avatar and addBabyInfo saves it, so a new avatar is stored only after
     * both requests succeed.
     */
    private void uploadingImg(String path) {
        String enstr = UserDb.getUserEnstr(this);
        File file = new File(path);
        OkGo.post("https://api.app.example/Api/V1_2/Baby/upload")
                .tag(TAG_TYPE)
                .params("access_token", enstr)
                .params("headimgurl", file)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this, 0) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000:
                                    upLoadSucceedImg = obj.optJSONObject("data").optString("path");
                                    addBabyInfo();
                                    break;
                                default:
                                    ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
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
                });
    }


    /**
     * Requests the detail for bid and fills every view from the parsed MineBabyInfoDetailData. It
     * also keeps upLoadSucceedImg, ID and relation, so that later saves resend the values the
     * server holds.
     */
    @Override
    protected void initData() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserDb.getUserEnstr(this));
            params.put("platform", "2");
            params.put("bid", bid);

            OkGo.post("https://api.app.example/Api/V1_2/Baby/baby_detail").tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true)
                    .execute(new LoadingCallback<String>(loading, null) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        if (!responseData.equals("")) {
                                            MineBabyInfoDetailData mineBabyInfoData = GsonUtils.parseJSON(responseData, MineBabyInfoDetailData.class);
                                            MineBabyInfoDetailData.DataBean data = mineBabyInfoData.getData();
                                            // A non-empty avatar URL is loaded as a circle;
                                            // otherwise the local default head drawable is shown.
                                            if (!data.getBaby_avatar().equals("")) {
                                                GlideUtils.loadCircleImage(NewBabyInfoActivity.this, data.getBaby_avatar(), ivHead);
                                            } else {
                                                GlideUtils.loadLocalImage(NewBabyInfoActivity.this, R.drawable.ic_baby_head, ivHead);
                                            }
                                            // Keeping the server avatar here means later saves
                                            // send the existing avatar again, rather than leaving
                                            // the parameter out.
                                            upLoadSucceedImg = data.getBaby_avatar();
                                            tv_time.setText(data.getAge());
                                            tvName.setText(data.getBaby_name());
                                            if ("1".equals(data.getBaby_sex())) {
                                                tvSex.setText("男");
                                            } else {
                                                tvSex.setText("女");
                                            }
                                            tvBirthday.setText(data.getBirth_day());
                                            // Lunar date and constellation share one view, on two
                                            // lines.
                                            tv_birthday_old.setText(data.getLunar() + "\n" + data.getConstellation());
                                            String id = data.getIdentity_num();
                                            ID = id;
                                            // Same masking as the ID editor result in
                                            // onActivityResult, keeping four characters at each
                                            // end.
                                            int idLength = id.length();
                                            if (idLength == 0) {
                                                tv_ID.setText("未填写");
                                                iv_id.setVisibility(View.VISIBLE);
                                            } else {
                                                iv_id.setVisibility(View.INVISIBLE);
                                                String replaceStr = id.substring(4, idLength - 4);
                                                String str = "";
                                                for (int i = 0; i < idLength - 8; i++) {
                                                    str += "*";
                                                }
                                                tv_ID.setText(id.replace(replaceStr, str));
                                            }
                                            // This is the only place relation gets a value that
                                            // addBabyInfo can send.
                                            relation = data.getRelation();
                                        }
                                        break;
                                    default:
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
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
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
