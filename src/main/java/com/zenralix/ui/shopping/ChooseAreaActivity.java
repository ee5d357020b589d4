/*
 * Lets the user pick a region by drilling down through province, city and district in a single
 * ListView, then returns the choice to the caller through setResult. initData loads the provinces.
 * Each tap on a province or city requests its sub-regions and swaps them into the shared displayed
 * list, and three boolean flags record which level is showing. Back moves up one level using the
 * cached province and city lists, and closes the screen from the top level. Picking a district, or
 * a region with no sub-regions, finishes with RESULT_OK and the chosen names and ids as extras.
 */
package com.zenralix.ui.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.model.ShoppingChooseAreaData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.adapter.ShoppingChooseAreaAdapter;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Tag for the province and sub-region requests.
     */
    private static final String TAG_TYPE_KEY = "ChooseAreaActivity_area";
    @BindView(R.id.titlebar_left)
    ImageView titlebarLeft;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.mListview)
    ListView mListview;
    private ShoppingChooseAreaAdapter shoppingChooseAreaAdapter;
    private LoadingLayout loading;
    /**
     * Provinces kept for stepping back from the city level; filled once by initData.
     */
    List<ShoppingChooseAreaData.DataBean> privinceList = new ArrayList<>();
    /**
     * Last city list loaded; restored when stepping back from the district level.
     */
    List<ShoppingChooseAreaData.DataBean> CityList = new ArrayList<>();
    List<ShoppingChooseAreaData.DataBean> AreaList = new ArrayList<>();
    /**
     * The list handed to the adapter in initView; each level change clears and refills it in place
     * and then calls notifyDataSetChanged.
     */
    List<ShoppingChooseAreaData.DataBean> List = new ArrayList<>();
    /**
     * At most one flag is true at a time. All three stay false until the province request
     * succeeds, so until then taps do nothing and back closes the screen at once.
     */
    private boolean isPrivince, isCity, isArea;
    /**
     * Names and ids chosen so far at each level; the names are joined to form the "city" extra.
     */
    private String privinc,city,area,privinc_id,city_id,area_id;
    /**
     * Passed to GetAreaInfo to say whether the sub-regions being fetched are cities (1) or
     * districts (2).
     */
    private static int City_flag=1,Area_flag=2;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_area;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        loading = showLoading();
        titlebarLeft.setVisibility(View.VISIBLE);
        titlebarTitle.setText("选择地区");

        shoppingChooseAreaAdapter = new ShoppingChooseAreaAdapter(this, List);
        mListview.setAdapter(shoppingChooseAreaAdapter);

        mListview.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");

        OkGo.<String>post("http://api.mall.example/Api/V1_2/MallAddress/get_province")//
                .tag(TAG_TYPE_KEY)//
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(final String responseData, Call call, Response response) {
                        try {
                            final JSONObject obj = new JSONObject(responseData);
                            final int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    ShoppingChooseAreaData mData = GsonUtils.parseJSON(responseData, ShoppingChooseAreaData.class);
                                    List<ShoppingChooseAreaData.DataBean> data = mData.getData();
                                    // Provinces are added to both the cache and the displayed
                                    // list, and the province level becomes active.
                                    privinceList.addAll(data);
                                    List.addAll(data);
                                    shoppingChooseAreaAdapter.notifyDataSetChanged();
                                    isPrivince=true;isCity=false;isArea=false;
                                    break;
                                default:
                                    // A status other than 1000 shows data.message but leaves the
                                    // loading layout and the level flags unchanged.
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that cannot be parsed switches the loading layout to
                            // NO_NETWORK.
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });

    }

    @OnClick(R.id.titlebar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                BackClick();
                break;
            default:
                break;
        }
    }

    /**
     * Steps back one level. From districts it restores the cached cities, and from cities the
     * cached provinces. At the province level, or before any level has loaded, it closes the
     * screen.
     */
    private void BackClick() {
        List.clear();
        if (isArea){
            List.addAll(CityList);
            shoppingChooseAreaAdapter.notifyDataSetChanged();
            isArea=false;
            isPrivince=false;
            isCity=true;
        }else if (isCity){
            List.clear();
            List.addAll(privinceList);
            shoppingChooseAreaAdapter.notifyDataSetChanged();
            isArea=false;
            isPrivince=true;
            isCity=false;
        }else {
            // 省级列表或尚未加载成功时直接返回
            FinishActvity(null,null,null,null,null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads the tapped entry from the displayed list; the flags tell which level that entry
        // belongs to.
        ShoppingChooseAreaData.DataBean dataBean = List.get(position);
        String name = dataBean.getName();
        String id1=dataBean.getId();

        if (isPrivince){
            privinc=name;
            privinc_id=id1;
            GetAreaInfo(id1,City_flag,name);
        }else if (isCity){
            city=name;
            city_id=id1;
            // The name passed on is the province name followed by the city name, so "P" and "C"
            // become "PC". A city with no districts finishes with that joined name.
            GetAreaInfo(id1,Area_flag,privinc+name);
        }else if (isArea){
            area=name;
            area_id=id1;
            Logger.d("data",privinc+city+area);
            // Province, city and district names are joined with no separator, so "P", "C" and "A"
            // give "PCA".
            FinishActvity(id1,privinc+city+area,privinc_id,city_id,area_id);
        }

    }

    /**
     * Returns the selection: "city" holds the joined name, "city1_id" the id of the last region
     * picked, and pric_id, city_id and district_id the per-level ids. BackClick calls it with all
     * nulls, still under RESULT_OK.
     */
    private void FinishActvity(String id,String ciytName,String pric_id,String city_id,String area_id){
        Intent intent = new Intent();
        intent.putExtra("city",  ciytName);
        intent.putExtra("city1_id", id);
        intent.putExtra("pric_id", pric_id);
        intent.putExtra("city_id", city_id);
        intent.putExtra("district_id", area_id);
        Logger.d("getareaInfo",id+"."+pric_id+".."+city_id+".."+area_id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BackClick handles the back key, which is then reported as not consumed (false); every
        // other key gets the default handling.
        boolean b=false;
        if (keyCode==KeyEvent.KEYCODE_BACK){
            BackClick();
        }else {
            b=super.onKeyDown(keyCode,event);
        }
        return b;
    }

    /**
     * Posts the parent id and asks for its direct sub-regions. flag decides whether the result
     * becomes the city or the district level. cityName is the joined name used if the parent has
     * no sub-regions.
     */
    private void GetAreaInfo(String id,final int flag, final String cityName){

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("platform", "2");

        OkGo.<String>post("http://api.mall.example/Api/V1_2/MallAddress/get_sub_region")//
                .tag(TAG_TYPE_KEY)//
                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(final String responseData, Call call, Response response) {
                        try {
                            final JSONObject obj = new JSONObject(responseData);
                            final int status = obj.optInt("status");
                            switch (status) {
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    ShoppingChooseAreaData mData = GsonUtils.parseJSON(responseData, ShoppingChooseAreaData.class);
                                    List<ShoppingChooseAreaData.DataBean> data = mData.getData();
                                    Logger.d("getareaInfo",data.toString()+data.size());

                                    // An empty result makes the parent itself the selection and
                                    // closes the screen. city_id is sent as null when the parent
                                    // is a province; when the parent is a city, the city_id just
                                    // chosen is kept.
                                    if (data.size()==0){
                                        FinishActvity(id,cityName,privinc_id,flag==City_flag?null:city_id,area_id);
                                    }
                                    List.clear();
                                    List.addAll(data);
                                    shoppingChooseAreaAdapter.notifyDataSetChanged();

                                    // The new list is also cached for its level: cities go into
                                    // CityList so BackClick can restore them, and districts go
                                    // into AreaList.
                                    if (flag==City_flag){
                                        isPrivince=false;isCity=true;isArea=false;
                                        CityList.clear();
                                        CityList.addAll(data);
                                    }else {
                                        isPrivince=false;isCity=false;isArea=true;
                                        AreaList.clear();
                                        AreaList.addAll(data);
                                    }
                                    break;
                                default:
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            // JSON errors here only print a stack trace, and the current level
                            // stays on screen.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network or HTTP failure switches the loading layout to NO_NETWORK.
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });
    }

}
