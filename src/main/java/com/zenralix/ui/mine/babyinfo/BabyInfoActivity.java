/*
 * Shows the signed-in user's first baby record and opens the edit screen with that record's
 * fields. Each time the activity becomes visible, onStart posts the access token and platform code
 * to the baby list endpoint, so the view reloads after the edit screen closes. A status of 1000
 * fills in the name, birthday, sex and round avatar, and keeps the record in dataBean. Any other
 * status shows the server's message in a toast. The title-bar action copies dataBean into extras
 * for BabyInfoEditActivity, and it does nothing until a record has loaded.
 */
package com.zenralix.ui.mine.babyinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.MineBabyInfoData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我 - 设置界面 - 宝宝档案
 */

public class BabyInfoActivity extends BaseActivity {

  /**
   * Bound by ButterKnife from activity_mine_baby_info; they are filled only by a successful list
   * response.
   */
  @BindView(R.id.iv_head)
  ImageView ivHead;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_birthday)
  TextView tvBirthday;
  @BindView(R.id.tv_sex)
  TextView tvSex;

  /**
   * The loading indicator from initView, handed to LoadingCallback so the request drives its
   * state.
   */
  private LoadingLayout loading;
  /**
   * The OkGo tag for this screen's requests; BabyInfoEditActivity tags its requests with the same
   * string.
   */
  private static final String TAG_TYPE = "BabyInfoActivity";
  /**
   * The first record from the last successful list response. It stays null until a non-empty list
   * arrives, and while it is null the edit action is ignored.
   */
  private MineBabyInfoData.DataBean dataBean;

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_mine_baby_info;
  }

  @Override
  protected void initView() {
    // The "修改" title action starts the editor; the extra keys here must match the ones
    // BabyInfoEditActivity.initView reads.
    setTitle("宝宝档案", "修改").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (dataBean != null) {
          Intent intent = new Intent(BabyInfoActivity.this, BabyInfoEditActivity.class);
          // "changeInfo" makes the editor read the other extras and prefill its form, instead of
          // opening blank.
          intent.putExtra("type", "changeInfo");
          intent.putExtra("bid", dataBean.getBid());
          intent.putExtra("headimg", dataBean.getBaby_avatar());
          intent.putExtra("name", dataBean.getBaby_name());
          intent.putExtra("relation", dataBean.getRelation());
          intent.putExtra("bir", dataBean.getBirth_day());
          // Sex goes over as the raw server code; the editor maps it to 男/女 itself.
          intent.putExtra("sex", dataBean.getBaby_sex());
          startActivity(intent);
        }
      }
    });
    loading = showLoading();

  }

  @Override
  protected void initData() {
  }

  /**
   * The load runs in onStart, not initData, so it repeats whenever the activity returns to the
   * foreground, for example after the editor finishes.
   */
  @Override
  protected void onStart() {
    super.onStart();
    try {
      Map<String, String> params = new HashMap<>();
      params.put("access_token", UserDb.getUserEnstr(this));
      // Platform "2" is sent with every baby request in these screens.
      params.put("platform", "2");
      PostRequest request = OkGo.post("https://api.babycare.example/Api/V1_2/Baby/baby_list").tag(TAG_TYPE)
          .params(params)
          .isMultipart(true);

      request.execute(new LoadingCallback<String>(loading, null) {
        @Override
        public void onSuccess(String responseData, Call call, Response response) {
          try {
            JSONObject obj = new JSONObject(responseData);
            // optInt returns 0 when "status" is missing, which falls through to the default
            // branch.
            switch (obj.optInt("status")) {
              case 1000:
                if (!responseData.equals("")) {
                  MineBabyInfoData mineBabyInfoData = GsonUtils.parseJSON(responseData, MineBabyInfoData.class);
                  // With an empty list the views and dataBean keep their previous state, so on a
                  // first load with no baby the edit action stays inactive.
                  if (mineBabyInfoData.getData().isEmpty()) {
                    break;
                  }
                  // Only the first record is shown, however many the list holds.
                  dataBean = mineBabyInfoData.getData().get(0);

                  tvName.setText(dataBean.getBaby_name());
                  tvBirthday.setText(dataBean.getBirth_day());
                  // "1" shows 男 and any other code shows 女; the editor sends "1" or "2" in the
                  // same way.
                  if (dataBean.getBaby_sex().equals("1")) {
                    tvSex.setText("男");
                  } else {
                    tvSex.setText("女");
                  }
                  GlideUtils.loadCircleImage(BabyInfoActivity.this, dataBean.getBaby_avatar(), ivHead);
                }
                break;
              default:
                // This expects data.message. If "data" is absent, getJSONObject throws
                // JSONException, which the catch below only logs, so no toast appears.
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
      // Catches failures while the request is built or queued; they are only logged.
      e.printStackTrace();
    }

  }
}
