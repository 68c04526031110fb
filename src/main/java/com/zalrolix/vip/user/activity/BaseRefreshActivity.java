/*
 * Base for list screens. After the parent onCreate runs, it stores the class's simple name as
 * pageTitle and caches the VApplication instance. It then calls the subclass hooks in a fixed
 * order: initViews, initData, initListeners.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;

public abstract class BaseRefreshActivity extends LoadingStateActivity {

	protected RecyclerView recyclerView;
	protected BGARefreshLayout refreshLayout;
	protected UserSession userSettings = null;
	protected String pageTitle;
	protected VApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		pageTitle = getClass().getSimpleName();
		app = VApplication.getInstance();

		initViews();
		initData();
		initListeners();
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

}
