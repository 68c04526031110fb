/*
 * Drives an endlessly looping image banner in a ViewPager. The pager reports a fixed 50 pages, and
 * each page position is folded onto the real image list by taking it modulo the image count.
 * finishUpdate jumps the pager off its first and last pages without animation, so swiping never
 * reaches an end. Each page loads its picture through the application's image loader and opens the
 * image's click link in the web view screen. When the card-number flag is set and the logged-in
 * user has a VIP card, pages use a layout that also shows the first card's number.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.WebviewActivity;
import com.zalrolix.vip.user.app.VApplication;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.webservice.response.ImagesBean;
import com.zalrolix.vip.user.webservice.response.UserInfo;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	private ViewPager viewPager;
	private Context context;
	private LayoutInflater inflater;
	List<ImagesBean> images;
	private int count;
	private UserSession userSession;
	/**
	 * Read once in the constructor, so a later login or logout is not reflected until a new
	 * adapter is built.
	 */
	private UserInfo userInfo;
	private boolean showCardNum = false;//是否显示用户会员卡号
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	public BannerPagerAdapter(Context context, ViewPager pager, List<ImagesBean> images, boolean showCardNum) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		viewPager = pager;
		this.images = images;
		count = images.size();
		userSession = new UserSession(this.context);
		userInfo = userSession.getUserInfo();
		this.showCardNum = showCardNum;

	}
	@Override
	public int getCount() {
		// A fixed page count independent of the images; with 3 images, pages 0 to 49 map to images
		// 0, 1, 2, 0, 1 and so on.
		return 50;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With no images no page view is created at all.
		if(count == 0){
			return null;
		}
		// Folds the page onto an image, e.g. page 7 with 3 images becomes image 1; the folded
		// index is also captured for the click listener.
		position = position % count;
		final int index = position;
		View view;
		// Every check must pass for the card layout; a logged-out user, missing name or empty card
		// list falls back to the plain banner layout.
		if(showCardNum&&userSession.isLoggedIn()&&userInfo!=null&&userInfo.getCustomerName()!=null&&userInfo.getVipCards()!=null&&userInfo.getVipCards().size()>=1){
			// Banner showing the user's member card number

			view = inflater.inflate(R.layout.banner_item_cardnum, container, false);
			WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
			DisplayMetrics displayMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			// The card number's bottom margin scales with the longer screen side
			int windowWidth  = displayMetrics.widthPixels;
			int windowHeight = displayMetrics.heightPixels;
			int windowLarger = windowWidth;
			if (windowHeight > windowWidth) {
				windowLarger = windowHeight;
			}
			TextView cardNumText = (TextView) view.findViewById(R.id.card_num);
			ViewGroup.MarginLayoutParams cardNumParams = (ViewGroup.MarginLayoutParams )cardNumText.getLayoutParams();
			// Integer math runs left to right: for a 1920-pixel longer side, 1920*4/9 is 853, then
			// 853*4/15 is 227 pixels.
			cardNumParams.bottomMargin = windowLarger * 4/ 9 * 4/15;
			cardNumText.setText(ToastUtil.formatCardNumber(userInfo.getVipCards().get(0).getCardNo()));//显示对应用户的会员卡号


		}else {
			view = inflater.inflate(R.layout.banner_item, container, false);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		String imageUrl;
		// Base address kept in shared preferences, prefixed to picture paths that are not full
		// addresses.
		String url = SpUtil.getString(AppConstants.KEY_IMAGE_BASE_URL, "", context);
		// A null picture path leaves the image view without a load request.
		if(images.get(position).getPictureUrl() != null){
			if(images.get(position).getPictureUrl().startsWith("http://")){
				imageUrl = images.get(position).getPictureUrl();
			}else{
				imageUrl = url + images.get(position).getPictureUrl();
			}
			VApplication app = (VApplication) context.getApplicationContext();
			app.loadImage(imageUrl, imageView);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转
				if(images.get(index).getClickUrl() != null && !images.get(index).getClickUrl().equals("")){
					Intent intent = new Intent(context, WebviewActivity.class);
					intent.putExtra("title", context.getResources().getString(R.string.ad));
					intent.putExtra("link_url", images.get(index).getClickUrl());
					context.startActivity(intent);
				}
			}
		});
		container.addView(view);
		return view;
	}

	// Jumps the pager away from its edges so the banner keeps looping
	@Override
	public void finishUpdate(ViewGroup container) {
		int position = viewPager.getCurrentItem();
		Log.d("PagerAdapter", "finish update before, position=" + position);
		// With 3 images, page 0 jumps to page 3 (image 0), and page 49 jumps to 3 + 49 % 3 = 4,
		// which shows the same image 1; passing false makes the jump instant.
		if(position == 0){
			position = count;
			viewPager.setCurrentItem(position, false);
		}else if(position == getCount() - 1){
			position = count + position % count;
			viewPager.setCurrentItem(position, false);
		}
		Log.d("PagerAdapter", "finish update after, position=" + position);
	}

}
