/*
 * Shows or hides the loading_view_ll panel found once at construction from an Activity or a View;
 * both methods do nothing if it was not found.
 */
package com.zenralix.view.loading;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenralix.R;

@SuppressWarnings("unused")
public class LoadingData {
	public LinearLayout llLoadView;

	public LoadingData(Activity mActivity ) {
		llLoadView = (LinearLayout) mActivity.findViewById(R.id.loading_view_ll);

	}

	public LoadingData(View mView) {
		llLoadView = (LinearLayout) mView.findViewById(R.id.loading_view_ll);


	}

	/**
	 * 隐藏加载界面
	 */
	public void hideLoadingData() {
		if (llLoadView != null){
			llLoadView.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示加载界面
	 */
	public void showLoadingData() {
		// isShown is also false when an ancestor is hidden, so VISIBLE is then set even if the
		// panel itself already is.
		if (llLoadView != null&&!llLoadView.isShown()) {
			llLoadView.setVisibility(View.VISIBLE);
		}

	}

}
