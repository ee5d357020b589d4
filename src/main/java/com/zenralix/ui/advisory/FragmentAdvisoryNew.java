/*
 * Shows a paged list of advisory groups loaded from the server and, for logged-in users, offers a
 * free consultation ticket through two dialogs. initView registers with EventBus and wires the
 * adapter: load-more calls onLoadMoreRequested, and an item tap opens AdvisoryDetailActivity.
 * initData loads page 1 through RequestProduct and, if the user is logged in, runs isFreeChance.
 * The list position is kept in mPage: onLoadMoreRequested raises it before each request, and a
 * failed later page rolls it back. isFreeChance shows the first dialog on status 1000; that
 * dialog's button calls GetFreeChance, which opens a second dialog chosen by the claim status.
 */
package com.zenralix.ui.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenralix.R;
import com.zenralix.db.UserDb;
import com.zenralix.model.AdvisoryGroupListData;
import com.zenralix.ui.advisory.adapt.AdvisoryListAdapt;
import com.zenralix.ui.base.BaseFragment;
import com.zenralix.utils.Event;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.utils.http.RequestCallback;
import com.zenralix.view.CustomLoadMoreView;
import com.zenralix.view.LoadingLayout;
import com.zenralix.view.dialog.AdvisoryFreeChanceDialog;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link FragmentAdvisoryNew#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentAdvisoryNew extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener
{
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String TAG        = "FragmentAdvisory";
	/**
	 * Tag used by the two ticket requests, kept apart from TAG, which the list requests use.
	 */
	private static final String TAG_FREE_CHANCE = "FragmentAdvisoryNew_free_chance";

	@BindView(R.id.mRecyclerView) RecyclerView    mRecyclerView;

	private String                mParam1;
	private int                   mParam2;
	private mPtrClassicFrameLayout mSwipeRefreshLayout;
	private LoadingLayout         loading;
	private AdvisoryListAdapt     mAdapter;
	/**
	 * Page last requested, starting at 1. onLoadMoreRequested raises it, and RequestProduct's
	 * onError sets it back when that page fails, so the next load-more asks for the same page
	 * again.
	 */
	private int                   mPage = 1;
	/**
	 * Offer dialog built once in initView; isFreeChance shows it when the server reports status
	 * 1000.
	 */
	private AdvisoryFreeChanceDialog mAdvisoryFreeChanceDialog;
	/**
	 * Result dialog of a claim; GetFreeChance builds a new one for each 1000 or 1001 response and
	 * overwrites this field.
	 */
	private AdvisoryFreeChanceDialog mAdvisoryFreeChanceDialog2;

	public FragmentAdvisoryNew()
	{ }

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments() is null when the fragment was built without newInstance, and then both
		// parameters keep their defaults.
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
	 * @return A new instance of fragment FragmentAdvisoryNew.
	 */
	public static FragmentAdvisoryNew newInstance(String param1, int position)
	{
		// Stores the values in the argument Bundle so that onCreate can read them back under the
		// same keys.
		FragmentAdvisoryNew fragment = new FragmentAdvisoryNew();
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

	@Override public void initView(View view)
	{
		// Registration lets onMainItemChangeEvent receive events; onDestroy undoes it.
		EventBus.getDefault().register(this);
		loading = showLoading(view);
		mSwipeRefreshLayout = showRefreshing(view);
		//设置List布局管理器
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The adapter starts with no data; RequestProduct fills it with setNewData for page 1 and
		// addData for later pages.
		mAdapter = new AdvisoryListAdapt(R.layout.item_advisory_group, null);
		mAdapter.setLoadMoreView(new CustomLoadMoreView());
		// Binding the listener to the RecyclerView makes reaching the list end call
		// onLoadMoreRequested.
		mAdapter.setOnLoadMoreListener(this, mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position)
			{
				Intent intent;
				intent = new Intent(mContext, AdvisoryDetailActivity.class);
				// The detail URL ends with the id of the tapped item; the cast assumes the adapter
				// only holds DataBean rows, which RequestProduct guarantees.
				intent.putExtra("advisory_url", "http://m.app.example/consult/classification/" + ((AdvisoryGroupListData.DataBeanX.DataBean) mAdapter.getItem(position)).getId());
				startActivity(intent);
			}
		});
		mAdvisoryFreeChanceDialog = new AdvisoryFreeChanceDialog(mContext, "恭喜您！获得一次免费咨询的机会", "立即领取");
		mAdvisoryFreeChanceDialog.setOnClickence(new AdvisoryFreeChanceDialog.onSetClickence()
		{
			@Override public void SetonClickence_ok(int type)
			{
				// The claim request is sent first and the dialog is dismissed afterwards; the
				// result arrives later in GetFreeChance's callback.
				GetFreeChance();
				mAdvisoryFreeChanceDialog.dismiss();
			}
		});
	}

	@Override protected void initData()
	{
		// Resetting to 1 makes RequestProduct replace the list instead of appending to it.
		mPage = 1;
		RequestProduct(mPage);
		// The ticket check sends the stored access token, so it only runs for a logged-in user.
		boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
		if (isLogin)
		{
			isFreeChance();
		}
	}

	private void RequestProduct(final int page)
	{
		Map<String, String> params = new HashMap<>();
		// The page number is sent as the string form of the int, for example "3".
		params.put("p", page + "");
		PostRequest post = OkGo.<String>post("http://api.app.example/Api/V1_2//Wenda/category")
				.tag(TAG);
		post.params(params);
		post.isMultipart(true);
		post.execute(new LoadingCallback<String>(null, mSwipeRefreshLayout)
		{
			@Override public void onSuccess(String responseData, Call call, Response response)
			{
				try
				{
					JSONObject obj = new JSONObject(responseData);
					// Status 1000 means success; any other status shows the server's "data" text
					// as the empty-state message.
					switch (obj.optInt("status"))
					{
						case 1000:
							loading.setStatus(LoadingLayout.SUCCESS);
							AdvisoryGroupListData mData = GsonUtils.parseJSON(responseData, AdvisoryGroupListData.class);
							List<AdvisoryGroupListData.DataBeanX.DataBean> mListData = new ArrayList<>();
							mListData.addAll(mData.getData().getData());
							// Four outcomes: an empty page 1 shows the empty state; a non-empty
							// page 1 replaces the rows; a non-empty later page appends and ends
							// the load-more spinner; an empty later page calls loadMoreEnd. For
							// example, if page 3 returns 0 rows, loadMoreEnd stops further
							// load-more requests.
							if (mListData.size() == 0 && page == 1)
							{
								loading.setEmptyText("暂无数据").setStatus(LoadingLayout.EMPTY);
							}
							else
							{
								if (mListData.size() > 0)
								{
									loading.setStatus(LoadingLayout.SUCCESS);
									if (page == 1)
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
							loading.setEmptyText(obj.optString("data")).setStatus(LoadingLayout.EMPTY);
							break;
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					// A body that is not valid JSON is shown the same way as a network failure.
					loading.setStatus(LoadingLayout.NO_NETWORK);
				}
			}

			@Override public void onError(Call call, Response response, Exception e)
			{
				super.onError(call, response, e);
				// Example: page 3 fails, mPage goes back to 2 and the footer shows the failure, so
				// the next load-more raises mPage to 3 again. When page 1 fails, the whole view
				// shows the no-network state instead.
				if (page > 1)
				{
					mPage = page - 1;
					mAdapter.loadMoreFail();
				}
				else
				{
					loading.setStatus(LoadingLayout.NO_NETWORK);
				}
			}
		});
	}

	// Asks the server whether a free consultation ticket is available and offers it in a dialog
	private void isFreeChance()
	{
		Map<String, String> params = new HashMap<>();
		params.put("access_token", UserDb.getUserEnstr(mContext.getApplicationContext()));
		// The fixed code, number and platform values are sent unchanged with every check.
		params.put("code", "ZIXJ");
		params.put("number", "1");
		params.put("platform", "2");
		PostRequest post = OkGo.<String>post("https://api.app.example/Api/V1_2//WendaUser/checkTicketOne").tag(TAG_FREE_CHANCE);
		post.params(params);
		post.isMultipart(true);
		post.execute(new RequestCallback<String>(getActivity(), 1)
		{
			@Override public void onSuccess(String responseData, Call call, Response response)
			{
				try
				{
					JSONObject obj = new JSONObject(responseData);
					switch (obj.optInt("status"))
					{
						// Only status 1000 shows the offer; other statuses do nothing, and a parse
						// error is only logged.
						case 1000:
							mAdvisoryFreeChanceDialog.show();
							break;
						default:
							break;
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override public void onError(Call call, Response response, Exception e)
			{
				super.onError(call, response, e);
				// A transport failure shows a short toast; the offer dialog is not shown.
				ToastUtils.showShort("服务器连接失败");
			}
		});
	}

	// Claims the free consultation ticket and reports the result in a dialog
	private void GetFreeChance()
	{
		Map<String, String> params = new HashMap<>();
		// The claim request sends only the access token.
		params.put("access_token", UserDb.getUserEnstr(mContext.getApplicationContext()));
		PostRequest post = OkGo.<String>post("https://api.app.example/Api/V1_2//WendaUser/addAskTicket").tag(TAG_FREE_CHANCE);
		post.params(params);
		post.isMultipart(true);
		post.execute(new RequestCallback<String>(getActivity(), 0)
		{
			@Override public void onSuccess(String responseData, Call call, Response response)
			{
				try
				{
					JSONObject obj = new JSONObject(responseData);
					switch (obj.optInt("status"))
					{
						// Claim accepted: the dialog's button dismisses it and opens
						// AdvisoryDetailActivity with a fixed page and advisory_start_id 1.
						case 1000:
							mAdvisoryFreeChanceDialog2 = new AdvisoryFreeChanceDialog(mContext, "恭喜您，获得一次免费咨询专家指导的机会", "咨询专家");
							mAdvisoryFreeChanceDialog2.show();
							// The listener is attached right after show, on the same UI-thread
							// callback, so it is in place before the button can be tapped.
							mAdvisoryFreeChanceDialog2.setOnClickence(new AdvisoryFreeChanceDialog.onSetClickence()
							{
								@Override public void SetonClickence_ok(int type)
								{
									mAdvisoryFreeChanceDialog2.dismiss();
									Intent intent = new Intent(mContext, AdvisoryDetailActivity.class);
									intent.putExtra("advisory_url", "http://m.app.example/consult/consultType");
									intent.putExtra("advisory_start_id", 1);
									startActivity(intent);
								}
							});
							break;
						// Status 1001 means the ticket was already claimed; this dialog's button
						// only dismisses it.
						case 1001:
							mAdvisoryFreeChanceDialog2 = new AdvisoryFreeChanceDialog(mContext, "抱歉，您已经领取免费的咨询，无法再次领取", "知道了");
							mAdvisoryFreeChanceDialog2.show();
							mAdvisoryFreeChanceDialog2.setOnClickence(new AdvisoryFreeChanceDialog.onSetClickence()
							{
								@Override public void SetonClickence_ok(int type)
								{
									mAdvisoryFreeChanceDialog2.dismiss();
								}
							});
							break;
						default:
							// Any other status shows the server's "data" text as a toast.
							ToastUtils.showShort(obj.optString("data"));
							break;
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override public void onError(Call call, Response response, Exception e)
			{
				super.onError(call, response, e);
				ToastUtils.showShort("服务器连接失败");
			}
		});
	}

	@Override public void onLoadMoreRequested()
	{
		// The page number is raised before the request; RequestProduct's onError lowers it again
		// on failure.
		mPage++;
		RequestProduct(mPage);
	}

	/**
	 * A GetFreeItemChangeEvent re-runs the ticket check, again only for a logged-in user.
	 */
	@Subscribe public void onMainItemChangeEvent(Event.GetFreeItemChangeEvent event)
	{
		boolean isLogin = UserDb.getLoginState(mContext.getApplicationContext());
		if (isLogin)
		{
			isFreeChance();
		}
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		// This pairs with the register call in initView, so the fragment stops receiving events
		// once it is destroyed.
		EventBus.getDefault().unregister(this);
	}

}
