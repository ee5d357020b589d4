/*
 * Collects a new baby's name, optional ID number, birthday, relation and avatar, and posts them to
 * the server as a multipart request. The sex arrives as an intent extra from the previous screen
 * and is turned into "1" or "2" only at save time. The avatar is picked through a popup, either by
 * camera capture into a timestamped file under the external Download folder or from the gallery
 * through PictureSelector. Either way it is shown as a round image with Glide and uploaded at
 * once, and the server path from that upload is kept in upLoadSucceedImg. Save sends that path, so
 * the avatar is included only if its upload has already succeeded; a successful save opens the
 * baby list and closes this screen.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.StatusBarUtil;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.CircleTransform;
import com.zenralix.utils.glide.GlideApp;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.utils.saveBitmapToFile;
import com.zenralix.view.PopupCheckedPhotoOrder;
import com.zenralix.view.dialog.DatePickerDialogMine;
import com.zenralix.view.dialog.DatePickerListener;
import com.growingio.android.sdk.agent.VdsAgent;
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

public class NewBabyInfoEditActivity extends BaseActivity {

    private static final String TAG_TYPE = "NewBabyInfoEditActivity";

    @BindView(R.id.item_mine_setting_iv_head)
    ImageView mIvHead;//头像

    @BindView(R.id.item_mine_setting_edt_name)
    EditText mEdtName;//宝宝姓名

    @BindView(R.id.item_mine_setting_edt_ID)//身份证

    EditText mEdtID;

    @BindView(R.id.item_mine_setting_edt_birthday)//生日
            EditText mEdtBirthday;

    @BindView(R.id.iv_father)
    ImageView iv_father;

    @BindView(R.id.iv_mother)
    ImageView iv_mother;

    @BindView(R.id.iv_other)
    ImageView iv_other;

    @BindView(R.id.tv_father)
    TextView tv_father;

    @BindView(R.id.tv_mother)
    TextView tv_mother;

    @BindView(R.id.tv_other)
    TextView tv_other;

    private Calendar calendar = Calendar.getInstance();

    /**
     * Filled once from the "sex" intent extra in initView; addBabyInfo maps "man" to "1" and any
     * other value, including "", to "2".
     */
    private String sex = "";
    /**
     * The default selects the mother entry before any tap; onViewClicked overwrites it and
     * addBabyInfo sends it unchanged.
     */
    private String relation = "1";//1是妈妈 2是爸爸 7是其他

    private PopupCheckedPhotoOrder popupCheckedPhotoOrder;//头像选择window

    /**
     * Server-side path of the uploaded avatar. It stays "" until uploadingImg gets status 1000,
     * and while it is "" addBabyInfo leaves out the avatar parameter.
     */
    private String upLoadSucceedImg = "";

    /**
     * Both the raw camera output and the re-saved copy go into this folder; it ends with a
     * separator because makeFilePath appends file names directly.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_baby_info_edit_new;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarWhiteBg(this, false);
        setTitle("宝宝信息");

        sex = getIntent().getStringExtra("sex");

        // This must run before the avatar row can be tapped, because onViewClicked and Camera use
        // popupCheckedPhotoOrder directly.
        initCheckedPhoto();//头像
    }

    @Override
    protected void initData() {

    }

    /**
     * 头像选择：拍照或从相册选择
     */
    public void initCheckedPhoto() {

        popupCheckedPhotoOrder = new PopupCheckedPhotoOrder(this);

        popupCheckedPhotoOrder.setOnCheckedClickListener(new PopupCheckedPhotoOrder.OnCheckedClickListener() {
            @Override
            public void OnPickByTake() {
                // Write access is requested alongside the camera because the capture target is
                // created under external storage.
                String[] perms = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                };

                // Camera is started only from the superPermission callback, so the capture intent
                // is never sent from this method itself.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Camera();
                    }
                }, R.string.photo_permission, perms);

                // The popup closes right after the permission request, whatever its outcome.
                popupCheckedPhotoOrder.dismiss();
            }

            @Override
            public void OnPickBySelect() {
                // compress(true) matters here, because the 188 branch of onActivityResult reads
                // getCompressPath of the first picked item.
                PictureSelector.create(NewBabyInfoEditActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .previewImage(true)
                        .compressGrade(3)
                        .isCamera(false)
                        .compress(true)
                        .compressMode(2)//压缩方式：系统自带 or 鲁班压缩
                        .glideOverride(160, 160)
                        .isGif(true)// 是否显示gif图片 true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .forResult(188);

                popupCheckedPhotoOrder.dismiss();
            }
        });
    }


    /**
     * 执行照相的动作
     */
    private static final int CAMERA_REQUEST_CODE = 104;

    /**
     * Camera dismisses the popup again, since it may also be reached from the permission callback
     * while the popup is showing.
     */
    public void Camera() {
        popupCheckedPhotoOrder.dismiss();
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The empty target file is made first, named from the current milliseconds, e.g.
        // 12345IMAGE_FILE_NAME.jpg; mCameraFile keeps it so onActivityResult can read the photo
        // back.
        mCameraFile = makeFilePath(path, System.currentTimeMillis() + "IMAGE_FILE_NAME.jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = FileProvider.getUriForFile(NewBabyInfoEditActivity.this, "com.zenralix.fileprovider", mCameraFile);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Older releases accept a plain file URI for EXTRA_OUTPUT.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        }
        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
    }


    /**
     * 在指定文件夹下创建指定文件
     */
    public File makeFilePath(String path, String FileName) {
        File file = null;
        makeRootDirectory(path);
        try {
            file = new File(path + FileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 创建文件夹
     *
     * @param filePath 文件夹路径
     */
    public static void makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }


    /**
     * One handler serves every bound view and branches on the view id.
     */
    @OnClick({R.id.mine_setting_btn_save, R.id.item_mine_setting_ll_head, R.id.item_mine_setting_ll_birthday, R.id.item_mine_setting_edt_birthday, R.id.ll_mother,
            R.id.ll_father, R.id.ll_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_setting_btn_save://保存
                String name = mEdtName.getText().toString().trim();//姓名
                String birth = mEdtBirthday.getText().toString().trim();//生日

                // Both values are trimmed, so a name of only spaces counts as empty. Name is
                // checked first, so at most one toast is shown per tap.
                if (name.length() == 0) {
                    ToastUtils.showShort("请输入宝宝姓名");
                } else if (birth.equals("")) {
                    ToastUtils.showShort("请选择宝宝生日");
                } else {
                    // upLoadSucceedImg may still be "" here if no avatar upload has finished.
                    addBabyInfo(upLoadSucceedImg, name, birth);
                }
                break;

            case R.id.item_mine_setting_ll_head://头像
                // Both branches show the popup with no gravity and zero offsets; mEdtBirthday
                // serves only as the anchor that supplies the window token. The second branch goes
                // through VdsAgent when the popup is a PopupWindow.
                if (!(popupCheckedPhotoOrder instanceof PopupWindow)) {
                    popupCheckedPhotoOrder.showAtLocation(mEdtBirthday, 0, 0, 0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) popupCheckedPhotoOrder, mEdtBirthday, 0, 0, 0);
                }
                break;

            case R.id.item_mine_setting_ll_birthday://生日
            // The row and the birthday field itself both open the picker, and the same calendar
            // field is passed to the listener and the dialog each time.
            case R.id.item_mine_setting_edt_birthday:
                DatePickerDialogMine datePickerDialog = new DatePickerDialogMine(
                        NewBabyInfoEditActivity.this, new DatePickerListener(calendar, mEdtBirthday), calendar);
                datePickerDialog.setMaxDate(6, 0);
                datePickerDialog.show();
                break;

            // Each relation case sets its code and colours only its own icon and label yellow
            // while greying the other two. A new option would need every case updated to keep
            // exactly one highlighted.
            case R.id.ll_father://父亲
                relation = "2";
                iv_mother.setImageResource(R.drawable.ic_relation_gray);
                iv_father.setImageResource(R.drawable.ic_relation_yellow);
                iv_other.setImageResource(R.drawable.ic_relation_gray);
                tv_mother.setTextColor(getResources().getColor(R.color.color_text1_5));
                tv_father.setTextColor(getResources().getColor(R.color.recycleview_text_yellow));
                tv_other.setTextColor(getResources().getColor(R.color.color_text1_5));
                break;

            case R.id.ll_mother://母亲
                relation = "1";
                iv_mother.setImageResource(R.drawable.ic_relation_yellow);
                iv_father.setImageResource(R.drawable.ic_relation_gray);
                iv_other.setImageResource(R.drawable.ic_relation_gray);
                tv_mother.setTextColor(getResources().getColor(R.color.recycleview_text_yellow));
                tv_father.setTextColor(getResources().getColor(R.color.color_text1_5));
                tv_other.setTextColor(getResources().getColor(R.color.color_text1_5));
                break;

            case R.id.ll_other://其他
                relation = "7";
                iv_mother.setImageResource(R.drawable.ic_relation_gray);
                iv_father.setImageResource(R.drawable.ic_relation_gray);
                iv_other.setImageResource(R.drawable.ic_relation_yellow);
                tv_mother.setTextColor(getResources().getColor(R.color.color_text1_5));
                tv_father.setTextColor(getResources().getColor(R.color.color_text1_5));
                tv_other.setTextColor(getResources().getColor(R.color.recycleview_text_yellow));
                break;
        }
    }

    /**
     * 创建宝宝
     */
    public void addBabyInfo(String avatar, String name, String birth) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserDb.getUserEnstr(this));
            params.put("platform", "2");
            // When no upload has succeeded yet, the avatar key is left out rather than sent empty.
            if (!"".equals(avatar))
                params.put("avatar", avatar);
            params.put("relation", relation);
            params.put("name", name);
            // The ID number is optional and is sent as typed, even when empty.
            params.put("identity", mEdtID.getText().toString().trim());
            params.put("birth", birth);//宝宝出生年月
            if (sex.equals("man")) {
                params.put("sex", "1");//性别 如果是男性是1  ；如果是女性是2
            } else
                params.put("sex", "2");

            // The TAG_TYPE tag lets OkGo cancel this activity's requests as a group.
            OkGo.post("https://api.babyapp.example/Api/V1_2/Baby/update_baby_info")
                    .tag(TAG_TYPE)
                    .params(params)
                    .isMultipart(true)
                    .execute(new RequestCallback<String>(this, 0) {
                        @Override
                        public void onSuccess(String responseData, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(responseData);
                                // Status 1000 is treated as success: the server message is
                                // toasted, the list screen is opened, and finish removes this
                                // screen so Back does not return to the filled form. Any other
                                // status only shows the server message and keeps the form.
                                switch (obj.optInt("status")) {
                                    case 1000:
                                        ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                                        startActivity(new Intent(NewBabyInfoEditActivity.this, NewBabyInfoListActivity.class));
                                        finish();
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

    /**
     * Set by Camera and read only in the CAMERA_REQUEST_CODE branch below.
     */
    File mCameraFile = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the shown avatar and upLoadSucceedImg keep their
        // earlier values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE: {
                    // A second timestamped file is created, and saveBitmapToFile writes the camera
                    // image into it. The path it returns is the one that is both displayed and
                    // uploaded.
                    final String imageName = System.currentTimeMillis() + "PHOTO_FILE_NAME.jpg";
                    makeFilePath(path, imageName);
                    final String savedPath =
                            saveBitmapToFile.saveBitmapToFile(mCameraFile, path + imageName);

                    // The Glide load is queued on mIvHead, while the upload below starts right
                    // away without waiting for it.
                    mIvHead.post(new Runnable() {
                        @Override
                        public void run() {
                            // The error and fallback drawables cover a missing or unreadable file.
                            // centerInside scales the image first, then CircleTransform crops it
                            // round.
                            RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(NewBabyInfoEditActivity.this)
                                    .asBitmap()
                                    .load(new File(savedPath))
                                    .error(R.mipmap.ic_default_error)
                                    .fallback(R.mipmap.ic_default_error)
                                    .centerInside();
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.transform(new CircleTransform(NewBabyInfoEditActivity.this));
                            bitmapRequestBuilder.apply(requestOptions).into(mIvHead);
                        }
                    });

                    uploadingImg(savedPath);//上传图片
                    break;
                }

                // 188 is the request code given to forResult in OnPickBySelect. Only the first
                // selected item is shown and uploaded.
                case 188://选择相册图片
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Logger.e("onActivityResult" + ":" + selectList.size());
                    RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(this)
                            .asBitmap()
                            .load(new File(selectList.get(0).getCompressPath()))
                            .error(R.mipmap.ic_default_error)
                            .fallback(R.mipmap.ic_default_error)
                            .centerInside();
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new CircleTransform(this));

                    bitmapRequestBuilder.apply(requestOptions).into(mIvHead);
                    uploadingImg(selectList.get(0).getCompressPath());
                    break;
            }
        }
    }

    /**
     * 上传头像到服务器接口
     *
     * @param path 图片路径
     */
    private void uploadingImg(String path) {
        String enstr = UserDb.getUserEnstr(this);

        File file = new File(path);

        OkGo.post("https://api.babyapp.example/Api/V1_2/Baby/upload")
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
                                    ToastUtils.showShort("头像上传成功");
                                    upLoadSucceedImg = obj.optJSONObject("data").optString("path");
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
}
