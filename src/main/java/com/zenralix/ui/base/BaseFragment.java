/*
 * Base Fragment that inflates its layout once, runs a subclass's data load lazily and at most
 * once, and offers shared helpers for a loading/reload layer, pull-to-refresh, the title bar and a
 * loading dialog. Subclasses supply the layout id, initView to wire views and initData to fetch
 * data. lazyLoad only goes ahead after onActivityCreated has set isPrepared and while the
 * user-visible hint is true. setUserVisibleHint and onResume both call into it, and isFirst blocks
 * later calls. The LoadingLayout stored by showLoading is shared with lazyLoad, which switches it
 * to the no-network state when offline.
 */
package com.zenralix.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenralix.R;
import com.zenralix.utils.NetWorkUtils;
import com.zenralix.utils.ToastUtils;
import com.zenralix.view.LoadingDialogTransparent;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

@Instrumented
public abstract class BaseFragment extends Fragment {
    public abstract int getCurrentLayoutId();

    /**
     * Called only when a fresh view is inflated, with that root view; later onCreateView calls
     * reuse the cached view and skip it.
     */
    public abstract void initView(View view);

    /**
     * Called from lazyLoad on the first visible, prepared, connected pass, from the LoadingLayout
     * reload button, and from pull-to-refresh when connected.
     */
    protected abstract void initData();

    /**
     * Kept across onCreateView calls so the same view tree and its bindings are reused when the
     * view is recreated.
     */
    protected View mRootView;
    protected Activity mContext;
    protected boolean isVisible;
    /**
     * Set in onActivityCreated; until then lazyLoad returns early, so a visible hint that arrives
     * before the view exists does not load.
     */
    private boolean isPrepared; //<!-- 标志位，视图是否已初始化 -->
    /**
     * Cleared after the first lazyLoad attempt, whether it was connected or not, so later
     * visibility changes never reload automatically.
     */
    private boolean isFirst = true; //<!-- 标志位，视图是否已加载数据 -->
    private Unbinder unbinder;
    /**
     * Stays null unless a subclass calls showLoading, which is why lazyLoad checks it.
     */
    private LoadingLayout loading = null; //加载进度条控制层
    private LoadingDialogTransparent loadingDialog=null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        isPrepared = true;

    }

    //当UI可见时，调用此方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Raises the hint again on resume because it may have arrived before onActivityCreated,
        // when lazyLoad returned early; a Fragment's hint defaults to true, so a fragment that no
        // pager drives also gets its first load here.
        if(getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }
    //在onCreate生命周期里获取activity对象
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();  //获取当前Activity
    }

    //获取布局文件中的相应控件
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (null == mRootView) {
            mRootView = inflater.inflate(getCurrentLayoutId(), container, false);

            unbinder = ButterKnife.bind(this, mRootView);
            initView(mRootView);
        }
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        // A View can have only one parent, and a cached root still attached to its old container
        // would make the framework's add throw, so it is detached first.
        if (null != mViewGroup) {
            mViewGroup.removeView(mRootView);
        }
        return mRootView;
    }

    //根据条件去判断请求的数据。
    protected void lazyLoad() {

        // Example: hint true but onActivityCreated not yet run gives isPrepared false, so this
        // returns and isFirst stays true for a later try.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        if (NetWorkUtils.isConnectedByState(mContext)) {
            initData();
        }else {
            if(loading!=null){
                loading.setStatus(LoadingLayout.NO_NETWORK);
            }
            ToastUtils.showShort("网络连接出现异常");
        }
        // Set even when offline, so a failed first attempt is retried only through the reload
        // button or pull-to-refresh.
        isFirst = false;
    }


    //点击重新加载界面。
    public LoadingLayout showLoading(View view){
        // The passed view must contain a LoadingLayout with id loading; keeping it in the field
        // lets lazyLoad show the no-network state.
        loading = (LoadingLayout) view.findViewById(R.id.loading);
        loading.setStatus(LoadingLayout.LOADING);
        loading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button calls initData directly, without the network check that
                // lazyLoad does.
                initData();
            }
        });
        return loading;
    }

    //下拉刷新
    public mPtrClassicFrameLayout showRefreshing(View view){
        final mPtrClassicFrameLayout mSwipeRefreshLayout = (mPtrClassicFrameLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (NetWorkUtils.isConnectedByState(mContext)) {
                    initData();
                }else {
                    ToastUtils.showShort("网络连接出现异常");
                    // When offline the refresh header closes at once; on the connected path this
                    // handler leaves it open until refreshComplete is called elsewhere.
                    mSwipeRefreshLayout.refreshComplete();
                }
            }
        });
        return mSwipeRefreshLayout;
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    //标题栏 显示标题
    public void setTitle(String title){
        ((TextView) mRootView.findViewById(R.id.titlebar_title)).setText(title);
    }
    //标题栏 显示标题+右边icon
    public void setTitle(String title,int righticon){
        ((TextView) mRootView.findViewById(R.id.titlebar_title)).setText(title);
        // The title helpers use mRootView, so they work only after onCreateView, and the layout
        // must contain the title bar ids they look up.
        ImageView titlebar_right = (ImageView) mRootView.findViewById(R.id.titlebar_right_icon);
        titlebar_right.setVisibility(View.VISIBLE);
        titlebar_right.setImageResource(righticon);
    }

    //标题栏 back显示文字
    public void setTitleWithBack(String title){
        ((TextView) mRootView.findViewById(R.id.titlebar_title)).setText(title);
        mRootView.findViewById(R.id.titlebar_left).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().onBackPressed();
            }
        });

    }

    //标题栏 back显示文字+icon
    public void setTitleWithBack(String title,int righticon){
        ((TextView) mRootView.findViewById(R.id.titlebar_title)).setText(title);
        ImageView titlebar_right = (ImageView) mRootView.findViewById(R.id.titlebar_right_icon);
        titlebar_right.setVisibility(View.VISIBLE);
        titlebar_right.setImageResource(righticon);

        // Here titlebar_left must be an ImageView, while the one-argument variant uses it as a
        // plain View.
        ImageView titlebar_left = (ImageView) mRootView.findViewById(R.id.titlebar_left);
        titlebar_left.setVisibility(View.VISIBLE);
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().onBackPressed();
            }
        });

    }
    //标题栏 back显示文字
    public void setTitleWithBack(String title,String righttv){
        ((TextView) mRootView.findViewById(R.id.titlebar_title)).setText(title);
        TextView titlebar_right = (TextView) mRootView.findViewById(R.id.titlebar_right_tv);
        titlebar_right.setVisibility(View.VISIBLE);
        titlebar_right.setText(righttv);

        ImageView titlebar_left = (ImageView) mRootView.findViewById(R.id.titlebar_left);
        titlebar_left.setVisibility(View.VISIBLE);
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().onBackPressed();
            }
        });

    }


    //子类使用该loading
    protected void showLoadingDialog() {
        if(loadingDialog==null){
            loadingDialog = new LoadingDialogTransparent(getActivity());
        }
        // Keeps repeated calls from showing an already visible dialog again, and avoids showing a
        // window for an Activity that is closing.
        if (!loadingDialog.isShowing()&& !getActivity().isFinishing()) {
                loadingDialog.show();
        }

    }

    //关闭加载对话框
    protected void dismissLoadingDialog(){
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }




}
