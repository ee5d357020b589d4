/*
 * Shows a paged list of encyclopedia articles under a header grid of categories; both are filled
 * from the same server response. initView sets up the article adapter and adds as a list header a
 * layout that holds a four-column SuperGridView and an empty-state view. Tapping a category
 * highlights it through HeadSortAdapt, stores its id in cate_id and reloads page 1 behind a
 * loading dialog. RequestProduct replaces the shared category list on every success and either
 * replaces or appends articles depending on the page. initData, category taps and
 * onLoadMoreRequested share mPage, is_show and cate_id, so load-more keeps the last chosen
 * category and dialog mode.
 */
package com.zenralix.ui.advisory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.model.EncyclopediaListData;
import com.zenralix.ui.advisory.adapt.EncyclopediaAdapt;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.glide.GlideUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.CustomLoadMoreView;
import com.zenralix.view.GridLayout.SuperGridView;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link FragmentEncyclopedia#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentEncyclopedia extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener
{
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String TAG        = "FragmentEncyclopedia";


	/**
	 * Filled in by FragmentEncyclopedia_ViewBinding from the view with id mRecyclerView.
	 */
	@BindView(R.id.mRecyclerView) RecyclerView mRecyclerView_encylopedia;
	private String                mParam1;
	private int                   mParam2;
	private mPtrClassicFrameLayout mSwipeRefreshLayout;
	private LoadingLayout         loading;
	private EncyclopediaAdapt     mAdapter;
	/**
	 * Empty-state layout inside the header; it is shown only when page 1 returns no articles.
	 */
	private LinearLayout mRecyclerView_encyclopedia_nodata;
	public FragmentEncyclopedia()
	{ }

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getInt(ARG_PARAM2);
		}
	}

	/**
	 * Creates a new instance of this fragment.
	 *
	 * @param param1 Parameter 1.
	 * @param position 参数
	 * @return A new instance of fragment FragmentEncyclopedia.
	 */
	public static FragmentEncyclopedia newInstance(String param1, int position)
	{
		FragmentEncyclopedia fragment = new FragmentEncyclopedia();
		Bundle      args     = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putInt(ARG_PARAM2, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public int getCurrentLayoutId()
	{
		return R.layout.layout_refresh_recycle;
	}


	/**
	 * Position of the highlighted category, or -1 when none is highlighted; select sets it and
	 * getView reads it.
	 */
	private int                                   index_head    = -1;
	/**
	 * Stays "0" until a category is tapped; cate_sid and s_cate_id are never changed in this
	 * class.
	 */
	private String cate_id="0";
	private String cate_sid="0";
	private String s_cate_id="0";
	private HeadSortAdapt                         mAdapter_Head;
	@Override public void initView(View view)
	{
		loading = showLoading(view);
		mSwipeRefreshLayout = showRefreshing(view);
		//设置List布局管理器
		mRecyclerView_encylopedia.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Nested scrolling is turned off on the article RecyclerView.
		mRecyclerView_encylopedia.setNestedScrollingEnabled(false);
		mAdapter = new EncyclopediaAdapt(R.layout.item_advisory, null);
		mAdapter.setLoadMoreView(new CustomLoadMoreView());
		mAdapter.setOnLoadMoreListener(this, mRecyclerView_encylopedia);
		mRecyclerView_encylopedia.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position)
			{
				Intent intent;
				intent = new Intent(mContext, EncyclopediaDetailWebActivity.class);
				// The article id is passed as an extra; the cast assumes the adapter holds
				// ListBean rows only.
				intent.putExtra("encyclopedia_detail_id",((EncyclopediaListData.DataBean.ArticleBean.ListBean)mAdapter.getItem(position)).getBa_id());
				startActivity(intent);
			}
		});
		View       inflate           = LayoutInflater.from(mContext).inflate(R.layout.fragment_encyclopedia_head, null, false);
		SuperGridView MyGridView_head = (SuperGridView) inflate.findViewById(R.id.mMyGridView);
		MyGridView_head.setNumColumns(4);
		mRecyclerView_encyclopedia_nodata=(LinearLayout)inflate.findViewById(R.id.mRecyclerView_encylopedia_data);
		// The grid adapter keeps a reference to mListData_Head itself, so clear and addAll in
		// RequestProduct followed by notifyDataSetChanged redraw the grid.
		mAdapter_Head = new HeadSortAdapt(mListData_Head);
		MyGridView_head.setAdapter(mAdapter_Head);
		MyGridView_head.setOnItemClickListener(new SuperGridView.OnItemClickListener()
		{
			@Override public void onItemClick(LinearLayout parent, View view, int position)
			{
				// The highlight is updated right away, before the reload for the new category
				// starts.
				mAdapter_Head.select(position);
				cate_id=mListData_Head.get(position).getId();
				mPage=1;
				// Setting is_show to 1 makes this request and every later load-more show the
				// loading dialog.
				is_show=1;
				RequestProduct(is_show,mPage);
			}
		});
		// Adding the layout as an adapter header makes the category grid scroll together with the
		// articles.
		mAdapter.addHeaderView(inflate);
	}

	private int  mPage=1;
	/**
	 * 0 means no loading dialog; it stays 0 until the first category tap.
	 */
	private int               is_show=0;
	List<EncyclopediaListData.DataBean.CategoryBean> mListData_Head = new ArrayList<>();

	@Override public void initData()
	{
		mPage=1;
		is_show=0;
		// The first load uses cate_id "0" and shows no dialog.
		RequestProduct(is_show,mPage);
	}

	/**
	 * The mPage parameter hides the field of the same name, so onError writes the field through
	 * FragmentEncyclopedia.this.
	 */
	private void RequestProduct(int type,final int mPage)
	{
		if(type==1)
		{
			// Only type 1 shows the dialog, but both callbacks call dismissLoadingDialog on every
			// response.
			showLoadingDialog();
		}
		Map<String, String> params = new HashMap<>();
		params.put("cate_id", cate_id);
		params.put("cate_sid", cate_sid);
		params.put("s_cate_id", s_cate_id);
		params.put("p", mPage + "");
		PostRequest post = OkGo.<String>post("http://api.app.example/Api/V1_2//BaikeArticle/index")
				.tag(TAG);
		post.params(params);
		post.isMultipart(true);
		post.execute(new LoadingCallback<String>(null, null)
		{
			@Override public void onSuccess(String responseData, Call call, Response response)
			{
				// The loading state, the pull-to-refresh and the dialog are all reset before
				// parsing, so a non-1000 status or bad JSON still ends them.
				loading.setStatus(LoadingLayout.SUCCESS);
				mSwipeRefreshLayout.refreshComplete();
				dismissLoadingDialog();
				try
				{
					JSONObject obj = new JSONObject(responseData);
					switch (obj.optInt("status"))
					{
						case 1000:
							EncyclopediaListData mData = GsonUtils.parseJSON(responseData, EncyclopediaListData.class);


							// The categories are replaced on every successful response, including
							// load-more pages.
							mListData_Head.clear();
							mListData_Head.addAll(mData.getData().getCategory());
							mAdapter_Head.notifyDataSetChanged();

							List<EncyclopediaListData.DataBean.ArticleBean.ListBean> mListData = new ArrayList<>();
							mListData.addAll(mData.getData().getArticle().getList());
							// An empty page 1 shows the empty-state view, clears the articles and
							// ends load-more. Otherwise the view is hidden: a non-empty page 1
							// replaces the rows, a non-empty later page appends them, and an empty
							// later page calls loadMoreEnd.
							if (mData.getData().getArticle().getList().size() == 0 && mPage==1)
							{
								mRecyclerView_encyclopedia_nodata.setVisibility(View.VISIBLE);
								mAdapter.setNewData(mListData);
								mAdapter.loadMoreEnd();
							}
							else
							{

								mRecyclerView_encyclopedia_nodata.setVisibility(View.GONE);
								if (mListData.size() > 0)
								{

									if (mPage == 1)
									{
										mAdapter.setNewData(mListData);
									}
									else
									{
										mAdapter.addData(mListData);
										mAdapter.loadMoreComplete();
									}
								}
								else
								{
									mAdapter.loadMoreEnd();
								}
							}

							break;
						default:
							// For a status other than 1000, the server's "data" text is shown as a
							// toast and the lists stay as they are.
							ToastUtils.showShort(""+obj.optString("data"));
							break;
					}
				}
				catch (JSONException e)
				{
					// A parse error is only logged; the status was already set to SUCCESS above.
					e.printStackTrace();
				}
			}

			@Override public void onError(Call call, Response response, Exception e)
			{
				super.onError(call, response, e);
				loading.setStatus(LoadingLayout.NO_NETWORK);
				mSwipeRefreshLayout.refreshComplete();
				dismissLoadingDialog();
				// Example: page 2 fails, so the field goes back to 1 and the footer shows the
				// failure; the next load-more asks for page 2 again. A page 1 failure leaves the
				// no-network state.
				if (mPage > 1)
				{
					FragmentEncyclopedia.this.mPage = mPage - 1;
					mAdapter.loadMoreFail();
				}
			}
		});
	}


	@Override public void onDestroy()
	{
		super.onDestroy();
		// Cancels only the pending OkGo requests tagged with TAG.
		OkGo.getInstance().cancelTag(TAG);
	}

	@Override public void onLoadMoreRequested()
	{
		// The next page uses the same is_show, so the dialog appears only after a category has
		// been tapped.
		mPage++;
		RequestProduct(is_show,mPage);
	}


	/**
	 * Grid adapter for the header categories; it shares its list with the fragment and marks the
	 * row at index_head.
	 */
	private class HeadSortAdapt extends SuperGridView.Adapter
	{
		List<EncyclopediaListData.DataBean.CategoryBean>         mListdata;

		public HeadSortAdapt(List<EncyclopediaListData.DataBean.CategoryBean> listdata)
		{
			mListdata = listdata;
		}

		/**
		 * Stores the highlighted position in the fragment's index_head and redraws every cell.
		 */
		public void select(int position)
		{
			index_head = position;
			notifyDataSetChanged();
		}

		@Override public int getCount()
		{
			return mListdata.size();
		}

		@Override public Object getItem(int position)
		{
			// getView reads mListdata directly, so this method and getItemId are not used to look
			// up rows.
			return null;
		}

		@Override public long getItemId(int position)
		{
			return 0;
		}

		@Override public View getView(int pos)
		{
			// A new cell view is inflated for each position, and every call loads its image
			// through GlideUtils.
			View inflate_paystyle = LayoutInflater.from(mContext).inflate(R.layout.item_advisory_headsort, null);
			ImageView thumb =(ImageView)inflate_paystyle.findViewById(R.id.item_advisory_headsort_thumb);
			TextView title                = (TextView) inflate_paystyle.findViewById(R.id.item_advisory_headsort_title);
			title.setText(mListdata.get(pos).getName());
			GlideUtils.loadRemoteImage(mContext,mListdata.get(pos).getPicture(),thumb);
			// The highlighted category gets a different title color; all other cells get the
			// default color.
			if (index_head == pos)
			{
				title.setTextColor(Color.parseColor("#f1c142"));
			}
			else
			{
				title.setTextColor(Color.parseColor("#333333"));
			}
			return inflate_paystyle;
		}
	}



}
