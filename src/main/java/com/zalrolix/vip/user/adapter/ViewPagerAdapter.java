/*
 * Pages through a caller-supplied list of ready-made views, adding a page's view to the pager when
 * it is needed and removing it when the pager drops it.
 */
package com.zalrolix.vip.user.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;

	public ViewPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so comparing by identity is
		// enough.
		return view == object;
	}


	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}
}
