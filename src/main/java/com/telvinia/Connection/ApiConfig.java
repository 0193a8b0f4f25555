/*
 * Declares the server endpoints as a Retrofit interface, with paths relative to AppConfig.baseUrl.
 * Most replies parse into DataResponse, which has a field for each list; a caller reads the getter
 * that matches its endpoint. POST calls send form fields, mostly member_id, and one call sends a
 * multipart form with a screenshot. Three calls return a raw ResponseBody that the caller reads
 * itself.
 */
package com.telvinia.Connection;

import com.telvinia.Mvvm.Models.ColorMarketModel;
import com.telvinia.Mvvm.Models.DataResponse;
import com.telvinia.Mvvm.Models.SliderData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Instances come from AppConfig.getRetrofit().create, so callbacks run on the main thread.
 */
public interface ApiConfig {

    /**
     * This call's reply has its own type, whose status is an int rather than a string.
     */
    @GET("slider")
    Call<SliderData> getslider();

    @GET("offers_title")
    Call<DataResponse> getOffersTitle();

    @GET("market_list")
    Call<DataResponse> getMarketDetailsList();

    /**
     * lastid is sent back to the server, while DataResponse carries lastid and remainingrows in
     * the reply.
     */
    @FormUrlEncoded
    @POST("notification_list")
    Call<DataResponse> getNotificationList(@Field("member_id") String memberId, @Field("lastid") String lastid);

    @GET("color_market")
    Call<ColorMarketModel> getcolormarket();

    @GET("delhi_market")
    Call<DataResponse> getDelhiMarket();

    @FormUrlEncoded
    @POST("tab_game_list")
    Call<DataResponse> getTabGameList(@Field("market_id") String marketId, @Field("market_name") String marketName);

    @FormUrlEncoded
    @POST("payment_details")
    Call<DataResponse> getPaymentDetaislList(@Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("transaction_id")
    Call<DataResponse> getTransectionId(@Field("member_id") String memberId);

    /**
     * The reply comes back as raw text rather than a parsed object, so the caller reads and closes
     * the body.
     */
    @FormUrlEncoded
    @POST("payment_link")
    Call<ResponseBody> getPaymentLink(@Field("amount") String amount, @Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("add_money")
    Call<DataResponse> addMoneyInfo(@Field("member_id") String memberId, @Field("amount") String amount,
                                    @Field("transaction_id") String transactionId, @Field("payment_type") String paymenttype);

    @GET("payment_methods")
    Call<ResponseBody> getPaymentMethods();

    @Multipart
    @POST("submit_payment_proof")
    Call<ResponseBody> submitPaymentProof(@Part("member_id") RequestBody memberId, @Part("amount") RequestBody amount,
                                          @Part("transaction_id") RequestBody transactionId, @Part("payment_method") RequestBody paymentMethod,
                                          @Part MultipartBody.Part screenshot);

    @FormUrlEncoded
    @POST("profile_details")
    Call<DataResponse> getProfileDetails(@Field("member_id") String memberId);

    /**
     * Takes no parameters. HomePageActivity reads the adminDetail object from this reply, while
     * DataViewModel reads the adminDetails list.
     */
    @GET("admin_details")
    Call<DataResponse> getAdminDetails();

    @FormUrlEncoded
    @POST("refer_details")
    Call<DataResponse> getReferDetails(@Field("member_id") String memberId);
}
