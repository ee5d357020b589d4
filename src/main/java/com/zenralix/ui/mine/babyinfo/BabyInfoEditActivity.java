/*
 * A form that either creates a baby record or edits an existing one, depending on the "type"
 * extra. initView prefills the fields in changeInfo mode and builds the photo-source, relation and
 * sex popups; the birthday comes from a date dialog. A captured or picked photo is shown locally
 * and uploaded at once, and the server path it returns is kept in upLoadSucceedImg and sent as the
 * avatar when the form is saved. The relation field shows a display name, while the relation
 * member holds the code that is actually sent. Save checks the fields in a fixed order, stops at
 * the first failure with a toast, and finishes the activity on status 1000.
 */
package com.zenralix.ui.mine.babyinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zenralix.R;
import com.zenralix.api.TypeConstant;
import com.zenralix.db.UserDb;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.CircleTransform;
import com.zenralix.utils.glide.GlideApp;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.utils.permission.EasyPermissions;
import com.zenralix.utils.saveBitmapToFile;
import com.zenralix.view.PopupCheckedPhotoOrder;
import com.zenralix.view.PopupCheckedRelation;
import com.zenralix.view.PopupCheckedSex;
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

/**
 * 我 - 设置界面 - 新增宝宝信息页
 */

public class BabyInfoEditActivity extends BaseActivity {

  @BindView(R.id.item_mine_setting_iv_head)
  ImageView mIvHead;
  @BindView(R.id.item_mine_setting_edt_relation)
  EditText mEdtRelation;
  @BindView(R.id.item_mine_setting_edt_name)
  EditText mEdtName;
  @BindView(R.id.item_mine_setting_edt_birthday)
  EditText mEdtBirthday;
  @BindView(R.id.item_mine_setting_edt_sex)
  EditText mEdtSex;

  private static final String TAG_TYPE = "BabyInfoActivity";
  /**
   * Passed to both the date dialog and its listener each time the dialog is built.
   */
  private Calendar calendar = Calendar.getInstance();
  /**
   * The relation code sent to the server. It is set from the extra in edit mode and from the popup
   * otherwise; mEdtRelation shows only its name.
   */
  private String relation = "";
  private PopupCheckedRelation popupCheckedRelation;
  private PopupCheckedSex popupCheckedSex;
  /**
   * Holds the raw "type" extra, which is null when the screen is opened for a new baby.
   */
  private String type = "";
  /**
   * Stays empty for a new baby, and addBabyInfo then leaves "bid" out of the request.
   */
  private String bid = "";
  /**
   * The avatar path sent on save: the current path in edit mode, replaced after each successful
   * upload, and empty (so omitted) otherwise.
   */
  private String upLoadSucceedImg = "";

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_mine_baby_info_edit;
  }

  @Override
  protected void initView() {
    //进入方式，changeInfo=修改宝宝信息，不带参为新增宝宝信息
    type = getIntent().getStringExtra("type");
    // The null check covers the new-baby entry, which passes no "type".
    if (type != null && type.equals("changeInfo")) {
      setTitle("修改宝宝信息");
      bid = getIntent().getStringExtra("bid");
      relation = getIntent().getStringExtra("relation");
      upLoadSucceedImg = getIntent().getStringExtra("headimg");
      GlideUtils.loadCircleImage(this,
          upLoadSucceedImg, mIvHead);
      mEdtName.setText(getIntent().getStringExtra("name"));
      // The reverse of the mapping in addBabyInfo: "1" shows 男 and anything else shows 女.
      if (getIntent().getStringExtra("sex").equals("1")) {
        mEdtSex.setText("男");
      } else {
        mEdtSex.setText("女");
      }
      mEdtBirthday.setText(getIntent().getStringExtra("bir"));
      mEdtRelation.setText(TypeConstant.getBabyRelationTypeName(relation));
    } else {
      setTitle("设置宝宝信息");
    }

    // The popups are created here, before any click handler can show them.
    initCheckedPhoto();
    initCheckedRelation();
    initCheckedSex();
  }

  @Override
  protected void initData() {
  }

  public void initCheckedSex() {
    //性别选择弹窗
    popupCheckedSex = new PopupCheckedSex(this);
    popupCheckedSex.setOnCheckedClickListener(new PopupCheckedSex.OnCheckedClickListener() {
      @Override
      public void onCheckClick(String sex) {
        mEdtSex.setText(sex);
      }
    });
  }

  public void initCheckedRelation() {
    //关系选择弹窗
    popupCheckedRelation = new PopupCheckedRelation(this);
    //关系选择回调监听
    popupCheckedRelation.setOnCheckedClickListener(new PopupCheckedRelation.OnCheckedClickListener() {
      @Override
      public void onCheckClick(String relationToNumber) {
        // Keeps the code for the request, while the field shows the matching name.
        relation = relationToNumber;
        mEdtRelation.setText(TypeConstant.getBabyRelationTypeName(relationToNumber));
      }
    });
  }

  public void initCheckedPhoto() {
    //选择头像方式（其一）
    popupCheckedPhotoOrder = new PopupCheckedPhotoOrder(this);
    popupCheckedPhotoOrder.setOnCheckedClickListener(new PopupCheckedPhotoOrder.OnCheckedClickListener() {
      @Override
      public void OnPickByTake() {
        // The camera path needs storage-write and camera permission; checkPermission runs
        // superPermission once they are held, and Camera() is also reached from
        // onPermissionsGranted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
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
        // Request code 188 must match the case in onActivityResult. Single selection with
        // compression on means the result's compress path is the one used.
        PictureSelector.create(BabyInfoEditActivity.this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .imageSpanCount(4)// 每行显示个数
            .selectionMode(1)// 单选
            .previewImage(true)// 是否可预览
            .compressGrade(3)
            .isCamera(false)// 是否显示拍照键
            .compress(true) // 是否压缩
            .compressMode(2) // 压缩模式
            .glideOverride(160, 160) // int glide加载宽高，越小图片列表越流畅，但會影响列表图片浏览的清晰度
            .isGif(true)// 是否显示gif图片
            .openClickSound(false)// 是否开启点击声音
            .forResult(188);
        popupCheckedPhotoOrder.dismiss();
      }
    });
  }

  PopupCheckedPhotoOrder popupCheckedPhotoOrder;

  /**
   * The Download folder on external storage; the trailing separator lets file names be appended
   * directly.
   */
  String path = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;

  private static final int CAMERA_REQUEST_CODE = 104;

  /**
   * Creates an empty target file and passes its Uri as EXTRA_OUTPUT, so the camera writes the
   * full-size image there; onActivityResult reads it back through mCameraFile.
   */
  public void Camera() {
    popupCheckedPhotoOrder.dismiss();
    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The timestamp prefix gives each capture a distinct name.
    String fileName = System.currentTimeMillis() + "IMAGE_FILE_NAME.jpg";
    mCameraFile = makeFilePath(path, fileName);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri uriForFile = FileProvider.getUriForFile(this, "com.zenralix.fileprovider", mCameraFile);
      intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
      intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    } else {
      intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
    }
    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
  }

  File mCameraFile = null;

  /**
   * Ensures the directory exists, then creates the file if it is absent. The File is returned even
   * when creation fails, because exceptions are only logged.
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

  public static void makeRootDirectory(String filePath) {
    File file = null;
    try {
      file = new File(filePath);
      if (!file.exists()) {
        // mkdir creates only the last path level, so the parent must already exist.
        file.mkdir();
      }
    } catch (Exception e) {
      Log.i("error:", e + "");
    }
  }

  /**
   * One handler serves every clickable row; a row and its EditText trigger the same action.
   */
  @OnClick({R.id.item_mine_setting_ll_sex, R.id.item_mine_setting_edt_sex, R.id.item_mine_setting_ll_head, R.id.item_mine_setting_ll_relation, R.id.item_mine_setting_edt_relation,
      R.id.item_mine_setting_ll_birthday, R.id.item_mine_setting_edt_birthday, R.id.mine_setting_btn_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.item_mine_setting_ll_sex:
      case R.id.item_mine_setting_edt_sex:
        //弹窗
        popupCheckedSex.showAtLocation(mEdtRelation, Gravity.NO_GRAVITY, 0, 0);
        break;
      case R.id.mine_setting_btn_save://保存宝宝信息
        // This holds the relation's display name and is used only for the empty check; the code in
        // the relation member is what gets sent.
        String relationToNumberAt = mEdtRelation.getText().toString().trim();
        String strTitle = mEdtName.getText().toString().trim();
        String strBirthday = mEdtBirthday.getText().toString().trim();
        String strSex = mEdtSex.getText().toString().trim();
        if (relationToNumberAt.equals("")) {
          ToastUtils.showShort("请选择与宝宝的关系");
        } else if (strTitle.length() < 2 || strTitle.length() > 4) {
          ToastUtils.showShort("请输入2-4个字符组成的昵称");
        } else if (strBirthday.equals("")) {
          ToastUtils.showShort("请选择宝宝生日");
        } else if (strSex.equals("")) {
          ToastUtils.showShort("请选择宝宝性别");
        } else {
          // bid and upLoadSucceedImg come from member state, so a photo still uploading is not yet
          // included.
          addBabyInfo(bid, upLoadSucceedImg, relation, strTitle, strBirthday, strSex);
        }
        break;
      case R.id.item_mine_setting_ll_head:
        //弹窗
        popupCheckedPhotoOrder.showAtLocation(mEdtRelation, Gravity.NO_GRAVITY, 0, 0);
        break;
      case R.id.item_mine_setting_ll_relation:
      case R.id.item_mine_setting_edt_relation:
        //弹窗
        popupCheckedRelation.showAtLocation(mEdtRelation, Gravity.NO_GRAVITY, 0, 0);
        break;
      case R.id.item_mine_setting_ll_birthday:
      case R.id.item_mine_setting_edt_birthday:
        DatePickerDialogMine dialog = new DatePickerDialogMine(this, new DatePickerListener(calendar, mEdtBirthday), calendar);
        dialog.setMaxDate(6, 0);
        dialog.show();
        break;
      default:
        break;
    }
  }

  /**
   * Builds the update request. An empty bid or avatar leaves its key out, and sex text maps to a
   * code: "男" becomes "1" and anything else becomes "2".
   */
  public void addBabyInfo(String bid, String headimgUrl, String relation, final String strTitle, final String strBirthday, String sex) {
    try {
      Map<String, String> params = new HashMap<>();
      params.put("access_token", UserDb.getUserEnstr(this));
      params.put("platform", "2");
      if (!"".equals(bid)) {
        params.put("bid", bid);
      }
      if (!"".equals(headimgUrl)) {
        params.put("avatar", headimgUrl);
      }
      params.put("relation", relation);
      params.put("name", strTitle);
      params.put("birth", strBirthday);
      if ("男".equals(sex)) {
        params.put("sex", "1");
      } else {
        params.put("sex", "2");
      }
      PostRequest request = OkGo.post("https://api.babycare.example/Api/V1_2/Baby/update_baby_info").tag(TAG_TYPE)
          .params(params)
          .isMultipart(true);

      request.execute(new RequestCallback<String>(this, 0) {
        @Override
        public void onSuccess(String responseData, Call call, Response response) {
          try {
            JSONObject obj = new JSONObject(responseData);
            switch (obj.optInt("status")) {
              case 1000:
                ToastUtils.showShort(obj.getJSONObject("data").optString("message"));
                // In edit mode, finishing returns to BabyInfoActivity, whose onStart reloads the
                // record.
                BabyInfoEditActivity.this.finish();
                break;
              default:
                // Failure keeps the form open with the server message, so the user can correct it
                // and retry.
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
  public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled; a cancelled capture or pick leaves the current avatar unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case CAMERA_REQUEST_CODE:
          // A second file is created as the target for saveBitmapToFile's copy of the capture, and
          // the returned path, not mCameraFile, is shown and uploaded.
          String fileName = System.currentTimeMillis() + "PHOTO_FILE_NAME.jpg";
          makeFilePath(path, fileName);
          final String path2 = saveBitmapToFile.saveBitmapToFile(mCameraFile, path + fileName);
          // 加载本地图片
          final File local = new File(path2);
          // Posting to mIvHead's queue runs the Glide load on the UI thread after pending view
          // work.
          mIvHead.post(new Runnable() {
            @Override
            public void run() {
              RequestBuilder<Bitmap> bitmapRequestBuilder =
                  GlideApp.with(BabyInfoEditActivity.this)
                      .asBitmap()
                      .load(local)
                      .error(R.mipmap.ic_default_error)
                      .fallback(R.mipmap.ic_default_error)
                      .centerInside();
              RequestOptions requestOptions = new RequestOptions();
              // CircleTransform crops the preview to a circle.
              requestOptions.transform(new CircleTransform(BabyInfoEditActivity.this));
              bitmapRequestBuilder.apply(requestOptions).into(mIvHead);
            }
          });
          // The upload starts right after the preview. upLoadSucceedImg changes only when the
          // upload returns 1000, so saving earlier sends the previous avatar or none.
          uploadingImg(path2);
          break;
        case 188:
          // Index 0 is safe to read because selectionMode(1) allows one image.
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          Logger.e("onActivityResult:" + selectList.size());
          RequestBuilder<Bitmap> bitmapRequestBuilder =
              GlideApp.with(BabyInfoEditActivity.this)
                  .asBitmap()
                  .load(new File(selectList.get(0).getCompressPath()))//优先显示压缩图
                  .error(R.mipmap.ic_default_error)
                  .fallback(R.mipmap.ic_default_error)
                  .centerInside();
          RequestOptions requestOptions = new RequestOptions();
          requestOptions.transform(new CircleTransform(BabyInfoEditActivity.this));
          bitmapRequestBuilder.apply(requestOptions).into(mIvHead);
          // The compressed file is uploaded, the same one previewed above.
          uploadingImg(selectList.get(0).getCompressPath());
          break;
      }
    }
  }

  //上传头像
  private void uploadingImg(String path) {
    // Sends the token and the image file as the multipart field "headimgurl".
    String userToken = UserDb.getUserEnstr(this);
    File file = new File(path);
    OkGo.post("https://api.babycare.example/Api/V1_2/Baby/upload").tag(TAG_TYPE)
        .params("access_token", userToken)
        .params("headimgurl", file)
        .isMultipart(true).execute(new RequestCallback<String>(this, 0) {
      @Override
      public void onSuccess(String responseData, Call call, Response response) {
        try {
          JSONObject obj = new JSONObject(responseData);
          switch (obj.optInt("status")) {
            case 1000:
              ToastUtils.showShort("头像上传成功");
              // The stored path is what addBabyInfo sends as "avatar".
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

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards to EasyPermissions, which dispatches to onPermissionsGranted or onPermissionsDenied
    // below.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    // A grant after the system prompt opens the camera directly.
    Camera();
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {

  }

  @Override
  public void onPermissionsAllGranted() {

  }
}
