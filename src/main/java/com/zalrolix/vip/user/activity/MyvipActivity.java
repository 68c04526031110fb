/*
 * Shows the first VIP card stored in the user session, with the holder's name and phone, above a
 * list of that card's uses fetched through WebServiceClient. initViews fills the label and value
 * rows straight from UserSession and binds the state views that showState uses. loadCardUse then
 * requests the usage list with the session token and the first card number. The try_again button
 * reruns loadCardUse.
 */
package com.zalrolix.vip.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.CardUseAdapter;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.webservice.WebServiceClient;
import com.zalrolix.vip.user.webservice.response.CardUseBean;
import com.zalrolix.vip.user.webservice.response.UserInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyvipActivity extends LoadingStateActivity {

    private View backView;

    private CardUseAdapter adapter;


    private void initViews() {
        appContext = this;
        TextView titileTextView = (TextView) findViewById(R.id.bar_title);
        titileTextView.setText(R.string.my_vip);
        View btn_right = findViewById(R.id.image_right);
        btn_right.setVisibility(View.GONE);

        backView = findViewById(R.id.image_left);
        backView.setVisibility(View.VISIBLE);

        // These five fields are inherited from LoadingStateActivity. They are assigned here so
        // that showState and the retry listener have views to act on, which is why initViews must
        // run before initListeners.
        topButton = (Button) findViewById(R.id.try_again);
        errorView = findViewById(R.id.netWork_tip);
        topView = findViewById(R.id.progressbar_normal);
        contentView = findViewById(R.id.content);
        emptyView = findViewById(R.id.no_data);

        View cardNum = findViewById(R.id.card_num);

        View cardTime = findViewById(R.id.card_time);
        View userName = findViewById(R.id.card_user_name);
        View phone = findViewById(R.id.card_phone);
        UserInfo userInfo = new UserSession(appContext).getUserInfo();
        // Each row view uses the same name and value child ids, so lookups go through the row view
        // rather than the activity.
        TextView name = (TextView) cardNum.findViewById(R.id.name);
        name.setText(R.string.card_num);
        TextView value = (TextView) cardNum.findViewById(R.id.value);
        // Only the first card is shown. With a null or empty card list, the number and open-time
        // values keep their layout text.
        if (userInfo.getVipCards() != null && userInfo.getVipCards().size() != 0) {
            value.setText(userInfo.getVipCards().get(0).getCardNo());
        }
        name = (TextView) cardTime.findViewById(R.id.name);
        name.setText(R.string.card_open_time);
        value = (TextView) cardTime.findViewById(R.id.value);
        if (userInfo.getVipCards() != null && userInfo.getVipCards().size() != 0) {
            value.setText(userInfo.getVipCards().get(0).getActiveTime());
        }
        name = (TextView) userName.findViewById(R.id.name);
        name.setText(R.string.card_name);
        value = (TextView) userName.findViewById(R.id.value);
        value.setText(userInfo.getCustomerName());
        name = (TextView) phone.findViewById(R.id.name);
        name.setText(R.string.card_phone);
        value = (TextView) phone.findViewById(R.id.value);
        value.setText(userInfo.getPhone());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new CardUseAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCardUse();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvip);
        initViews();
        initListeners();
        loadCardUse();
    }

    private void loadCardUse() {
        // showState(0) is set before the request; each callback below then moves to state 1 or 3.
        showState(0);
        WebServiceClient client = WebServiceClient.getSharedClient(appContext);

        String cardName = null;
        UserSession us = new UserSession(appContext);
        UserInfo userInfo = us.getUserInfo();
        // With no cards, cardName stays null and the request is still sent with it.
        int size = userInfo.getVipCards() == null ? 0 : userInfo.getVipCards().size();
        if (size > 0) {
            cardName = userInfo.getVipCards().get(0).getCardNo();
        }
        client.getCardUse(us.getToken(), cardName, new Callback<CardUseBean>() {
            @Override
            public void failure(RetrofitError error) {
                handleRequestError(error);
                showState(3);
            }

            @Override
            public void success(CardUseBean bean, Response response) {
                // A null bean, or code 0 with null data, is treated as failure with a generic
                // toast. This check comes first, so the code 0 branch below can rely on data being
                // present.
                if (bean == null || (bean.getCode() == 0 && bean.getData() == null)) {
                    showState(3);
                    ToastUtil.show(appContext, "error");
                    return;
                }
                if (bean.getCode() == 0) {
                    // addItems is called on every successful loadCardUse, including one started by
                    // the retry button.
                    adapter.addItems(bean.getData());
                    showState(1);
                } else {
                    showState(3);
                    ToastUtil.show(appContext, bean.getMsg());
                }
            }


        });

    }

}
