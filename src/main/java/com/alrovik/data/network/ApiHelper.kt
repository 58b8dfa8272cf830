package com.alrovik.data.network

import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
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

    @GET("restaurant/detail")
    suspend fun callRestaurantDetails(@Query("restaurant_id") restaurantId: String, @Query("postcode") postcode: String): Response<BusinessRestaurant>

    @GET("restaurant/menu")
    suspend fun callRestaurantMenuDetails(@Query("prefilled") prefilled: String, @Query("restaurant_id") restaurantId: String, @Query("nopaginate") nopaginate: String): Response<ArrayList<MenuItemNew>>

    @GET("restaurant/timeslots")
    suspend fun callGetTimeSlot(@Query("restaurant_id") restaurantId: String, @Query("date") date: String): Response<TimeSlotResponce>

    @GET("restaurant/offers")
    suspend fun callGetAllOffers(@Query("restaurant_id") restaurantId: String): Response<AllOffers>

    @GET("restaurant/instructions")
    suspend fun callGetCheckoutList(@Query("restaurant_id") restaurantId: String, @Query("order_type") orderType: String, @Query("status") status: String): Response<ArrayList<DefaultInstructions>>

    @FormUrlEncoded
    @POST("cart/update")
    suspend fun callUpdateCartOnline(@Field("customer_id") customerId: String, @Field("carts") carts: String): Response<ArrayList<UploadCartItems>>

    @FormUrlEncoded
    @POST("offer/check")
    suspend fun callOfferCheck(@FieldMap params: Map<String, String>?): Response<OfferCheckOrder>

    @GET("rewards")
    suspend fun callGetRewards(@Query("customer_id") customerId: String): Response<Rewards>

    @GET("voucher/apply")
    suspend fun callApplyPromoCode(@Query("voucher_code") promoCode: String, @Query("restaurant_id") restaurantId: String, @Query("order_type") orderType: String, @Query("delivery_date") getDeliveryDate: String): Response<RestaurantVoucher>

    @FormUrlEncoded
    @POST("cart/clear")
    suspend fun callDeleteAllCart(@Field("customer_id") customerId: String): Response<JSONObject>

    @GET("postcode/search")
    suspend fun callSearchPostcode(@Query("postcode") postcode: String): Response<Postcode>

    @GET("orders/last")
    suspend fun callGetLastOrderDetail(@Query("per_page") perPage: String, @Query("restaurant_id") restaurantId: String, @Query("customer_id") customerId: String): Response<ArrayList<OrderHistory>>

    @GET("restaurant/vouchers")
    suspend fun callGetVouchers(@Query("restaurant_id") restaurantId: String): Response<AllOffers>

    @GET("vouchers/dinein")
    suspend fun callGetDineInVouchers(@Query("customer_id") customerId: String, @Query("disabled") disabled: String, @Query("order_type") orderType: String, @Query("from_date") fromDate: String, @Query("to_date") toDate: String, @Query("businessid") businessId: String): Response<DineinVoucherListResponce>
}
