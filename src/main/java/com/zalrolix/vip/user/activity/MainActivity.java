/*
 * Home screen with an ad banner and a two-column grid whose item positions open the other feature
 * screens. The banner is fed either by a HomeADBean passed in the launching intent or by a
 * getHomeAD request. Loading, content and error views are switched through showState from
 * LoadingStateActivity, and the retry button repeats the request. The pickup entry checks login in
 * the session, then asks the server whether pickup is allowed before opening OrderPickUpActivity.
 * The banner loop and analytics page tracking start in onResume and stop in onPause, and back must
 * be pressed twice within three seconds to exit.
 */
package com.zalrolix.vip.user.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.BannerAdapter;
import com.zalrolix.vip.user.adapter.HomeGridAdapter;
import com.zalrolix.vip.user.util.AppInitializer;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.util.UserSession;
import com.zalrolix.vip.user.webservice.WebServiceClient;
import com.zalrolix.vip.user.webservice.response.HomeADBean;
import com.zalrolix.vip.user.webservice.response.TransTimeBean;
import com.zalrolix.vip.user.webservice.response.UserInfo;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends LoadingStateActivity implements HomeGridAdapter.OnGridItemClickListener{
    private View rightView, callView;
    private BannerAdapter adapter;
    private HomeADBean homeAd;
    /**
     * Time of the last back press that showed the exit toast. Starting at zero makes the first
     * press always show it.
     */
    private long lastBackTime = 0;

    /**
     * Asks the server whether this user may use pickup. Only code 0 with a true data flag opens
     * OrderPickUpActivity. A nonzero code or a false flag shows the second pickup hint, and a null
     * body shows a toast.
     */
    private void checkTransNum(String userID, String phone) {
        showProgress(context, "请等待");
        WebServiceClient client = WebServiceClient.getSharedClient(context);
        client.getTransNum(userID, phone, new Callback<TransTimeBean>() {
            @Override
            public void success(TransTimeBean resp, Response response) {
                dismissProgress();
                if (resp == null) {
                    ToastUtil.show(context, "error");
                } else if (resp.getCode() == 0 && resp.getData()) {
                    Intent intent = new Intent(MainActivity.this, OrderPickUpActivity.class);
                    startActivity(intent);
                } else {
                    showPickupHint(R.string.pickup_hint2);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgress();
                handleRequestError(error);
            }
        });
    }

    /**
     * Shows the given string in a bottom-anchored dialog. It can be closed by its close view or by
     * a touch outside.
     */
    private void showPickupHint(int resId) {
        final Dialog dialog = new Dialog(context, R.style.CustomTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_pickup);
        View closeView = dialog.findViewById(R.id.close);
        TextView textView = (TextView)dialog.findViewById(R.id.text);
        textView.setText(resId);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width comes from the display metrics, so the dialog spans the screen in pixels, e.g.
        // 1080 on a 1080-wide display.
        dialog.getWindow().getAttributes().width = dm.widthPixels;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void initViews() {
        ((TextView)findViewById(R.id.bar_title)).setText(R.string.app_name);

        rightView = findViewById(R.id.image_right);
        ((TextView)findViewById(R.id.text_icon)).setText("我的");
        // These five views are the ones showState switches between, so they must be assigned
        // before any showState call.
        topButton = (Button)findViewById(R.id.try_again);
        errorView = findViewById(R.id.netWork_tip);
        topView = findViewById(R.id.progressbar_normal);
        contentView = findViewById(R.id.content);
        emptyView = findViewById(R.id.no_data);

        // init ad banner
        adapter = new BannerAdapter(findViewById(R.id.content), this);

        // init grid view
        RecyclerView recycleView = (RecyclerView)findViewById(R.id.grid);
        // Two columns per row.
        recycleView.setLayoutManager(new GridLayoutManager(recycleView.getContext(), 2));
        HomeGridAdapter gridAdapter = new HomeGridAdapter(this, this);
        recycleView.setAdapter(gridAdapter);
        // Items are loaded here, and their clicks come back through onItemClick with the item
        // position.
        gridAdapter.loadItems();

        callView = findViewById(R.id.call);
    }

    private void initListeners() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession store = new UserSession(context);
                Boolean isLoggedIn = store.isLoggedIn();
                UserInfo userInfo = store.getUserInfo();

                Intent intent;
                // The user center opens only when logged in with stored user info that has a
                // phone. Otherwise the login screen opens.
                if (!isLoggedIn || userInfo == null || userInfo.getPhone() == null) {
                    intent = new Intent(MainActivity.this, LoginActivity.class);
                } else {
                    intent = new Intent(MainActivity.this, UserCenterActivity.class);
                }
                startActivity(intent);
            }
        });

        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.call_phone);
                UserSession store = new UserSession(context);
                // The session's service phone is used when it is non-empty, otherwise the built-in
                // number string.
                if (!store.getServicePhone().equals("")) {
                    builder.setMessage(store.getServicePhone());
                } else {
                    builder.setMessage(R.string.call_number);
                }
                builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The same fallback is applied again when building the tel: URI.
                        Uri number = Uri.parse("tel:" + (store.getServicePhone().equals("") ? getString(R.string.call_number) : store.getServicePhone()));
                        Intent callIntent = new Intent(Intent.ACTION_CALL, number);
                        // The call starts only if CALL_PHONE is already granted. Otherwise the
                        // dialog just closes, since no permission request is made here.
                        if(ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            context.startActivity(callIntent);
                        }
                    }
                });
                builder.show();
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view repeats the whole banner load.
                loadHomeAd();
            }
        });
    }

    private void loadHomeAd() {
        // 0: loading, 1: content shown, 3: error
        showState(0);
        // load from network
        WebServiceClient client = WebServiceClient.getSharedClient(context);
        client.getHomeAD(new Callback<HomeADBean>() {
            @Override
            public void success(HomeADBean resp, Response response) {
                // A null body and code 0 with no data both count as an error. A nonzero code also
                // shows the server message before the error state.
                if (resp == null || (resp.getCode() == 0 && resp.getData() == null)) {
                    showState(3);
                } else if (resp.getCode() == 0) {
                    adapter.setData(resp.getData(), false);
                    showState(1);
                } else {
                    ToastUtil.show(context, resp.getMsg());
                    showState(3);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleRequestError(error);
                showState(3);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Positions 0 to 3 map to grid items, and any other position does nothing. Position 2 is
        // pickup, which needs a login with a phone before the server check.
        switch(position) {
            case 0:
                Intent intent = new Intent(MainActivity.this, VipRoomShowActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(MainActivity.this, CardRightActivity.class);
                startActivity(intent);
                break;
            case 2:
                UserSession store = new UserSession(context);
                Boolean isLoggedIn = store.isLoggedIn();
                UserInfo userInfo = store.getUserInfo();
                if (!isLoggedIn || userInfo == null || userInfo.getPhone() == null) {
                    showPickupHint(R.string.pickup_hint1);
                } else {
                    checkTransNum(store.getUserId(), userInfo.getPhone());
                }
                break;
            case 3:
                intent = new Intent(MainActivity.this, ConChannelActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // App initialization runs before any view is built.
        new AppInitializer(context).init();

        // initViews must run first: it creates the banner adapter and finds the views that
        // initListeners and showState use.
        initViews();
        initListeners();
        // A banner result passed in the intent under this key with code 0 is shown at once and
        // skips the network request. Otherwise the ads are fetched.
        homeAd = (HomeADBean) getIntent().getSerializableExtra("HomeADBean");
        if(null != homeAd && homeAd.getCode() == 0) {
            adapter.setData(homeAd.getData(), false);
            showState(1);
        } else {
            loadHomeAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press is handled, so holding the key does not count as a
        // second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currTime = System.currentTimeMillis();
            // Example: a press at 10000 ms after one at 0 shows the toast and stores 10000. A
            // second press at 11500 is 1500 ms later and exits, while one at 14500 would show the
            // toast again.
            if(currTime - lastBackTime > 3000) {
                ToastUtil.show(context, context.getString(R.string.press_back));
                lastBackTime = currTime;
            } else {
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner loop is stopped while the screen is hidden and restarted in onResume.
        adapter.stopLoop();
        String TAG = "MainActivity";
        // Page end pairs with the page start sent in onResume under the same tag.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.startLoop();
        String TAG = "MainActivity";
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
