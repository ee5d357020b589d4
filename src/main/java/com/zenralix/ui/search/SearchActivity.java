/*
 * Search screen that loads hot keywords into a tag cloud, runs a ranking search for a tapped tag
 * or a typed query, and shows the results in place of the keyword panel. Two panels trade
 * visibility: layoutSearch holds the keywords and layoutSearchReault holds the results. Searching
 * switches to the results panel. The back key, the cancel button and emptying the input switch
 * back. RankList is shared between the list adapter and the search callback, which refills it in
 * place. The network callbacks also rely on loading and the adapter that initView creates.
 */
package com.zenralix.ui.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenralix.R;
import com.zenralix.model.ShoppingSearchKeyWordData;
import com.zenralix.model.ShoppingSearchRankData;
import com.zenralix.ui.base.BaseActivity;
import com.zenralix.ui.home.adapter.ShoppingSearchReaultAdapter;
import com.zenralix.ui.shopping.RankingListActivity;
import com.zenralix.utils.ToastUtils;
import com.zenralix.utils.http.GsonUtils;
import com.zenralix.utils.http.LoadingCallback;
import com.zenralix.view.LoadingLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
	/**
	 * Tag attached to both the keyword request and the ranking request, so OkGo can identify them
	 * together.
	 */
	private static final String TAG_TYPE_KEY = "SearchActivity_keywords";
	private static final String TAG_TYPE_RANK = "SearchActivity_rank";

	@BindView(R.id.search_et_input)
	EditText searchEtInput;
	@BindView(R.id.search_ll_cancel)
	LinearLayout searchLlCancel;
	@BindView(R.id.search_tfl_hotSearch)
	TagFlowLayout searchTflHotSearch;
	@BindView(R.id.layout_Search)
	LinearLayout layoutSearch;
	@BindView(R.id.mListview)
	ListView mListview;
	@BindView(R.id.layout_SearchReault)
	LinearLayout layoutSearchReault;


	private LoadingLayout loading;
	private ShoppingSearchReaultAdapter shoppingSearchReaultAdapter;


	/**
	 * Holds the keywords from the last successful load. Tag clicks index into it by position, so
	 * it must be the same list that was handed to the tag adapter.
	 */
	List<String> hostList = new ArrayList<>();

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_search;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		loading = showLoading();
		// The adapter receives RankList itself. GetRankSearch clears and refills that same object,
		// so the field must never be reassigned, or the adapter would keep showing the old list.
		shoppingSearchReaultAdapter = new ShoppingSearchReaultAdapter(SearchActivity.this, RankList);
		mListview.setAdapter(shoppingSearchReaultAdapter);

		mListview.setOnItemClickListener(this);
		searchEtInput.addTextChangedListener(new EditChangedListener());

	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<>();
		// Only the platform value is sent, because the hot-keyword request needs no query.
		params.put("platform", "2");
		OkGo.post("http://api.shop.example/Api/V1_2/MallGoods/search")
				.tag(TAG_TYPE_KEY).params(params)
				.isMultipart(true).execute(new LoadingCallback<String>(null, null) {
			@Override
			public void onSuccess(String responseData, Call call, Response response) {
				try {
					JSONObject obj = new JSONObject(responseData);
					// Status 1000 means success. Any other status shows the server's data.message
					// as a toast. If that field is absent, the JSONException is only printed and
					// the loading state stays unchanged.
					switch (obj.optInt("status")) {
						case 1000:
							loading.setStatus(LoadingLayout.SUCCESS);
							ShoppingSearchKeyWordData mData = GsonUtils.parseJSON(responseData, ShoppingSearchKeyWordData.class);
							List<String> keywords = mData.getData().getKeywords();
							// Assigned before SetData, so that tag clicks resolve positions
							// against this exact list.
							hostList = keywords;
							SetData(keywords);
							break;
						default:
							ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				loading.setStatus(LoadingLayout.NO_NETWORK);
			}
		});
	}

	/**
	 * Installs the tag adapter, the tag click handler and the keyboard search handler. Because it
	 * runs only after keywords load successfully, the keyboard search action is not handled here
	 * until then.
	 */
	private void SetData(final List<String> hotLost) {
		searchTflHotSearch.setAdapter(new TagAdapter<String>(hotLost) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) getLayoutInflater().inflate(R.layout.search_rv_item_hotsearch, searchTflHotSearch, false);
				tv.setText(s);
				return tv;
			}
		});
		searchTflHotSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Filling in the input and moving the cursor to the end makes the text match what
				// is being searched.
				String key = hostList.get(position);
				searchEtInput.setText(key);
				searchEtInput.setSelection(key.length());
				GetRankSearch(key);
				return false;
			}
		});

		searchEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is handled. Input that is empty after trimming shows
				// a prompt and sends no request.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String put_text = searchEtInput.getText().toString().trim();
					if (TextUtils.isEmpty(put_text)) {
						ToastUtils.showShort("请输入关键词");
					} else {

						GetRankSearch(put_text);
						// The results panel appears before the response arrives. Until then,
						// notifyDataSetChanged redraws whatever RankList already held from the
						// previous search.
						layoutSearch.setVisibility(View.GONE);
						layoutSearchReault.setVisibility(View.VISIBLE);
						shoppingSearchReaultAdapter.notifyDataSetChanged();
					}
				}
				// Returning false leaves the action unconsumed, so the default editor handling
				// still runs.
				return false;
			}
		});

	}


	List<ShoppingSearchRankData.DataBean> RankList = new ArrayList<>();

	private void GetRankSearch(String put_text) {
		Map<String, String> params = new HashMap<>();
		params.put("keyword", put_text);
		params.put("platform", "2");
		OkGo.post("http://api.shop.example/Api/V1_2/MallGoods/rank_search")
				.tag(TAG_TYPE_KEY).params(params)
				.isMultipart(true).execute(new LoadingCallback<String>(null, null) {
			@Override
			public void onSuccess(String responseData, Call call, Response response) {
				try {
					JSONObject obj = new JSONObject(responseData);
					switch (obj.optInt("status")) {
						case 1000:
							loading.setStatus(LoadingLayout.SUCCESS);
							ShoppingSearchRankData mData = GsonUtils.parseJSON(responseData, ShoppingSearchRankData.class);
							List<ShoppingSearchRankData.DataBean> data = mData.getData();
							// Logs the parsed result list at error level under the search tag.
							Logger.e("search", String.valueOf(data));

							// Clearing and refilling keeps the adapter's list object. Null data
							// leaves it empty.
							RankList.clear();
							if (data != null) {
								RankList.addAll(data);
							}
							// The results panel is shown whether or not rows came back. With no
							// rows, the list simply appears empty.
							if (data == null || data.isEmpty()) {
								layoutSearch.setVisibility(View.GONE);
								layoutSearchReault.setVisibility(View.VISIBLE);

							} else {
								layoutSearch.setVisibility(View.GONE);
								layoutSearchReault.setVisibility(View.VISIBLE);
							}
							shoppingSearchReaultAdapter.notifyDataSetChanged();
							break;
						default:
							ToastUtils.showShortBottom(obj.getJSONObject("data").getString("message"));
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// A failure of either request puts the loading layout into its no-network state.
				loading.setStatus(LoadingLayout.NO_NETWORK);
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, false is returned without calling super, so the key is handled here.
		// The results panel returns to the keywords with the input cleared, and the keyword panel
		// closes the screen. Other keys go to the superclass.
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layoutSearchReault.getVisibility() == View.VISIBLE) {
				layoutSearch.setVisibility(View.VISIBLE);
				layoutSearchReault.setVisibility(View.GONE);
				// Clearing the text also triggers afterTextChanged, which sets the same panel
				// visibility again.
				searchEtInput.setText("");
			} else {
				SearchActivity.this.finish();
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@OnClick({R.id.search_ll_cancel})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.search_ll_cancel:

				// Mirrors the back-key behaviour: the first press leaves the results, and the next
				// press closes the screen.
				if (layoutSearchReault.getVisibility() == View.VISIBLE) {
					layoutSearch.setVisibility(View.VISIBLE);
					layoutSearchReault.setVisibility(View.GONE);
					searchEtInput.setText("");
				} else {
					finish();
				}
				break;
		}

	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The position indexes RankList, which is the adapter's own list, so it matches the row
		// that was tapped.
		ShoppingSearchRankData.DataBean dataBean = RankList.get(position);
		Intent intent = new Intent(SearchActivity.this, RankingListActivity.class);
		// Passes the ranking entry's id and name to RankingListActivity as extras.
		intent.putExtra("id", dataBean.getId());
		intent.putExtra("titleName", dataBean.getName());
		startActivity(intent);
	}


	class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any path that empties the input, whether by hand or through setText(""), returns to
			// the keyword panel. Typing text never switches to results, because only a search does
			// that.
			if (s.length() == 0) {
				layoutSearch.setVisibility(View.VISIBLE);
				layoutSearchReault.setVisibility(View.GONE);
			}
		}
	}

}
