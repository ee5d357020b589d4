/*
 * Shows and edits the user's profile: nickname, avatar, sex, birthday and area. initData posts to
 * the profile endpoint and copies the returned fields into the text views, using the 未填写
 * placeholder when a field is blank. Each edit (name editor result, sex popup, date dialog, city
 * dialog or avatar upload) first writes the new value into its view and then calls
 * addPersonalInfo. That method rebuilds the whole request from the current view text, so the views
 * themselves are the shared state being saved. A new avatar goes through camera capture or gallery
 * pick, then uploadingImg. The server path it returns is kept in upLoadSucceedImg and sent with
 * every later save.
 */
package com.zenralix.ui.mine.personalInfo;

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
import com.zenralix.model.MinePersonalInfoData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.mine.babyinfo.BabyInfoImportNameActivity;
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
import com.zenralix.view.dialog.CityDialog;
import com.zenralix.view.dialog.DatePickerDialogMine;
import com.zenralix.view.dialog.DatePickerListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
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

public class PersonalInfoActivity extends BaseActivity {
    /**
     * Tag attached to all three OkGo requests in this screen.
     */
    private static final String TAG_TYPE = "PersonalInfoActivity";
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    private LoadingLayout loading;

    private PopupCheckedPhotoOrder popupCheckedPhotoOrder;
    /**
     * Stays empty until an avatar upload succeeds. addPersonalInfo only sends an avatar while this
     * is non-empty, so later saves keep resending the last uploaded path.
     */
    private String upLoadSucceedImg = "";
    private PopupCheckedSex popupCheckedSex;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_personal_info;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarWhiteBg(this, false);
        setTitle("个人信息");
        loading = showLoading();
        initCheckedPhoto();

        initCheckedSex();

    }

    /**
     * The popup hands back the chosen label. It is shown in tvSex and then saved, and
     * addPersonalInfo turns 男 into "1" and 女 into "2".
     */
    public void initCheckedSex() {
        popupCheckedSex = new PopupCheckedSex(this);
        popupCheckedSex.setOnCheckedClickListener(new PopupCheckedSex.OnCheckedClickListener() {
            @Override
            public void onCheckClick(String sex) {
                tvSex.setText(sex);
                addPersonalInfo();
            }
        });
    }

    public void initCheckedPhoto() {
        popupCheckedPhotoOrder = new PopupCheckedPhotoOrder(this);
        popupCheckedPhotoOrder.setOnCheckedClickListener(new PopupCheckedPhotoOrder.OnCheckedClickListener() {
            @Override
            public void OnPickByTake() {
                // The camera needs storage access as well, because the photo is written into a
                // file under external storage. Camera() only runs from the granted-permission
                // callback.
                String perms[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        //申请权限回调
                        Camera();
                    }
                }, R.string.photo_permission, perms);
                // The popup is closed right away whether or not permission is granted. Camera()
                // dismisses it again, which is harmless.
                popupCheckedPhotoOrder.dismiss();

            }

            @Override
            public void OnPickBySelect() {
                // Opens the gallery for one image with request code 188, the code matched in
                // onActivityResult. Compression is on, so the compressed path of the first pick is
                // what gets shown and uploaded.
                PictureSelector.create(PersonalInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(3)
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(2)
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(true)// 是否显示gif图片 true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .forResult(188);
                popupCheckedPhotoOrder.dismiss();
            }
        });
    }

    /**
     * The camera writes its full-size photo into mCameraFile. A new empty file with a timestamped
     * name is created in the downloads folder first, and the request goes out with
     * CAMERA_REQUEST_CODE.
     */
    public void Camera() {
        popupCheckedPhotoOrder.dismiss();
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraFile = makeFilePath(path, System.currentTimeMillis() + "IMAGE_FILE_NAME.jpg");
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(this, "com.zenralix.fileprovider", mCameraFile);
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            //设置文件读取权限
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCameraFile));
        }
        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
    }
    /**
     * Path ends with a separator so makeFilePath can simply add a file name to it.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
    /**
     * Creates the folder if needed, then the empty file if it is not there yet. Errors are only
     * printed, and the File object is returned even when nothing was created on disk.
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
     * mkdir creates only the last folder in the path, so its parent must already exist. Any
     * failure is just logged.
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

    private static final int CAMERA_REQUEST_CODE = 104;

    /**
     * Set by Camera() and read when the camera result arrives, so the two calls must happen in
     * that order on the same activity instance.
     */
    File mCameraFile = null;
    /**
     * Request code for the name editor. Its result is handled under result code 111 below, not
     * RESULT_OK.
     */
    private final int RE_CODE = 1234;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by result code first. RESULT_OK covers the camera (104) and gallery (188)
        // results, 111 covers the name editor, and any other result such as a cancel is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {//判断从那个地方传来的标识码
                    case CAMERA_REQUEST_CODE:
                        // A second file is made for the processed copy. saveBitmapToFile reads the
                        // raw camera file and writes to this path, and the path it returns is what
                        // gets shown and uploaded.
                        final String photoFileName = System.currentTimeMillis() + "PHOTO_FILE_NAME.jpg";
                        makeFilePath(path, photoFileName);
                        final String savedPath = saveBitmapToFile.saveBitmapToFile(mCameraFile, path + photoFileName);
                        // Posting to ivHead runs the Glide load on the UI thread after the view's
                        // pending work. The upload below starts at once without waiting for it.
                        ivHead.post(new Runnable() {
                            public void run() {
                                RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(PersonalInfoActivity.this).asBitmap()
                                        .load(new File(savedPath))
                                        .error(R.mipmap.ic_default_error)
                                        .fallback(R.mipmap.ic_default_error)
                                        .centerInside();
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.transform(new CircleTransform(PersonalInfoActivity.this));
                                // The round crop comes from the CircleTransform options applied on
                                // top of centerInside. Load failures and null sources fall back to
                                // the default error image.
                                bitmapRequestBuilder.apply(requestOptions).into(ivHead);
                            }
                        });
                        uploadingImg(savedPath);
                        break;
                    case 188:
                        // 图片选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                        Logger.e("onActivityResult:" + selectList.size());
                        // Uses only the first selected item, since selection mode is single.
                        RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(this).asBitmap()
                                .load(new File(selectList.get(0).getCompressPath()))
                                .error(R.mipmap.ic_default_error)
                                .fallback(R.mipmap.ic_default_error)
                                .centerInside();
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.transform(new CircleTransform(this));
                        bitmapRequestBuilder.apply(requestOptions).into(ivHead);
                        uploadingImg(selectList.get(0).getCompressPath());
                        break;
                }
                break;
            case 111:
                if (requestCode == RE_CODE) {
                    // The edited name comes back in the "name" extra. It is shown and then saved
                    // along with the other fields.
                    tvName.setText(data.getStringExtra("name"));
                    addPersonalInfo();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Fetches the profile from the same endpoint addPersonalInfo saves to, sending type=0 and
        // no profile fields. LoadingCallback receives the loading layout so it can end the loading
        // state.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserDb.getUserEnstr(PersonalInfoActivity.this));
            params.put("platform", "2");
            params.put("type", "0");
            PostRequest poat = OkGo.<String>post("https://api.service.example/Api/V1_2/User/changeInfo")//
                    .tag(TAG_TYPE);
            poat.params(params).isMultipart(true)//
                    .execute(new LoadingCallback<String>(loading, null) {
                        @Override
                        public void onSuccess(String responseData, okhttp3.Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                switch (obj.optInt("status")) {
                                    case 1000://
                                        if (!responseData.equals("")) {
                                            MinePersonalInfoData mineBabyInfoData = GsonUtils.parseJSON(responseData, MinePersonalInfoData.class);
                                            // Each field maps an empty server value to the 未填写
                                            // placeholder. addPersonalInfo later leaves
                                            // placeholder fields out, so showing them never sends
                                            // the placeholder to the server.
                                            if (mineBabyInfoData.getData().getNickname().equals("")) {
                                                tvName.setText("未填写");
                                            } else {
                                                tvName.setText(mineBabyInfoData.getData().getNickname());
                                            }
                                            if (mineBabyInfoData.getData().getBirth().equals("")) {
                                                tvBirthday.setText("未填写");
                                            } else {
                                                tvBirthday.setText(mineBabyInfoData.getData().getBirth());
                                            }
                                            // Sex codes are "" or "0" for blank, "1" for 男 and "2"
                                            // for 女. Any other code leaves tvSex as it was.
                                            if (mineBabyInfoData.getData().getSex().equals("") || mineBabyInfoData.getData().getSex().equals("0")) {
                                                tvSex.setText("未填写");
                                            } else if (mineBabyInfoData.getData().getSex().equals("1")) {
                                                tvSex.setText("男");
                                            } else if (mineBabyInfoData.getData().getSex().equals("2")) {
                                                tvSex.setText("女");
                                            }
                                            if (mineBabyInfoData.getData().getArea().equals("")) {
                                                tvAdd.setText("未填写");
                                            } else {
                                                tvAdd.setText(mineBabyInfoData.getData().getArea());
                                            }

                                            // An empty avatar URL shows the local upload
                                            // placeholder instead of a network image.
                                            if (!mineBabyInfoData.getData().getAvatar().equals("")) {
                                                GlideUtils.loadCircleImage(PersonalInfoActivity.this, mineBabyInfoData.getData().getAvatar(), ivHead);
                                            } else {
                                                GlideUtils.loadLocalImage(PersonalInfoActivity.this, R.drawable.ic_upload_head, ivHead);
                                            }
                                        }
                                        break;
                                    default:
                                        // Any other status shows data.message. If "data" is
                                        // missing, getJSONObject throws and the catch below only
                                        // prints the error.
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

    /**
     * Sends the image file as multipart field "headimgurl" with the token. On status 1000 it keeps
     * the returned data.path and saves the profile so the new avatar is stored with it.
     */
    private void uploadingImg(String path) {
        String enstr = UserDb.getUserEnstr(PersonalInfoActivity.this);
        File file = new File(path);
        OkGo.<String>post("https://api.service.example/Api/V1_2/User/upload")//
                .tag(TAG_TYPE)
                .params("access_token", enstr, new boolean[0])
                .params("headimgurl", file)
                .isMultipart(true)
                .execute(new RequestCallback<String>(this,0) {
                    @Override
                    public void onSuccess(String responseData, okhttp3.Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            switch (obj.optInt("status")) {
                                case 1000://
                                    // optJSONObject returns null when "data" is missing, and
                                    // optString on that null would throw outside the JSONException
                                    // catch.
                                    upLoadSucceedImg = obj.optJSONObject("data").optString("path");
                                    addPersonalInfo();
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
     * 个人信息输入
     */
    @OnClick({R.id.ll_name, R.id.ll_head, R.id.ll_sex, R.id.ll_birthday, R.id.ll_add})
    public void onViewClicked(View view) {
        // Each row opens its own editor. Every path ends in addPersonalInfo once a value is
        // picked.
        switch (view.getId()) {
            case R.id.ll_name:
                Intent intent = new Intent(PersonalInfoActivity.this, BabyInfoImportNameActivity.class);
                // The placeholder becomes an empty string so the editor starts blank instead of
                // showing 未填写.
                if (tvName.getText().toString().trim().equals("未填写")) {
                    intent.putExtra("name", "");
                } else {
                    intent.putExtra("name", tvName.getText().toString().trim());
                }
                startActivityForResult(intent, RE_CODE);
                break;
            case R.id.ll_head:
                // NO_GRAVITY at 0,0 places the popup from the window's top-left corner. The anchor
                // view only supplies the window token.
                popupCheckedPhotoOrder.showAtLocation(tvAdd, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.ll_sex:
                popupCheckedSex.showAtLocation(tvSex, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.ll_birthday:
                // The listener receives the shared calendar and tvBirthday, and its change
                // callback saves the profile.
                DatePickerListener datePickerListener = new DatePickerListener(calendar, tvBirthday);
                datePickerListener.setOnDateChangeListner(new DatePickerListener.OnDateChangeListner() {
                    @Override
                    public void onDateChange() {
                        addPersonalInfo();
                    }
                });
                DatePickerDialogMine datePickerDialogMine = new DatePickerDialogMine(PersonalInfoActivity.this, datePickerListener, calendar);
                datePickerDialogMine.setMaxDate(6, 0);
                datePickerDialogMine.show();
                break;
            case R.id.ll_add:
                chooseCity(tvAdd);
                break;
        }
    }

    /**
     * One Calendar per activity, passed to every date dialog and listener this screen opens.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * 选择城市
     */
    private void chooseCity(final TextView textView) {
        // OK writes the chosen city name into the given view and saves. Cancel only closes the
        // dialog.
        final CityDialog cityDialog = new CityDialog(this, "请选择地区");
        cityDialog.show();
        cityDialog.setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog.dismiss();
                textView.setText(cityDialog.getChooseCityName());
                addPersonalInfo();
            }
        });
        cityDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog.dismiss();
            }
        });
    }

    /**
     * 保存个人信息
     */
    public void addPersonalInfo() {
        try {
            // Only fields with real values are sent. For example, with tvName showing 未填写, tvAdd
            // showing a city, tvBirthday blank and tvSex showing 男, the request carries
            // access_token, platform, area and sex=1 but no nickname or birth.
            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserDb.getUserEnstr(PersonalInfoActivity.this));
            params.put("platform", "2");
            if (!"".equals(upLoadSucceedImg)) {
                params.put("avatar", upLoadSucceedImg);
                Logger.e("avatar" + upLoadSucceedImg);
            }
            if (!"".equals(tvName.getText().toString().trim()) && !"未填写".equals(tvName.getText().toString().trim())) {
                params.put("nickname", tvName.getText().toString().trim());
            }
            if (!"".equals(tvAdd.getText().toString().trim()) && !"未填写".equals(tvAdd.getText().toString().trim())) {
                params.put("area", tvAdd.getText().toString().trim());
            }
            if (!"".equals(tvBirthday.getText().toString().trim()) && !"未填写".equals(tvBirthday.getText().toString().trim())) {
                params.put("birth", tvBirthday.getText().toString().trim());
            }
            // Sex is sent only for the two known labels. The placeholder or any other text sends
            // no sex field.
            if ("男".equals(tvSex.getText().toString().trim())) {
                params.put("sex", "1");
            } else if ("女".equals(tvSex.getText().toString().trim())) {
                params.put("sex", "2");
            }
            PostRequest poat = OkGo.<String>post("https://api.service.example/Api/V1_2/User/changeInfo")//
                    .tag(TAG_TYPE);
            poat.params(params).isMultipart(true)//
                    .execute(new RequestCallback<String>(this,0) {
                        @Override
                        public void onSuccess(String responseData, okhttp3.Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                // Both branches show the server message, so success and failure
                                // differ only in what the server writes into data.message.
                                switch (obj.optInt("status")) {
                                    case 1000://
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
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
