package com.alrovik.data.network

import com.alrovik.data.model.Address
import com.alrovik.data.model.SavedCard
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

    @GET("address/list")
    suspend fun callGetAddressList(@Query("customer_id") customerId: String, @Query("restaurant_id") restaurantId: String, @Query("flag") flag: String): Response<ArrayList<Address>>

    @FormUrlEncoded
    @POST("address/delete")
    suspend fun callDeleteAddress(@Field("address_id") addressId: String): Response<JSONObject>
}
