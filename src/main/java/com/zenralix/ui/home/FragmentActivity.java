/*
 * Shopping home screen shown as a Fragment, with a banner slider, a category list, a grid of the
 * chosen category's subcategories, a search box and a cart button with a count badge. GetData
 * posts to the public_data endpoint. On status 1000 it refills the two lists that both adapters
 * were built with, builds the slider only on the first successful response, and updates the search
 * hint and cart badge. Tapping a list item stores selectorPosition, which the grid's click handler
 * uses to pick a subcategory. Data is fetched again on every resume and whenever a screen launched
 * with request code 1 returns.
 */
package com.zenralix.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.ShoppingHomeData;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.ui.home.adapter.shoppingHomeGridviewAdapter;
import com.zenralix.ui.home.adapter.shoppingHomelistviewAdapter_;
import com.zenralix.ui.login.LoginActivity;
import com.zenralix.ui.search.SearchActivity;
import com.zenralix.ui.shopping.BannerActivity;
import com.zenralix.ui.shopping.RankingListActivity;
import com.zenralix.ui.shopping.ShoppingCartActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentActivity extends BaseFragment implements BaseSliderView.OnSliderClickListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG_TYPE = "FragmentActivity";
    /**
     * One request code for the ranking, search, cart and login launches, so a return from any of
     * them runs GetData in onActivityResult.
     */
    private static final int STARTACTIVITY_SHOPPINGCART = 1;
    private boolean isShow;
    /**
     * The same LoadingLayout object the base class keeps, taken from showLoading's return value,
     * because the base field is private.
     */
    private LoadingLayout loading;
    private ListView mListview;
    private shoppingHomelistviewAdapter_ mshoppingListvAdapter;
    private GridView mGridview;
    private shoppingHomeGridviewAdapter mShoppingHomeGridviewAdapter;
    /**
     * Both adapters receive this list in initView; GetData refills it in place and never assigns a
     * new list.
     */
    List<ShoppingHomeData.DataBean.GoodsCateTreeBean> shoppingHomeDatas = new ArrayList<>();
    List<ShoppingHomeData.DataBean.BannerImageNewBean> bannerLsit =new ArrayList();
    /**
     * Index of the chosen category in shoppingHomeDatas; the grid click reads its subcategories
     * from this entry.
     */
    private int selectorPosition;
    private TextView tv_savg_text;
    private RelativeLayout re_savg;
    /**
     * Separate from the base class's private flag; this one only limits setBanner to the first
     * successful response.
     */
    private boolean isFirst = true;

    private SliderLayout mSliderLayout;
    private TextView mInput_search;
    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment4;
    }

    @Override
    public void initView(final View view) {
        // The layout must contain R.id.loading; the layer stays in LOADING until GetData reports
        // success or failure.
        loading= showLoading(view);
        mSliderLayout = (SliderLayout) view.findViewById(R.id.fragment_home_slider);
        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        // The banner advances automatically, with 4000 ms used for both the delay and the
        // interval.
        mSliderLayout.startAutoCycle(4000, 4000, true);
        mInput_search = (TextView) view.findViewById(R.id.input_search);
        mInput_search.setOnClickListener(this);
        view.findViewById(R.id.Re_right).setOnClickListener(this);
        tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
        re_goods = (RelativeLayout) view.findViewById(R.id.layout_goods);
        //设置ListView
        mListview = (ListView) view.findViewById(R.id.mListview);
        mshoppingListvAdapter = new shoppingHomelistviewAdapter_(getActivity(), shoppingHomeDatas);
        // Category 0 is highlighted before any data arrives, matching selectorPosition's default
        // of 0.
        mshoppingListvAdapter.selectorPosition(0);
        mListview.setOnItemClickListener(this);

        mListview.setAdapter(mshoppingListvAdapter);
        //设置Gridview
        mGridview = (GridView) view.findViewById(R.id.gridview);
        mShoppingHomeGridviewAdapter = new shoppingHomeGridviewAdapter(getActivity(), shoppingHomeDatas);
        mGridview.setAdapter(mShoppingHomeGridviewAdapter);
        //点击item跳转榜单界面
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with category 2 chosen in the list and grid item 1 tapped, the
                // subcategory is shoppingHomeDatas.get(2).getTmenu().get(1), and its id and name
                // go to RankingListActivity.
                VdsAgent.onItemClick(this, parent, view, position, id);
                //得到点击的二级分类
                ShoppingHomeData.DataBean.GoodsCateTreeBean.TmenuBean tmenuBean = shoppingHomeDatas.get(selectorPosition).getTmenu().get(position);
                //跳转榜单界面
                Intent intent = new Intent(getActivity(), RankingListActivity.class);
                intent.putExtra("id", tmenuBean.getId());
                intent.putExtra("titleName", tmenuBean.getName());
                startActivityForResult(intent,STARTACTIVITY_SHOPPINGCART);
            }
        });
    }



    @Override
    protected void initData() {
        GetData();
    }
    @Override
    public void onResume() {
        // super.onResume may already reach initData through the base lazy load; this call fetches
        // again on every resume, without the base network check, so counts such as the cart badge
        // are refreshed.
        super.onResume();
        initData();
    }

    private void GetData() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token",UserDb.getUserEnstr(getActivity()));
        params.put("platform","2");
        // Tagged with TAG_TYPE so onDestroy can cancel it; the token and platform are sent as
        // multipart form fields.
        OkGo.post("https://api.shop.example/Api/V1_2/MallGoods/public_data")
                .tag(TAG_TYPE)

                .params(params)
                .isMultipart(true)
                .execute(new LoadingCallback<String>(null, null) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(responseData);
                            // optInt gives 0 when status is missing, which falls into the default
                            // branch.
                            int status = obj.optInt("status");
                            switch (status) {
                                //请求成功
                                case 1000:
                                    loading.setStatus(LoadingLayout.SUCCESS);
                                    ShoppingHomeData mData = GsonUtils.parseJSON(responseData,ShoppingHomeData.class);

                                    List<ShoppingHomeData.DataBean.GoodsCateTreeBean> Data = mData.getData().getGoods_cate_tree();
                                    List<ShoppingHomeData.DataBean.BannerImageNewBean> bannerImageBeanList =mData.getData().getBanner_image_new();
                                    Logger.d("商城-主："+"\n"+Data.toString());
                                    // Clearing and refilling keeps the list objects the adapters
                                    // were given; notifyDataSetChanged below then redraws both
                                    // views.
                                    shoppingHomeDatas.clear();
                                    bannerLsit.clear();
                                    shoppingHomeDatas.addAll(Data);
                                    bannerLsit.addAll(bannerImageBeanList);
                                    // Keeps the stored selection inside the new data. Example:
                                    // category 5 was selected and the response has 3 categories,
                                    // so 5 >= 3 resets the field and both adapters to 0.
                                    if (selectorPosition >= shoppingHomeDatas.size()) {
                                        selectorPosition = 0;
                                        mshoppingListvAdapter.selectorPosition(0);
                                        mShoppingHomeGridviewAdapter.SetMainPostion(0);
                                    }
                                    // Slides are built only on the first successful response;
                                    // later refreshes update bannerLsit but leave the slider
                                    // unchanged.
                                    if(isFirst){
                                        setBanner(bannerLsit);
                                    }
                                    isFirst=false;
                                    mshoppingListvAdapter.notifyDataSetChanged();
                                    mShoppingHomeGridviewAdapter.notifyDataSetChanged();
                                    // The search box hint shows the mall's total goods count from
                                    // the response.
                                    mInput_search.setHint("搜索商品，共"+mData.getData().getMall_goods_num()+"款商品");
                                    // The cart count arrives as a string, and the badge is hidden
                                    // only for exactly "0". Example: "3" shows a badge reading 3.
                                    if(!"0".equals(mData.getData().getCart_goods_num())){
                                        tv_goods_num.setText(mData.getData().getCart_goods_num()+"");
                                        re_goods.setVisibility(View.VISIBLE);
                                    }else {
                                        re_goods.setVisibility(View.GONE);
                                    }
                                    break;
                                default:
                                    // This expects data.message. If it is missing, a JSONException
                                    // is caught below, so no toast appears and the loading status
                                    // is set to the error state there.
                                    ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that cannot be read as the expected JSON shows the
                            // no-network state, whose reload button calls initData again.
                            loading.setStatus(LoadingLayout.NO_NETWORK);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A request failure also shows the no-network state with its reload
                        // button.
                        loading.setStatus(LoadingLayout.NO_NETWORK);
                    }
                });





    }

    //轮播图
    private void setBanner(final List<ShoppingHomeData.DataBean.BannerImageNewBean> bannerList) {
        // Removes existing slides first so a rebuild does not append to the old ones.
        mSliderLayout.removeAllSliders();
        for (int i = 0; i < bannerList.size(); i++) {
            Logger.d("商城-banber_url",bannerList.get(i).getImg_url());
            final ShoppingHomeData.DataBean.BannerImageNewBean bannerImageBean = bannerList.get(i);
            DefaultSliderView defaultSliderView = new DefaultSliderView(mContext);
            String img_url = bannerImageBean.getImg_url();
            Bundle bundle = new Bundle();
            // Each slide carries its banner bean under the key data, which onSliderClick reads
            // back; putSerializable requires the bean to be Serializable.
            bundle.putSerializable("data", bannerImageBean);
            defaultSliderView.bundle(bundle).image(img_url)
                    .setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            mSliderLayout.addSlider(defaultSliderView);
        }
    }


    @Override
    public void onDestroy() {
        // Pending requests are cancelled so their callbacks do not update the views of a destroyed
        // fragment.
        super.onDestroy();
        // This cancels the pending OkGo requests tagged TAG_TYPE.
        OkGo.getInstance().cancelTag(TAG_TYPE);
        EventBus.getDefault().unregister(getActivity());
    }


    //点击Item跳转。
    @Override
    public void onSliderClick(BaseSliderView slider) {
        ShoppingHomeData.DataBean.BannerImageNewBean bannerListBean = (ShoppingHomeData.DataBean.BannerImageNewBean) slider.getBundle().getSerializable("data");
        // A link of "#" marks a banner that opens nothing; any other link opens in BannerActivity.
        if (!"#".equals(bannerListBean.getLink())) {
            Intent intent = new Intent(getActivity(), BannerActivity.class);
            intent.putExtra("banner_link", bannerListBean.getLink()
            );
            startActivity(intent);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The index is stored here and pushed into both adapters, so the list highlight and the
        // grid's subcategories follow the same category.
        selectorPosition = position;
        mshoppingListvAdapter.selectorPosition(position);
        mShoppingHomeGridviewAdapter.SetMainPostion(position);
        mshoppingListvAdapter.notifyDataSetChanged();
        mShoppingHomeGridviewAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.input_search: {
                Intent mInput_search= new Intent(getActivity(),SearchActivity.class);
                startActivityForResult(mInput_search,STARTACTIVITY_SHOPPINGCART);
                break;
            }
            case R.id.Re_right: {
                // Logged-in users go to the cart and others to login; both use the same request
                // code, so the home data, including the cart badge, reloads on return.
                boolean isLogin=UserDb.getLoginState(getActivity());
                if(isLogin){//已登录跳转到 购物车界面
                    Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
                    startActivityForResult(intent,STARTACTIVITY_SHOPPINGCART);
                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent,STARTACTIVITY_SHOPPINGCART);
                }
                break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so data also reloads when the launched screen was cancelled.
        switch (requestCode){
            case STARTACTIVITY_SHOPPINGCART:
                GetData();
                break;
        }
    }

    /**
     * Cart badge views, assigned in initView and updated by GetData.
     */
    private TextView tv_goods_num;
    private RelativeLayout re_goods;
    /**
     * 获取屏幕宽度
     * @return
     */
    public int getScreenWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int x = outMetrics.widthPixels;
        int y = outMetrics.heightPixels;
        // Returns the shorter side of the display. Example: 1080 by 1920 gives 1080 in either
        // orientation.
        return x > y? y:x;
    }
}
