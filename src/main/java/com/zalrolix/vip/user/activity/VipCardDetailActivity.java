/*
 * Shows one VIP card, passed in as a serializable intent extra, with its image, name, price and
 * remark, plus a buy button. onCreate binds the annotated views through ButterKnife and reads the
 * card before initViews fills the screen. A buy click sends a user with no stored token to
 * LoginActivity and any other user to BuyCardSubmitActivity with the same card.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.view.RoundCornerTransform;
import com.zalrolix.vip.user.webservice.response.VipCardCategoryBean;

public class VipCardDetailActivity extends DatePickerActivity implements View.OnClickListener {

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.price)
    TextView price;

    /**
     * Read from the EXTRA_VIP_CARD extra; initViews reads its fields directly.
     */
    private VipCardCategoryBean.DataEntity cardEntity;
    /**
     * Card remark HTML. It stays empty when the card has none, and the WebView then gets only the
     * style block.
     */
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcard_detail);
        context = this;
        // Must run after setContentView, so the views exist, and before initViews, which uses the
        // bound fields.
        ButterKnife.bind(this);
        cardEntity = (VipCardCategoryBean.DataEntity)getIntent().getSerializableExtra(AppConstants.EXTRA_VIP_CARD);

        if(cardEntity!=null&& cardEntity.getVip_card_remark()!=null){

            remark = cardEntity.getVip_card_remark();

        }

         initViews();

    }



    private void initViews() {

        ((TextView) findViewById(R.id.bar_title)).setText(R.string.vip_card_list);
        String imgUrl = SpUtil.getString(AppConstants.KEY_IMAGE_BASE_URL,"",this);
        // The image URL is the stored base URL plus the card's picture path. hp2 shows while it
        // loads, and the corners are rounded by RoundCornerTransform with 8.
        Glide.with(this).load(imgUrl+cardEntity.getPicture_url()).placeholder(R.mipmap.hp2).transform(new BitmapTransformation[]{new RoundCornerTransform(this, 8)}).into(icon);
        name.setText(cardEntity.getName());
        price.setText("￥"+String.valueOf(cardEntity.getSell_price()));
        if(cardEntity.getVip_card_remark()!=null) {
            remark =  cardEntity.getVip_card_remark();
            // Html.fromHtml gives styled text, and String.valueOf keeps only its characters. The
            // content view therefore shows the remark as plain text, while the WebView below
            // renders the markup.
            Spanned spanned = Html.fromHtml(remark);
            content.setText(String.valueOf(spanned));
        }
        findViewById(R.id.image_right).setVisibility(View.GONE);
        View back = findViewById(R.id.image_left);
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);

        WebView webView = (WebView) findViewById(R.id.detail);
        webView.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        // With a null base URL, inline CSS sets every element to 15px text with 20px lines and
        // paragraphs to grey, ahead of the remark markup.
        webView.loadDataWithBaseURL(null, "<style>* {font-size:15px;line-height:20px;}p {color:#666666;}</style>"
                +remark, "text/html", "utf-8", null);


        initListeners();

        StatusBarUtil.setStatusBar(this);



    }

    private void initListeners() {

        Button submit = (Button) findViewById(R.id.btn_buy);
        submit.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image_left:

                finish();

                break;

            case R.id.btn_buy:

                // An empty stored token counts as logged out, and EXTRA_LOGIN_FROM tells the login
                // screen it was opened from here.
                final String loginState = SpUtil.getString(AppConstants.KEY_TOKEN, "", this);
                if (loginState.equals("")) {

                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra(AppConstants.EXTRA_LOGIN_FROM, AppConstants.LOGIN_FROM_VIP_CARD);
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(this, BuyCardSubmitActivity.class);
                    Bundle data = new Bundle();
                    data.putSerializable(AppConstants.EXTRA_VIP_CARD,cardEntity);
                    intent.putExtras(data);
                    startActivity(intent);
                }
                break;

        }
    }


}
