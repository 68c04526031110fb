/*
 * Retrofit 1 client for the older screens' server calls. One shared instance wraps a
 * RestAdapter-built proxy of the Api interface, and each public method passes its arguments
 * straight to the matching Api method. Every call is asynchronous: Gson turns the reply body into
 * the callback's type and hands it to the Callback, or the Callback's failure method runs.
 * Requests go to the annotated path on the base URL that the Endpoint returns at call time.
 */
package com.zalrolix.vip.user.webservice;

import android.content.Context;

import com.google.gson.Gson;
import com.zalrolix.vip.user.util.ServerConfig;
import com.zalrolix.vip.user.webservice.response.AirportBean;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.CardUseBean;
import com.zalrolix.vip.user.webservice.response.CommProviceBean;
import com.zalrolix.vip.user.webservice.response.HomeADBean;
import com.zalrolix.vip.user.webservice.response.TokenInfo;
import com.zalrolix.vip.user.webservice.response.TransTimeBean;
import com.zalrolix.vip.user.webservice.response.UserInfoBean;
import com.zalrolix.vip.user.webservice.response.VipCardRight;
import com.zalrolix.vip.user.webservice.response.ViproomListBean;

import retrofit.Callback;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 旧版界面使用的 Retrofit 接口客户端
 */
public class WebServiceClient {

    /**
     * Created on the first getSharedClient call and kept for the life of the process.
     */
    private static WebServiceClient sharedClient;

    /**
     * Retrofit proxy of Api, built once in the constructor and used by every call.
     */
    private final Api api;

    interface Api {
        @GET("/capp-server/old/getTransNum")
        void getTransNum(@Query("userId") String userId, @Query("phone") String phone, Callback<TransTimeBean> callback);

        @GET("/capp-server/old/getHomeAD")
        void getHomeAD(Callback<HomeADBean> callback);

        @GET("/capp-server/old/getCardRight")
        void getCardRight(@Query("token") String token, @Query("phone") String phone, Callback<VipCardRight> callback);

        @GET("/capp-server/old/getPickUpAirportList")
        void getPickUpAirportList(@Query("token") String token, @Query("city") String city, Callback<AirportBean> callback);

        @FormUrlEncoded
        @POST("/capp-server/old/sendPickUp")
        void sendPickUp(@Field("token") String token, @Field("phone") String phone, @Field("cityId") String cityId,
                        @Field("cityName") String cityName, @Field("airportId") String airportId,
                        @Field("airportName") String airportName, @Field("flightNo") String flightNo,
                        @Field("persons") int persons, @Field("flightDate") String flightDate,
                        @Field("startTime") String startTime, @Field("location") String location,
                        @Field("type") int type, Callback<BaseResponse> callback);

        /**
         * provinceId and cityId are sent under the field names province and city, next to their
         * display names.
         */
        @FormUrlEncoded
        @POST("/capp-server/old/updateUserInfo")
        void updateUserInfo(@Field("userId") String userId, @Field("phone") String phone,
                            @Field("provinceName") String provinceName, @Field("province") String provinceId,
                            @Field("cityName") String cityName, @Field("city") String cityId,
                            @Field("email") String email, Callback<BaseResponse> callback);

        /**
         * Replies are parsed into TokenInfo, which declares no fields, so nothing from the body is
         * kept.
         */
        @FormUrlEncoded
        @POST("/capp-server/old/logout")
        void logout(@Field("token") String token, Callback<TokenInfo> callback);

        @GET("/capp-server/old/getUserInfo")
        void getUserInfo(@Query("userId") String userId, @Query("phone") String phone, Callback<UserInfoBean> callback);

        @GET("/capp-server/old/getCardUse")
        void getCardUse(@Query("token") String token, @Query("cardNo") String cardNo, Callback<CardUseBean> callback);

        @GET("/capp-server/old/getAirportList")
        void getAirportList(@Query("province") String provinceId, Callback<AirportBean> callback);

        @GET("/capp-server/old/getViproomList")
        void getViproomList(@Query("province") String provinceId, @Query("airportId") String airportId,
                            @Query("keyword") String keyword, @Query("pageIndex") int pageIndex,
                            @Query("pageSize") int pageSize, Callback<ViproomListBean> callback);

        @GET("/capp-server/old/getProvince")
        void getProvince(Callback<CommProviceBean> callback);
    }

    private WebServiceClient() {
        api = new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        // The base URL is whatever ServerConfig.host returns for the built-in
                        // address at the moment of the request.
                        return ServerConfig.host("http://api.lounge-service.example:8191");
                    }

                    @Override
                    public String getName() {
                        // This is only a label for the endpoint and plays no part in the URL.
                        return "server";
                    }
                })
                .setConverter(new GsonConverter(new Gson()))
                .build()
                .create(Api.class);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance. The context is
     * not read.
     */
    public static synchronized WebServiceClient getSharedClient(Context context) {
        if (sharedClient == null) {
            sharedClient = new WebServiceClient();
        }
        return sharedClient;
    }

    public void getTransNum(String userId, String phone, Callback<TransTimeBean> callback) {
        api.getTransNum(userId, phone, callback);
    }

    public void getHomeAD(Callback<HomeADBean> callback) {
        api.getHomeAD(callback);
    }

    public void getCardRight(String token, String phone, Callback<VipCardRight> callback) {
        api.getCardRight(token, phone, callback);
    }

    public void getPickUpAirportList(String token, String city, Callback<AirportBean> callback) {
        api.getPickUpAirportList(token, city, callback);
    }

    /**
     * Arguments reach the server in the order Api.sendPickUp declares them, so the compiler would
     * not catch two swapped String arguments.
     */
    public void sendPickUp(String token, String phone, String cityId, String cityName, String airportId, String airportName,
                           String flightNo, int persons, String flightDate, String startTime, String location, int type,
                           Callback<BaseResponse> callback) {
        api.sendPickUp(token, phone, cityId, cityName, airportId, airportName, flightNo, persons, flightDate, startTime,
                location, type, callback);
    }

    public void updateUserInfo(String userId, String phone, String provinceName, String provinceId, String cityName,
                               String cityId, String email, Callback<BaseResponse> callback) {
        api.updateUserInfo(userId, phone, provinceName, provinceId, cityName, cityId, email, callback);
    }

    public void logout(String token, Callback<TokenInfo> callback) {
        api.logout(token, callback);
    }

    public void getUserInfo(String userId, String phone, Callback<UserInfoBean> callback) {
        api.getUserInfo(userId, phone, callback);
    }

    public void getCardUse(String token, String cardNo, Callback<CardUseBean> callback) {
        api.getCardUse(token, cardNo, callback);
    }

    /**
     * The id passed here is sent as the province query parameter.
     */
    public void getAirportList(String provinceId, Callback<AirportBean> callback) {
        api.getAirportList(provinceId, callback);
    }

    public void getViproomList(String provinceId, String airportId, String keyword, int pageIndex, int pageSize,
                               Callback<ViproomListBean> callback) {
        api.getViproomList(provinceId, airportId, keyword, pageIndex, pageSize, callback);
    }

    public void getProvince(Callback<CommProviceBean> callback) {
        api.getProvince(callback);
    }
}
