/*
 * Shows one VIP card's name, number, header image and a payment QR code drawn on the device.
 * onCreate reads the card's name, number and category from the launching intent, fills the views,
 * then picks where the QR link comes from. If the category is in the pipe-separated list stored
 * under AIRPORT_CARD_CATEGORY_IDS, the link is requested from the server and drawn in
 * handleResponse. Otherwise it is built locally from the stored base URL, card number, customer id
 * and a timestamp, and drawn at once. Both paths end in showQrCode, which renders the link into
 * payQcode.
 */
package com.zalrolix.vip.user.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zalrolix.vip.user.R;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCardScanActivity extends DatePickerActivity implements View.OnClickListener {
    @BindView(R.id.scan_card_name)
    TextView scanCardName;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.scan_card_num)
    TextView scanCardNum;
    @BindView(R.id.pay_qcode)
    ImageView payQcode;
    @BindView(R.id.image_left)
    View mBack;
    @BindView(R.id.img)
    SimpleDraweeView img;
    /**
     * Both come from the launching intent; cardNum is shown on screen and also sent as the card
     * number in either QR path.
     */
    String cardName;
    String cardNum;


    int cardCategoryId;
    /**
     * Holds the last link that was encoded, whether it was built locally or taken from the server
     * reply.
     */
    String qrCodeUrl = "";

    /**
     * Encodes url as a square QR code two thirds of the screen width and sets it on iv. A null url
     * leaves iv untouched, and any encoding or bitmap error is caught and nothing is drawn.
     */
    private void showQrCode(String url, ImageView iv) {
        if (url != null) {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            try {
                // The screen width in pixels sets the size: a 1080 px wide screen gives a 720 x
                // 720 code.
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int screenWidth = metric.widthPixels;
                //生成二维矩阵,编码时指定大小
                hints.put(EncodeHintType.MARGIN, 0);
                // A zero margin drops the quiet-zone border so the modules fill the requested
                // area, and the UTF-8 hint lets non-ASCII characters in the link be encoded.
                BitMatrix matrix = new MultiFormatWriter().encode(url,
                        BarcodeFormat.QR_CODE, screenWidth * 2 / 3, screenWidth * 2 / 3, hints);

                int width = matrix.getWidth();
                int height = matrix.getHeight();
                //二维矩阵转为一维像素数组
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    // The array is row-major: pixel (x, y) sits at y * width + x, so in a 720-wide
                    // matrix x = 5, y = 2 lands at index 1445.
                    int offset = y * width;
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[offset + x] = 0xff000000;
                        } else {
                            pixels[offset + x] = 0xffffffff;
                        }
                    }
                }
                // RGB_565 has no alpha channel, which the fully opaque black and white above do
                // not need.
                Bitmap bitmap = Bitmap.createBitmap(pixels, screenWidth * 2 / 3, screenWidth * 2 / 3,
                        Bitmap.Config.RGB_565);
                //显示到一个ImageView上面
                iv.setImageBitmap(bitmap);

            } catch (Exception e) {
            }
        }

    }

    /**
     * Must run after ButterKnife.bind and after cardName and cardNum are read from the intent,
     * because it writes them into the bound views.
     */
    private void initViews() {

        title.setText(R.string.vipcard_qcode);

        scanCardName.setText(cardName);
        scanCardNum.setText(cardNum);
        String imgUrlEnd = SpUtil.getString(AppConstants.IMG_PATH, "", this);
        String imgUrlStart = SpUtil.getString(AppConstants.IMG_HOST, "", this);
        if (imgUrlEnd.equals("")) {
            //默认图片资源
            Uri uri = Uri.parse("res://" + getPackageName() + "/2130903125");

//设置Uri
            img.setImageURI(uri);
        } else {
            String imgUrl = imgUrlStart + imgUrlEnd;
            img.setImageURI(imgUrl);
        }
        StatusBarUtil.setStatusBar(this);

    }

    private void setListeners() {
        mBack.setOnClickListener(this);
    }

    /**
     * Asks the server for this card's QR link, sending cardNum under the CARD_NO key; the reply
     * comes back through handleResponse.
     */
    public void requestQrCode() {
        CommonSend.getInstance(this).send(null, ApiEndpoint.API_GetQrCode, new String[]{AppConstants.CARD_NO}, new String[]{cardNum}, this, RequestType.GetQrCode);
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
        setContentView(R.layout.activity_scan_card);
        ButterKnife.bind(this);
        cardName = getIntent().getStringExtra(AppConstants.CARD_NAME);
        cardNum = getIntent().getStringExtra(AppConstants.CARD_NO);
        cardCategoryId = getIntent().getIntExtra(AppConstants.CARD_CATEGORY_ID, 0);
        initViews();


        // A stored value such as "3|7" splits into "3" and "7", so a card of category 7 gets its
        // link from the server.
        String ids = SpUtil.getString(AppConstants.AIRPORT_CARD_CATEGORY_IDS, "", this);
        List<String> excludedIds = Arrays.asList(ids.split("\\|"));

        if (excludedIds.contains(String.valueOf(cardCategoryId))) {//空港卡
            requestQrCode();
        } else {

            String customerId = SpUtil.getString(AppConstants.CUSTOMER_ID, "", this);
            String timeStamp = TimeUtil.getTimestamp();

            String baseUrl = SpUtil.getString(AppConstants.QR_CODE_URL, "", this);
            // The local link appends card_no, customer_id and a fresh time_stamp as query
            // parameters to the stored base URL.
            qrCodeUrl = baseUrl + "?card_no=" + cardNum + "&customer_id=" + customerId + "&time_stamp=" + timeStamp;
            Log.i("codeUrl==", qrCodeUrl);

            showQrCode(qrCodeUrl, payQcode);


        }
        setListeners();
    }

    /**
     * Handles only the QR request's reply and ignores requestType. On code 0 it reads
     * data.qrcode_url from the same JSON and draws it; any other code shows the server message as
     * a toast. A failed request is dropped without notice.
     */
    public void handleResponse(String result, boolean isSuccess, RequestType requestType) {
        if (isSuccess) {
            BaseResponse response = JsonUtil.fromJson(result, BaseResponse.class, 65537);
            if (response.getCode() == 0) {
                Map data = (Map) JsonUtil.fromJson(result, Map.class, 65537).get("data");
                qrCodeUrl = (String) data.get("qrcode_url");
                showQrCode(qrCodeUrl, payQcode);
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        }
    }

}
