/*
 * Shows a paged list of VIP rooms that the user narrows by province, airport and a name keyword,
 * and opens a room's detail screen on tap. Provinces are fetched once, and airports are refetched
 * whenever a province is picked. Each filter change, search or retry reloads the first page.
 * readFilters turns the spinner and text state into the provinceId, airportId and keyword fields
 * that the list requests send. Pull-to-refresh and load-more share pageIndex, totalCount and
 * listBean with the first-page load. Replies to superseded first-page and airport requests are
 * dropped by comparing request counters.
 */
package com.zalrolix.vip.user.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.AirportSpinnerAdapter;
import com.zalrolix.vip.user.adapter.ProvinceAdapter;
import com.zalrolix.vip.user.adapter.ViproomAdapter;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;
import com.zalrolix.vip.user.view.refreshlayout.DelayedRunner;
import com.zalrolix.vip.user.view.refreshlayout.StickinessRefreshViewHolder;
import com.zalrolix.vip.user.webservice.WebServiceClient;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.AirportKV;
import com.zalrolix.vip.user.webservice.response.CommonKV;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;
import com.zalrolix.vip.user.webservice.response.ViproomItemBean;
import com.zalrolix.vip.user.webservice.response.ViproomListBean;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VipRoomShowActivity extends BaseRefreshActivity implements ViproomAdapter.ViproomClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    private  ViproomAdapter viproomAdapter;
    private  ProvinceAdapter provinceAdapter;
    private  AirportSpinnerAdapter airportAdapter;
    /**
     * Last reply handled by pull-to-refresh or load-more. The delayed runnables in handleRefresh
     * and handleLoadMore read this field when they run, one second later, so a newer reply
     * arriving in between replaces what they apply.
     */
    private  ViproomListBean listBean;
    private View backView;
    private Spinner provinceSpinner;
    private Spinner airportSpinner;
    private EditText siteNameEdit;
    private View searchButton;

    private  static  final  String pageName="VipRoomShowActivity";

    private  String provinceId;
    private  String airportId;
    private  String keyword;
    /**
     * Rows per request; also the step onBGARefreshLayoutBeginLoadingMore uses to tell whether
     * pages remain.
     */
    private  int pageSize=AppConstants.PAGE_SIZE;
    /**
     * One-based number of the next page to request. It is reset to 1 before each first-page or
     * refresh request and raised by one after each page that is applied.
     */
    private  int pageIndex=1;
    /**
     * Total row count reported by the server for the current filters. It is set by the first-page
     * and refresh replies only, not by load-more.
     */
    private  int totalCount=0;
    private  Boolean loading=false;
    // the latest list and airport requests: a reply to an earlier one is left unused
    private  int listRequest=0;
    private  int airportRequest=0;

    @Override
    protected void initViews(){
        setContentView(R.layout.activity_vip_room_list);
        context = this;

        TextView barTitleTextView = (TextView) findViewById(R.id.bar_title);
        barTitleTextView.setText(R.string.vip_room_list);
        findViewById(R.id.image_right).setVisibility(View.GONE);

        backView = findViewById(R.id.image_left);
        backView.setVisibility(View.VISIBLE);


        topButton= (Button) findViewById(R.id.try_again);
        errorView=findViewById(R.id.netWork_tip);
        topView=   findViewById(R.id.progressbar_normal);
        emptyView=   findViewById(R.id.no_data);

        TextView noDataTipView = (TextView) emptyView.findViewById(R.id.text);
        noDataTipView.setText(R.string.no_vip_room_data);
        contentView=   findViewById(R.id.content);


        provinceSpinner = (Spinner) findViewById(R.id.provice);
        airportSpinner= (Spinner) findViewById(R.id.airport);
        siteNameEdit=(EditText)findViewById(R.id.site_name);
        searchButton=   findViewById(R.id.search);

        refreshLayout=(BGARefreshLayout)findViewById(R.id.refresh_layout);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview) ;

    }


    /**
     * 重新加载机场
     */
    private  void loadAirports(String provinceId){
        // Taking a fresh number here makes any reply still pending for an earlier province stale.
        final int request=++airportRequest;
        WebServiceClient.getSharedClient(context).getAirportList(provinceId, new Callback() {
            @Override
            public void failure(RetrofitError retrofitError) {
                handleRequestError(retrofitError);
            }

            @Override
            public void success(Object response, Response httpResponse) {
                // A stale reply is dropped, so the airport spinner ends up matching the last
                // province picked even if replies arrive out of order.
                if(request==airportRequest) handleAirports((AirportBean) response, httpResponse);
            }
        });
    }

    private  void  readFilters(){
        // An empty id from either spinner and an empty keyword are stored as null rather than as
        // an empty string; with nothing selected the filter is null too.
        if(provinceSpinner.getSelectedItem()!=null){
            provinceId=((CommProviceBean.DataEntity)provinceSpinner.getSelectedItem()).getId();
            if(provinceId.equals("")){
                provinceId=null;
            }
        }else{
            provinceId=null;
        }
        if(airportSpinner.getSelectedItem()!=null){
            airportId=((AirportKV)airportSpinner.getSelectedItem()).getAirportId();
            if(airportId.equals("")){
                airportId=null;
            }
        }else{
            airportId=null;
        }

        keyword= siteNameEdit.getText().toString();
        if(keyword.equals("")){
            keyword=null;
        }
    }
    /**
     * 加载数据
     */
    private void loadViprooms() {
        // The new latest request number is taken before sending. pageIndex is reset to 1 because
        // this always fetches the first page with the current filters.
        final int request=++listRequest;
        loading=true;
        readFilters();
        pageIndex=1;
        WebServiceClient.getSharedClient(context).getViproomList(provinceId,airportId,keyword,pageIndex,pageSize, new Callback() {
            @Override
            public void failure(RetrofitError retrofitError) {
                // A failure of a superseded request is ignored entirely, leaving loading and the
                // view state to the newer request.
                if(request!=listRequest) return;
                loading=false;
                handleRequestError(retrofitError);
                showState(3);
            }

            @Override
            public void success(Object response, Response httpResponse) {
                if(request==listRequest) handleViprooms((ViproomListBean) response, httpResponse);
            }
        });
    }


    // 视图状态：0 加载中，1 内容，2 无数据，3 错误提示
    private void  handleViprooms(ViproomListBean listBean, Response httpResponse){
        // A success code with no data clears loading but leaves the view state unchanged, so the
        // loading state set in initListeners stays up in that case.
        if (listBean == null ||(listBean.getCode()==0&&listBean.getData()==null))  {
            this.loading=false;
            return;
        }
        if (listBean.getCode() == 0) {
            // A total of zero shows the no-data state. Otherwise the first page is shown and
            // pageIndex moves to 2, so load-more asks for page 2 next.
            if(listBean.getData().getTotal()==0){
                totalCount=listBean.getData().getTotal();
                showState(2);

            }else {
                pageIndex++;
                totalCount=listBean.getData().getTotal();
                viproomAdapter.setData(listBean.getData().getList(),listBean.getData().getTotal());
                viproomAdapter.refreshItems();
                showState(1);
            }

        } else {
            // Any non-zero code shows the error state and toasts the server message.
            showState(3);
            ToastUtil.show(context, listBean.getMsg());

        }
        loading=false;
    }


    private  void  handleAirports(AirportBean listBean, Response httpResponse){
        if (listBean == null ||(listBean.getCode()==0&&listBean.getData()==null))  return;
        if (listBean.getCode() == 0) {
            airportAdapter.setAirports(listBean.getData());
            airportAdapter.notifyDataSetChanged();
            // Moving back to the first entry keeps the selection inside the new list, whose length
            // can differ from the old one. When the spinner reports this as a selection, its
            // listener reloads the rooms.
            airportSpinner.setSelection(0);

        } else {
            ToastUtil.show(context, listBean.getMsg());

        }
    }


    private  void  loadProvinces(){
        // More than one entry counts as already loaded, so retry and search do not refetch
        // provinces; a count of one or zero sends the request. It needs provinceAdapter, which
        // initData creates.
        if(this.provinceAdapter.getCount()>1){
            return;
        }
        WebServiceClient.getSharedClient(context).getProvince(new Callback() {
            @Override
            public void failure(RetrofitError retrofitError) {
                handleRequestError(retrofitError);
            }

            @Override
            public void success(Object response, Response httpResponse) {
                handleProvinces((CommProviceBean) response, httpResponse);
            }
        });
    }




    private  void  handleProvinces(CommProviceBean listBean, Response httpResponse){
        if (listBean == null ||(listBean.getCode()==0&&listBean.getData()==null))  return;
        if (listBean.getCode() == 0) {
            provinceAdapter.setData(listBean.getData());
            provinceAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(context, listBean.getMsg());

        }
    }

    @Override
    protected void initData(){
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProvinces();
                loadViprooms();
            }
        });
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a province both refetches its airports and reloads the first page.
                loadAirports(provinceAdapter.getItemAt(position).getId());
                loadViprooms();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        provinceAdapter=new ProvinceAdapter(context);
        provinceAdapter.initData();
        provinceSpinner.setAdapter(provinceAdapter);

        airportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadViprooms();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        airportAdapter=new AirportSpinnerAdapter(context);
        airportAdapter.resetWithPlaceholder();
        airportSpinner.setAdapter(airportAdapter);


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search takes the same path as retry: provinces are fetched only if still
                // missing, then the first page is reloaded with the current filters.
                loadProvinces();
                loadViprooms();
            }
        });


        //recyclerview

        viproomAdapter = new ViproomAdapter(context);
        viproomAdapter.setClickListener(this);
        StickinessRefreshViewHolder stickinessRefreshViewHolder = new StickinessRefreshViewHolder(context, true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.color_stickness);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        refreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);

        LinearLayoutManager layoutManager= new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(viproomAdapter);

    }

    @Override
    protected void initListeners() {
        loadProvinces();
        loadViprooms();
        // The requests only start here. The loading state shows until a reply moves the view to
        // content, no-data or error.
        showState(0);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same pageName, so the analytics pair them as one page
        // visit.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        WebServiceClient client=WebServiceClient.getSharedClient(context);
        // Rereads the filters and restarts at page 1, but takes no listRequest number, so this
        // reply is applied even if a first-page load started later.
        readFilters();
        pageIndex=1;
        client.getViproomList(provinceId,airportId,keyword,pageIndex,pageSize, new Callback() {

                @Override
            public void failure(RetrofitError retrofitError) {
                handleRequestError(retrofitError);
                // On failure the refresh header is ended after the same one-second delay used on
                // success.
                DelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.endRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void success(Object response, Response httpResponse) {
                handleRefresh((ViproomListBean) response, httpResponse);
            }
        }) ;
    }

    private void  handleRefresh(ViproomListBean bean, Response httpResponse){
        if (bean == null ||(bean.getCode()==0&&bean.getData()==null))  {
            refreshLayout.endRefreshing();
            return;
        }
        listBean=bean;
        if (bean.getCode() == 0) {
            // After one second the page replaces the list, pageIndex becomes 2 and the list
            // scrolls to the top. Unlike handleViprooms, a total of zero does not switch to the
            // no-data state.
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endRefreshing();
                    pageIndex++;
                    totalCount=listBean.getData().getTotal();
                    viproomAdapter.setData(listBean.getData().getList(),listBean.getData().getTotal());
                    viproomAdapter.refreshItems();
                    recyclerView.smoothScrollToPosition(0);
                }
            }, 1000);
        } else {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endRefreshing();
                    ToastUtil.show(context, listBean.getMsg());
                }
            }, 1000);
        }
    }

    @Override
    public void onViproomClick(ViproomItemBean item) {
        // The detail screen receives the room id and its single-consumption price as extras under
        // the AppConstants keys.
        Intent intent=new Intent(this,VipRoomDetailActivity.class);
        intent.putExtra(AppConstants.VIPROOM_ID,item.getViproomId());
        intent.putExtra(AppConstants.PRICE,item.getSingleconsumeMoney());
        startActivity(intent);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        // Stops once the rows already requested cover the total. Example with a page size of 10
        // and a total of 25: after the first page, pageIndex is 2, so 10 < 25 and page 2 loads.
        // Then 20 < 25 and page 3 loads. Then pageIndex is 4 and 30 >= 25, so false is returned
        // and nothing is requested.
        if((pageIndex-1)*pageSize>=totalCount){
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endRefreshing();
                }
            }, 1000);
            return false;
        }else{
            WebServiceClient client=WebServiceClient.getSharedClient(context);
            // Uses the filter fields saved by the last readFilters call, not the current widgets,
            // so later pages keep the filters of the first page even if the user has edited them
            // since.
            client.getViproomList(provinceId,airportId,keyword,pageIndex,pageSize, new Callback() {

                @Override
                public void failure(RetrofitError retrofitError) {
                    handleRequestError(retrofitError);
                    DelayedRunner.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }

                @Override
                public void success(Object response, Response httpResponse) {
                    handleLoadMore((ViproomListBean) response, httpResponse);
                }
            }) ;
            // Returning true tells the layout a load has started; handleLoadMore or the failure
            // path ends it.
            return  true;
        }

    }

    private void  handleLoadMore(ViproomListBean bean, Response httpResponse){
        if (bean == null ||(bean.getCode()==0&&bean.getData()==null))  {
            refreshLayout.endLoadingMore();
            return;
        }
        listBean=bean;
        if (bean.getCode() == 0) {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endLoadingMore();
                    // New rows are appended to the list and pageIndex advances; totalCount keeps
                    // the value from the last first-page or refresh reply.
                    pageIndex++;
                    viproomAdapter.addData(listBean.getData().getList());
                    viproomAdapter.refreshItems();
                }
            }, 1000);
        } else {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endLoadingMore();
                    ToastUtil.show(context, listBean.getMsg());
                }
            }, 1000);
        }
    }
}
