/*
 * Adds a four-state view switcher and a province-loading hook on top of DatePickerActivity.
 * Subclasses must assign contentView, emptyView and topView before showState is called, while
 * errorView may stay null.
 */
package com.zalrolix.vip.user.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class LoadingStateActivity extends DatePickerActivity {

	View emptyView;
	View contentView;
	View errorView;
	Button topButton;
	View topView;
	public Context appContext;

	/**
	 * 0-加载中 1-内容 2-空 3-错误
	 */
	public void showState(int state) {

		// Every view is hidden first, so at most one shows. An unlisted state such as 4 leaves all
		// of them hidden, as does state 3 with no errorView.
		contentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		topView.setVisibility(View.GONE);

		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}

		switch (state) {
			case 0:
				topView.setVisibility(View.VISIBLE);

				break;
			case 1:
				contentView.setVisibility(View.VISIBLE);

				break;
			case 2:
				emptyView.setVisibility(View.VISIBLE);
				break;
			case 3:
				if (errorView != null) {
					errorView.setVisibility(View.VISIBLE);
				}

				break;
		}
	}

	/**
	 * 加载省份列表（选择框的数据）
	 */
	protected void loadData() {
		loadCachedProvinces();
	}

}
