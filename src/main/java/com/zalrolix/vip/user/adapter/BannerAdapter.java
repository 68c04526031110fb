/*
 * Runs an auto-advancing image carousel inside a given root view. setData builds one dot per
 * image, installs a BannerPagerAdapter and starts a Handler loop that moves one page every
 * LOOP_DELAY milliseconds. The page-change listener recolours the dots for swipes and loop moves
 * alike. count is shared by the dots and the loop check, and the posted task keeps repeating until
 * stopLoop or release removes it.
 */
package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.webservice.response.ImagesBean;

import java.util.List;

/**
 * 轮播图：用 BannerPagerAdapter 填充 root 里的 ViewPager（banner_pager），banner_dots 显示指示点，定时自动翻页
 */
public class BannerAdapter {

    private static final long LOOP_DELAY = 3000;
    private Context context;
    private ViewPager pager;
    private LinearLayout dotsLayout;
    private int count;
    private Handler handler = new Handler();

    private Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last, using the pager adapter's count: with 3
            // pages, item 2 becomes (2 + 1) % 3 = 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
            handler.postDelayed(this, LOOP_DELAY);
        }
    };

    public BannerAdapter(View root, Context context) {
        this.context = context;
        pager = (ViewPager) root.findViewById(R.id.banner_pager);
        dotsLayout = (LinearLayout) root.findViewById(R.id.banner_dots);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * 设置轮播图片并开始轮播；showCardNum 为 true 时图片上显示会员卡号
     */
    public void setData(List<ImagesBean> images, boolean showCardNum) {
        stopLoop();
        dotsLayout.removeAllViews();
        // A null or empty list leaves no dots and no loop, and the pager keeps whatever adapter it
        // had before.
        count = images == null ? 0 : images.size();
        if (count == 0) {
            return;
        }
        // Dots are 6dp squares in pixels: density 2.0 gives 12px dots with 6px margins on each
        // side.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dotsLayout.addView(new View(context), params);
        }
        pager.setAdapter(new BannerPagerAdapter(context, pager, images, showCardNum));
        showDot(pager.getCurrentItem());
        startLoop();
    }

    public void setImages(List<ImagesBean> images, boolean showCardNum) {
        setData(images, showCardNum);
    }

    /**
     * Takes the position modulo count, so a position past the last image still lights a dot:
     * position 7 with 3 images lights dot 1.
     */
    private void showDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dotsLayout.getChildAt(i).setBackgroundColor(i == position % count ? Color.parseColor("#dfc48c") : Color.parseColor("#80ffffff"));
        }
    }

    public void startLoop() {
        // Removing first keeps at most one pending task, so repeated calls don't speed up paging,
        // and a single image is never posted.
        handler.removeCallbacks(loopTask);
        if (count > 1) {
            handler.postDelayed(loopTask, LOOP_DELAY);
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(loopTask);
    }

    public void release() {
        stopLoop();
    }
}
