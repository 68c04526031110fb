/*
 * Lets the user swipe through all of their VIP cards, with one pager page per card holding a QR
 * code and a caption. onCreate loads stored settings in initViews, then requests the card list.
 * handleResponse appends the returned cards to cardList, and fillPages builds one inflated page
 * per card. Cards whose category is in the stored pipe-separated list get an empty link and a
 * not-supported caption; every other card gets a locally built link drawn by showQrCode. cardList
 * and viewList share indexes, which onPageSelected relies on to update captions.
 */
package com.zalrolix.vip.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.ViewPagerAdapter;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.TimeUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.MyVipCardBean;
import com.zalrolix.vip.user.webservice.response.VipCardsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCardScanActivity1 extends DatePickerActivity implements View.OnClickListener {
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.image_left)
    View mBack;
    @BindView(R.id.my_vp)
    ViewPager my_vp;
    /**
     * Holds the raw stored category list and its split form, both filled in initViews; "3|7"
     * becomes {"3", "7"}.
     */
    String cardIds;
    String[] excludedCategoryIds;
    ViewPagerAdapter pagerAdapter;
    private ArrayList<View> viewList;
    String customerId;
    String qrBaseUrl;
    /**
     * Pages are built from this list in order, so each index here matches the same index in
     * viewList.
     */
    private List<VipCardsEntity> cardList = new ArrayList<>();
    /**
     * One link per card, appended in fillPages in card order; excluded cards add an empty string.
     */
    private List<String> urlList;


    /**
     * Returns "" for a card whose category is excluded. Otherwise it returns the base URL with
     * card_no, customer_id and a fresh time_stamp. It depends on initViews having set qrBaseUrl,
     * customerId and excludedCategoryIds.
     */
    private String buildQrUrl(VipCardsEntity info) {
        String url = "";
        if (!Arrays.asList(excludedCategoryIds).contains(String.valueOf(info.getCard_category_id()))) {
            String timeStamp = TimeUtil.getTimestamp();


            url = qrBaseUrl + "?card_no=" + info.getCardNo() + "&customer_id=" + customerId + "&time_stamp=" + timeStamp;
            Log.i("codeUrl==", url);
        }
        return url;
    }

    /**
     * Draws a square code two thirds of the screen width, black modules on white with no margin. A
     * null url skips drawing. The empty url of an excluded card is rejected by ZXing, and the
     * catch leaves that image blank.
     */
    private void showQrCode(String url, ImageView iv) {
        if (url != null) {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            try {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int screenWidth = metric.widthPixels;
                //生成二维矩阵,编码时指定大小
                hints.put(EncodeHintType.MARGIN, 0);
                BitMatrix matrix = new MultiFormatWriter().encode(url,
                        BarcodeFormat.QR_CODE, screenWidth * 2 / 3, screenWidth * 2 / 3, hints);

                int width = matrix.getWidth();
                int height = matrix.getHeight();
                //二维矩阵转为一维像素数组
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    // The array is row-major: pixel (x, y) sits at y * width + x, so on a 720-wide
                    // code x = 5, y = 2 is index 1445.
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[offset + x] = 0xff000000;
                        } else {
                            pixels[offset + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(pixels, screenWidth * 2 / 3, screenWidth * 2 / 3,
                        Bitmap.Config.RGB_565);
                //显示到一个ImageView上面
                iv.setImageBitmap(bitmap);

            } catch (Exception e) {
            }
        }

    }

    /**
     * Reads the stored settings that buildQrUrl and the page listener need. It must run before
     * requestCards so those settings are set when the reply arrives.
     */
    private void initViews() {
        title.setText(R.string.vipcard_qcode);

        StatusBarUtil.setStatusBar(this);
        cardIds = SpUtil.getString(AppConstants.AIRPORT_CARD_CATEGORY_IDS, "", this);
        excludedCategoryIds = cardIds.split("\\|");
        customerId = SpUtil.getString(AppConstants.CUSTOMER_ID, "", this);
        qrBaseUrl = SpUtil.getString(AppConstants.QR_CODE_URL, "", this);
        urlList = new ArrayList<>();
        my_vp.setOnPageChangeListener(new PageChangeListener());

    }

    private void initListeners() {
        mBack.setOnClickListener(this);

    }


    /**
     * Fetches the user's cards with no parameters; the reply returns through handleResponse tagged
     * GET_MY_MYVIP_CARD_SCAN.
     */
    private void requestCards() {
        CommonSend.getInstance(this).send(null, ApiEndpoint.API_GetMyVipCards, null, null, this, RequestType.GET_MY_MYVIP_CARD_SCAN);

    }

    /**
     * Only onPageSelected acts. It rewrites the caption of the selected page using the same
     * excluded-category test as fillPages.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int position) {
            // Guards against a page selection before any cards have arrived.
            if (cardList == null || cardList.isEmpty()) return;

            if (Arrays.asList(excludedCategoryIds).contains(String.valueOf(cardList.get(position).getCard_category_id()))) {
                ((TextView) viewList.get(position).findViewById(R.id.scan_pay_desp)).setText("空港卡暂不支持");
            } else {
                ((TextView) viewList.get(position).findViewById(R.id.scan_pay_desp)).setText(cardList.get(position).getCardName());
            }


        }
    }

    /**
     * Rebuilds viewList from the whole cardList. For each card it builds the link, records it in
     * urlList, inflates a page, draws the code and sets the caption.
     */
    private void fillPages() {
        viewList = new ArrayList<>();
        for (VipCardsEntity info : cardList) {


            String url = buildQrUrl(info);
            urlList.add(url);
            View view = getLayoutInflater().inflate(R.layout.view_scan_card, null);
            showQrCode(url, (ImageView) view.findViewById(R.id.pay_qcode));
            if (Arrays.asList(excludedCategoryIds).contains(String.valueOf(info.getCard_category_id()))) {
                ((TextView) view.findViewById(R.id.scan_pay_desp)).setText("空港卡暂不支持");
            } else {
                ((TextView) view.findViewById(R.id.scan_pay_desp)).setText(info.getCardName());
            }
            viewList.add(view);
            // A new adapter over the growing viewList is set after each card, so once the loop
            // ends the pager holds one page per card.
            pagerAdapter = new ViewPagerAdapter(viewList);
            my_vp.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();


        }
    }


    /**
     * Only GET_MY_MYVIP_CARD_SCAN replies are handled. On code 0, non-null card data is appended
     * and the pages are rebuilt. Any other code shows the server message as a toast, and a failed
     * request does nothing.
     */
    public void handleResponse(String responseString, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            BaseResponse mResponse = JsonUtil.fromJson(responseString, BaseResponse.class, 65537);

            if (mResponse.getCode() == 0) {
                switch (requestType) {

                    case GET_MY_MYVIP_CARD_SCAN:
                        MyVipCardBean mBean = JsonUtil.fromJson(responseString, MyVipCardBean.class, 65537);
                        if (mBean != null) {
                            if (mBean.getData() != null) {
                                cardList.addAll(mBean.getData());
                                fillPages();
                            }

                        }
                        break;

                }
            } else {
                ToastUtil.show(this, mResponse.getMessage());
            }

        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_card1);
        ButterKnife.bind(this);
        initViews();
        requestCards();
        initListeners();


    }

}
