/*
 * Retrofit generates the implementation. Each suspend function sends one HTTP request and returns
 * the Response wrapper, which holds the status code and body without throwing on an error status.
 * GET calls put their @Query arguments in the URL, and @FormUrlEncoded POSTs send @Field or
 * @FieldMap entries as form fields. The two chat calls are @Multipart so a file can travel with
 * the text. Ids, flags and amounts are all passed as strings.
 */
package com.alrovik.data.network

import com.alrovik.data.model.Address
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.Message
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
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
    /**
     * The customer id goes in the query string, and the body is parsed into UserDetails.
     */
    @GET("customer/profile")
    suspend fun callGetUserProfile(@Query("customer_id") customerId: String): Response<UserDetails>

    /**
     * nopaginate is sent as the caller's text, and the body is parsed as a list of SavedCard.
     */
    @GET("cards")
    suspend fun callGetCards(@Query("customer_id") customerId: String, @Query("nopaginate") nopaginate: String): Response<ArrayList<SavedCard>>

    /**
     * Uses the same path as callCreateOrderPaymentIntent, but the fields come from a caller-built
     * map and the body is read as a JSONObject.
     */
    @FormUrlEncoded
    @POST("payment/intent")
    suspend fun callCreatePaymentIntent(@FieldMap params: Map<String, String>): Response<JSONObject>

    @FormUrlEncoded
    @POST("customer/login")
    suspend fun callUserLogin(@Field("username") email: String, @Field("password") password: String, @Field("device_id") deviceId: String?): Response<UserDetails>

    /**
     * Any of the five values may be null, and each null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("customer/social-login")
    suspend fun callSocialLogin(
        @Field("first_name") firstName: String?, @Field("last_name") lastName: String?, @Field("username") username: String?,
        @Field("device_id") deviceId: String?, @Field("social_id") socialId: String?
    ): Response<UserDetails>

    @GET("cart/items")
    suspend fun callGetCartItems(@Query("customer_id") customerId: String, @Query("nopaginate") nopaginate: String): Response<ArrayList<FetchCartItems>>

    /**
     * All order fields come from the caller's map; the body gives the new order's id and status.
     */
    @FormUrlEncoded
    @POST("order/place")
    suspend fun callPlaceOrder(@FieldMap params: Map<String, String>): Response<PlaceOrderResponce>

    /**
     * All seven fields are non-null, so each is always sent; the amount goes as text.
     */
    @FormUrlEncoded
    @POST("payment/intent")
    suspend fun callCreateOrderPaymentIntent(
        @Field("restaurant_id") restaurantId: String, @Field("customer_id") customerId: String,
        @Field("stripe_token_id") stripeTokenId: String, @Field("stripe_customer_id") stripeCustomerId: String,
        @Field("service_type") serviceType: String, @Field("amount") amount: String, @Field("order_id") orderId: String
    ): Response<PaymentIntentResponce>

    /**
     * Five fields are required, and phone_verify is omitted when null.
     */
    @FormUrlEncoded
    @POST("customer/profile/update")
    suspend fun callUpdateProfile(
        @Field("customer_id") id: String, @Field("first_name") firstName: String, @Field("last_name") lastName: String,
        @Field("username") username: String, @Field("phone_number") phoneNumber: String, @Field("phone_verify") phoneVerify: String?
    ): Response<UserDetails>

    @Multipart
    @POST("chat/restaurant/send")
    suspend fun callSendMessage(
        @Part("customer_id") customerId: RequestBody, @Part("order_id") orderId: RequestBody,
        @Part("restaurant_id") restaurantId: RequestBody, @Part("admin") admin: RequestBody, @Part("message") message: RequestBody?,
        @Part("is_attach") isAttach: RequestBody, @Part("status") status: RequestBody, @Part attach: MultipartBody.Part?
    ): Response<Message>

    /**
     * Same form as callSendMessage, but addressed by user_id alone, with no order or restaurant
     * ids.
     */
    @Multipart
    @POST("chat/support/send")
    suspend fun callSendMessageToAlrovik(
        @Part("user_id") userId: RequestBody, @Part("admin") admin: RequestBody, @Part("message") message: RequestBody?,
        @Part("is_attach") isAttach: RequestBody, @Part("status") status: RequestBody, @Part attach: MultipartBody.Part?
    ): Response<Message>

    /** The customer's orders of one kind: "upcoming", "previous", dine-in "active" or "completed". */
    @GET("orders")
    suspend fun callGetOrders(@Query("customer_id") customerId: String, @Query("status") status: String): Response<ArrayList<OrderHistory>>

    /**
     * All seven fields are required; the fcmToken argument is sent under the device_id field name.
     */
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

    @GET("restaurant/detail")
    suspend fun callRestaurantDetails(@Query("restaurant_id") restaurantId: String, @Query("postcode") postcode: String): Response<BusinessRestaurant>

    @GET("restaurant/menu")
    suspend fun callRestaurantMenuDetails(@Query("prefilled") prefilled: String, @Query("restaurant_id") restaurantId: String, @Query("nopaginate") nopaginate: String): Response<ArrayList<MenuItemNew>>

    /**
     * The date is sent as text in whatever form the caller formats it.
     */
    @GET("restaurant/timeslots")
    suspend fun callGetTimeSlot(@Query("restaurant_id") restaurantId: String, @Query("date") date: String): Response<TimeSlotResponce>

    @GET("restaurant/offers")
    suspend fun callGetAllOffers(@Query("restaurant_id") restaurantId: String): Response<AllOffers>

    /**
     * Filters by order type and status, both sent as text.
     */
    @GET("restaurant/instructions")
    suspend fun callGetCheckoutList(@Query("restaurant_id") restaurantId: String, @Query("order_type") orderType: String, @Query("status") status: String): Response<ArrayList<DefaultInstructions>>

    /**
     * The whole cart travels as one text field named carts, and the reply is parsed as a list of
     * UploadCartItems.
     */
    @FormUrlEncoded
    @POST("cart/update")
    suspend fun callUpdateCartOnline(@Field("customer_id") customerId: String, @Field("carts") carts: String): Response<ArrayList<UploadCartItems>>

    /**
     * Fields come from the caller's map; the body names the matching offer and its discount.
     */
    @FormUrlEncoded
    @POST("offer/check")
    suspend fun callOfferCheck(@FieldMap params: Map<String, String>?): Response<OfferCheckOrder>

    @GET("rewards")
    suspend fun callGetRewards(@Query("customer_id") customerId: String): Response<Rewards>

    /**
     * This is a GET, so the voucher code, restaurant, order type and delivery date all appear in
     * the URL.
     */
    @GET("voucher/apply")
    suspend fun callApplyPromoCode(@Query("voucher_code") promoCode: String, @Query("restaurant_id") restaurantId: String, @Query("order_type") orderType: String, @Query("delivery_date") getDeliveryDate: String): Response<RestaurantVoucher>

    @FormUrlEncoded
    @POST("cart/clear")
    suspend fun callDeleteAllCart(@Field("customer_id") customerId: String): Response<JSONObject>

    /**
     * The typed postcode goes in the query, and the body is the Postcode with its coordinates.
     */
    @GET("postcode/search")
    suspend fun callSearchPostcode(@Query("postcode") postcode: String): Response<Postcode>

    /**
     * per_page is passed as text, and the body is parsed as a list of OrderHistory.
     */
    @GET("orders/last")
    suspend fun callGetLastOrderDetail(@Query("per_page") perPage: String, @Query("restaurant_id") restaurantId: String, @Query("customer_id") customerId: String): Response<ArrayList<OrderHistory>>

    /**
     * Parsed into AllOffers, the same type callGetAllOffers returns.
     */
    @GET("restaurant/vouchers")
    suspend fun callGetVouchers(@Query("restaurant_id") restaurantId: String): Response<AllOffers>

    /**
     * Six query values, including a date range and a business id, all sent as text.
     */
    @GET("vouchers/dinein")
    suspend fun callGetDineInVouchers(@Query("customer_id") customerId: String, @Query("disabled") disabled: String, @Query("order_type") orderType: String, @Query("from_date") fromDate: String, @Query("to_date") toDate: String, @Query("businessid") businessId: String): Response<DineinVoucherListResponce>

    /**
     * Each event field is one code from "0" to "7", the sum of push 1, SMS 2 and e-mail 4, so "5"
     * means push and e-mail.
     */
    @FormUrlEncoded
    @POST("customer/notification-settings")
    suspend fun callUpdateNotificationSettings(
        @Field("customer_id") customerId: String,
        @Field("order_place") orderPlace: String,
        @Field("order_accept") orderAccept: String,
        @Field("order_reject") orderReject: String,
        @Field("order_delivered") orderDelivered: String,
        @Field("book_table") bookTable: String,
        @Field("book_status") bookStatus: String,
        @Field("important_update") importantUpdate: String
    ): Response<UserDetails>

    /**
     * Card fields come from the caller's map, and the body is parsed as a SavedCard.
     */
    @FormUrlEncoded
    @POST("cards/save")
    suspend fun callSaveCard(@FieldMap params: Map<String, String>): Response<SavedCard>

    @FormUrlEncoded
    @POST("cards/delete")
    suspend fun callDeleteCard(@Field("card_id") cardId: String): Response<JSONObject>

    /**
     * The feedback goes under user_id, not customer_id.
     */
    @FormUrlEncoded
    @POST("feedback")
    suspend fun callSendFeedback(@Field("user_id") userId: String, @Field("subject") subject: String, @Field("feedback") feedback: String): Response<JSONObject>

    @GET("address/list")
    suspend fun callGetAddressList(@Query("customer_id") customerId: String, @Query("restaurant_id") restaurantId: String, @Query("flag") flag: String): Response<ArrayList<Address>>

    @FormUrlEncoded
    @POST("address/delete")
    suspend fun callDeleteAddress(@Field("address_id") addressId: String): Response<JSONObject>
}
