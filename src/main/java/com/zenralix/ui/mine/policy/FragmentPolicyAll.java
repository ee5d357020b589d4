/*
 * Shows the signed-in user's policy orders as a paged list, fetched from a server and filtered by
 * an int type taken from the fragment arguments. initView wires pull-to-refresh and load-more to
 * getMineOrderData, which posts the page and type and then replaces or appends rows depending on
 * isLoadingMore. Row button clicks save the tapped position and either open the detail or payment
 * screen, or pass a storage permission check before downloadPolicy reads the row at that position.
 * mDataList and the adapter's rows must stay in step, because click positions index into
 * mDataList.
 */
package com.zenralix.ui.mine.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.MinePolicyData;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.ui.product.ConfirmOrderActivity;
import com.zenralix.ui.product.ProductListActivity;
import com.zenralix.utils.PolicyDownloadUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.permission.EasyPermissions;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的保单
 */
public class FragmentPolicyAll extends BaseFragment implements View.OnClickListener, MinePolicyAdapter.OnChildClickListener,EasyPermissions.PermissionCallbacks {

    /**
     * Argument key that newInstance writes and onCreate reads back.
     */
    private static final String TYPE = "param1";
    /**
     * Serves both as the OkGo request tag and as the page name for the analytics start/end pair.
     */
    private static final String TAG_TYPE = "FragmentPolicyAll";
    /**
     * Sent as the "type" request parameter; stays 0 when the fragment has no arguments.
     */
    private int type;
    private LoadingLayout loadView;
    private Activity context;
    private SuperRecyclerView mRecyclerView;
    /**
     * Mirrors the adapter's rows so that a clicked position can be looked up here; every replace
     * or append updates both together.
     */
    private List<MinePolicyData.DataBean.OrderInfoBean> mDataList = new ArrayList<>();
    private MinePolicyAdapter mAdapter;
    /**
     * Page 0 is the first page, and getMineOrderData leaves out the page parameter for it.
     */
    private int mPage = 0;
    /**
     * Decides in onSuccess whether rows replace the list or are appended; refresh sets it false
     * and load-more sets it true.
     */
    private boolean isLoadingMore;
    private String num_id,pro_num,policy_num="";
    /**
     * Kept from onChildClick so that downloadPolicy, which may run later from the permission
     * callback, works on the same row.
     */
    private int position;
    private static final int REQUEST_CODE_PERMISSION_SDCARD = 100;

    public FragmentPolicyAll() {
    }

    /**
     * Passing type through a Bundle lets Android restore it when the fragment is recreated.
     */
    public static FragmentPolicyAll newInstance(Integer type) {
        FragmentPolicyAll fragmentHome = new FragmentPolicyAll();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragmentHome.setArguments(args);
        return fragmentHome;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_pager_policy_all;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
        }

    }


    @Override
    public void initView(View view) {
        context = getActivity();
        loadView = showLoading(view);
        // The layout is set to SUCCESS before any request so the list area is visible during the
        // first load.
        loadView.setStatus(LoadingLayout.SUCCESS);

        TextView btnGoCategory = (TextView) view.findViewById(R.id.tv_mine_policy_go_category);
        btnGoCategory.setOnClickListener(this);

        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.rv_policy_all);

        mRecyclerView.setRefreshingColorResources(R.color.recycleview_text_yellow, R.color.recycleview_text_yellow,
                R.color.recycleview_text_yellow, R.color.recycleview_text_yellow);
        mAdapter = new MinePolicyAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnChildClickListener(this);
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 0 in replace mode, so the response overwrites the list
                // instead of extending it.
                mPage = 0;
                isLoadingMore = false;
                getMineOrderData(mPage, 0);
            }
        });

        mRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // The flag is set before loadMore so the response is appended.
                isLoadingMore = true;
                loadMore();
            }
        }, 0);


    }

    @Override
    public void initData() {
        // First load uses page 0 and the default false flag, so the result replaces the empty
        // list.
        getMineOrderData(mPage, 0);
    }

    @Override
    public void onChildClick(View view, int position) {
        // Saved before the switch because the download path reads this row only after the
        // permission check.
        this.position = position;
        // get throws if position lies outside mDataList, so the list and the adapter must hold the
        // same rows.
        if(mDataList.get(position)!=null){
            num_id = mDataList.get(position).getNum_id();
            pro_num = mDataList.get(position).getPro_num();
            switch (view.getId()) {
                case R.id.item_policy_btn_policy:
                    Intent policyIntent = new Intent();
                    policyIntent.setClass(getActivity(), MinePolicyDetailActivity.class);
                    policyIntent.putExtra("title_name", "订单详情");
                    policyIntent.putExtra("link", mDataList.get(position).getDetail_url());
                    // The detail and pay intents use the same extra keys for the product and order
                    // numbers.
                    policyIntent.putExtra("product_mun", pro_num);
                    policyIntent.putExtra("order_number", num_id);
                    startActivity(policyIntent);
                    break;
                case R.id.item_policy_btn_pay://确认支付
                    Intent payIntent = new Intent();
                    payIntent.setClass(getActivity(), ConfirmOrderActivity.class);
                    payIntent.putExtra("product_mun", pro_num);
                    payIntent.putExtra("order_number", num_id);
                    startActivity(payIntent);
                    break;
                case R.id.item_policy_btn_electronic_Policy: //下载电子保单
                        // Download starts either at once or, after the user grants the permission,
                        // from onPermissionsGranted.
                        checkPermission(REQUEST_CODE_PERMISSION_SDCARD);
                    break;
                default:
                    break;
            }
        }
    }


    private void loadMore() {
        // Incremented before the request, so the first load-more after page 0 asks for page 1.
        mPage = mPage + 1;
        getMineOrderData(mPage, 0);
    }


    /**
     * A pagesize of 0 leaves the parameter out; both callers pass 0, so the server's default page
     * size applies.
     */
    private void getMineOrderData(int page, int pagesize) {
        // The stored user token is sent as access_token.
        String enstr = UserDb.getUserEnstr(getActivity());
        String url = "https://api.shop.example/Api/V1_2/Shop/myOrder";
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", enstr);
        if (page != 0) {
            params.put("page", page + "");
        }
        if (pagesize != 0) {
            params.put("pagesize", pagesize + "");
        }
        // Type is always sent, even when it is 0, unlike page and pagesize.
        params.put("type", type + "");

        // Sent as a multipart form post; LoadingCallback receives loadView for its own status
        // handling.
        OkGo.post(url).tag(TAG_TYPE).params(params).isMultipart(true).execute(new LoadingCallback<String>(loadView,null) {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                try {
                    // The refresh spinner stops before parsing, so it also stops when parsing
                    // throws.
                    mRecyclerView.setRefreshing(false);

                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when status is missing, which falls through to the default
                    // branch.
                    int status = jsonObject.optInt("status");
                    switch (status) {
                        //请求成功
                        case 1000:
                                // A "data" value of exactly "[[]]" skips parsing and, except
                                // during a load-more, clears the list.
                                if(!jsonObject.optString("data").equals("[[]]")){
                                    MinePolicyData minePolicyData = GsonUtils.parseJSON(response, MinePolicyData.class);
                                    if (minePolicyData != null && minePolicyData.getData().getOrderInfo().size() > 0) {
                                        if (!isLoadingMore) {
                                            // Replace mode keeps the parsed list itself as
                                            // mDataList.
                                            mDataList = minePolicyData.getData().getOrderInfo();
                                            mAdapter.setDataToAdapter(mDataList);
                                        } else {
                                            List<MinePolicyData.DataBean.OrderInfoBean> pageDataList = minePolicyData.getData().getOrderInfo();
                                            // Appending to both keeps indices aligned: with 10
                                            // rows and a new page of 10, the new rows sit at
                                            // positions 10 to 19 in each.
                                            mDataList.addAll(pageDataList);
                                            mAdapter.addDataToAdapter(pageDataList);
                                        }

                                    } else {
                                        // An empty page during load-more leaves the list
                                        // unchanged, although mPage has already been advanced.
                                        if (!isLoadingMore) {
                                            mDataList = new ArrayList<>();
                                            mAdapter.setDataToAdapter(mDataList);
                                        }
                                    }
                                }else if (!isLoadingMore) {
                                    mDataList = new ArrayList<>();
                                    mAdapter.setDataToAdapter(mDataList);
                                }

                            break;
                        //其余错误的处理
                        default:
                            // Any status other than 1000 shows the server's data.message as a
                            // toast when data is an object.
                            ToastUtils.showShort(jsonObject.getJSONObject("data").optString("message"));
                            break;
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed, and the list keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the base error handling, the spinner is stopped so the user can pull to
                // refresh again.
                super.onError(call, response, e);
                mRecyclerView.setRefreshing(false);
                Logger.e("onError---->");
            }
        });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_mine_policy_go_category:
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void checkPermission(int permissionType){
        switch (permissionType){
            case REQUEST_CODE_PERMISSION_SDCARD:
                // Runtime permission checks apply only from API 23; earlier versions grant at
                // install time, so the download runs directly.
                if(Build.VERSION.SDK_INT>=23){
                    String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if(EasyPermissions.hasPermissions(mContext,permissionArray)){
                        downloadPolicy();
                    }else{
                        // If the user grants the permission, onPermissionsGranted continues the
                        // download.
                        EasyPermissions.requestPermissions(mContext, "我们需要的读写内存权限被您拒绝或者系统发生错误申请失败，请您到权限设置页面手动授权，否则功能无法正常使用！",
                                0, permissionArray);
                    }
                }else{
                    downloadPolicy();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 执行保单下载
     */
    private void downloadPolicy(){
        // Reads the row whose position onChildClick saved.
        String jl_pdf_url = mDataList.get(position).getPdf_url();
        policy_num = mDataList.get(position).getPolicy_num();
        // A URL containing "com" is used as it is; anything else is treated as a relative path and
        // prefixed with the site base, so "files/a.pdf" becomes base plus "files/a.pdf".
        if(jl_pdf_url.contains("com")){
            jl_pdf_url = mDataList.get(position).getPdf_url();
        }else{
            jl_pdf_url = "https://m.shop.example/"+mDataList.get(position).getPdf_url();
        }
        // The downloaded file is named after the policy number plus ".pdf".
        PolicyDownloadUtils.getInstance(getActivity()).showDownloadDialog(getActivity(), jl_pdf_url, "电子保单下载中...", policy_num + ".pdf");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to EasyPermissions so it can dispatch the granted or denied
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        // Resumes the download for the row saved in position.
        downloadPolicy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {

    }

    @Override
    public void onPermissionsAllGranted() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics records how long this page stays visible.
        MobclickAgent.onPageStart(TAG_TYPE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session that onResume started under the same TAG_TYPE name.
        MobclickAgent.onPageEnd(TAG_TYPE);
    }
}
