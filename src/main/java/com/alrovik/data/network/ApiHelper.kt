package com.alrovik.data.network

import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.Message
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The back end's calls (Retrofit). Each returns the response, which BaseRepo.getResult turns into a
 * Resource. Paths are relative to the base URL setting (R.string.base_url).
 */
interface ApiHelper {
    @GET("customer/profile")
    suspend fun callGetUserProfile(@Query("customer_id") customerId: String): Response<UserDetails>

    @GET("cards")
    suspend fun callGetCards(@Query("customer_id") customerId: String, @Query("nopaginate") nopaginate: String): Response<ArrayList<SavedCard>>

    @FormUrlEncoded
    @POST("payment/intent")
    suspend fun callCreatePaymentIntent(@FieldMap params: Map<String, String>): Response<JSONObject>

    @FormUrlEncoded
    @POST("customer/login")
    suspend fun callUserLogin(@Field("username") email: String, @Field("password") password: String, @Field("device_id") deviceId: String): Response<UserDetails>

    @FormUrlEncoded
    @POST("customer/social-login")
    suspend fun callSocialLogin(
        @Field("first_name") firstName: String?, @Field("last_name") lastName: String?, @Field("username") username: String?,
        @Field("device_id") deviceId: String?, @Field("social_id") socialId: String?
    ): Response<UserDetails>

    @GET("cart/items")
    suspend fun callGetCartItems(@Query("customer_id") customerId: String, @Query("nopaginate") nopaginate: String): Response<ArrayList<FetchCartItems>>

    @FormUrlEncoded
    @POST("order/place")
    suspend fun callPlaceOrder(@FieldMap params: Map<String, String>): Response<PlaceOrderResponce>

    @FormUrlEncoded
    @POST("payment/intent")
    suspend fun callCreateOrderPaymentIntent(
        @Field("restaurant_id") restaurantId: String, @Field("customer_id") customerId: String,
        @Field("stripe_token_id") stripeTokenId: String, @Field("stripe_customer_id") stripeCustomerId: String,
        @Field("service_type") serviceType: String, @Field("amount") amount: String, @Field("order_id") orderId: String
    ): Response<PaymentIntentResponce>

    @FormUrlEncoded
    @POST("customer/profile/update")
    suspend fun callUpdateProfile(
        @Field("customer_id") id: String, @Field("first_name") firstName: String, @Field("last_name") lastName: String,
        @Field("username") username: String, @Field("phone_number") phoneNumber: String, @Field("phone_verify") phoneVerify: String
    ): Response<UserDetails>

    @Multipart
    @POST("chat/restaurant/send")
    suspend fun callSendMessage(
        @Part("customer_id") customerId: RequestBody, @Part("order_id") orderId: RequestBody,
        @Part("restaurant_id") restaurantId: RequestBody, @Part("admin") admin: RequestBody, @Part("message") message: RequestBody?,
        @Part("is_attach") isAttach: RequestBody, @Part("status") status: RequestBody, @Part attach: MultipartBody.Part?
    ): Response<Message>

    @Multipart
    @POST("chat/support/send")
    suspend fun callSendMessageToAlrovik(
        @Part("user_id") userId: RequestBody, @Part("admin") admin: RequestBody, @Part("message") message: RequestBody?,
        @Part("is_attach") isAttach: RequestBody, @Part("status") status: RequestBody, @Part attach: MultipartBody.Part?
    ): Response<Message>

    /** The customer's orders of one kind: "upcoming", "previous", dine-in "active" or "completed". */
    @GET("orders")
    suspend fun callGetOrders(@Query("customer_id") customerId: String, @Query("status") status: String): Response<ArrayList<OrderHistory>>

    @FormUrlEncoded
    @POST("customer/signup")
    suspend fun callUserSignUp(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("phone_number") mobile: String,
        @Field("referral_code") referral: String,
        @Field("device_id") fcmToken: String
    ): Response<UserDetails>
}
