/*
 * Hosts a BuyCardFragment in R.id.content with isFrom set to 2 in its arguments and styles the
 * status bar; its click handler does nothing.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.fragment.BuyCardFragment;

public class BuyCardActivity extends LoadingStateActivity implements View.OnClickListener {
	private BuyCardFragment cardFragment;
	/**
	 * replace removes any fragment already in the container, so only this new instance remains
	 * there.
	 */
	private void showCardFragment()
	{
		cardFragment=new BuyCardFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("isFrom", 2);
		cardFragment.setArguments(bundle);
		FragmentTransaction  mFragmentTransaction=getSupportFragmentManager().beginTransaction();
		mFragmentTransaction.replace(R.id.content, cardFragment);
		mFragmentTransaction.commit();


	}
	@Override
	public void onClick(View view) {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_card);
		showCardFragment();
		com.zalrolix.vip.user.util.StatusBarUtil.setStatusBar(this);
		
	}

}
