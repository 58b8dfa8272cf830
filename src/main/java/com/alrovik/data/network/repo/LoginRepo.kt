/*
 * Signs customers in by e-mail and password or by social account, and loads the profile and cart
 * of whoever MyPreferences holds as signed in. All four go through BaseRepo.call; the two login
 * calls take their result types from ApiHelper.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject

/** Sign-in calls and the signed-in customer's profile and cart. */
class LoginRepo @Inject constructor(
    private val apiHelper: ApiHelper,
    private val myPreferences: MyPreferences
) : BaseRepo(apiHelper) {

    fun performUserLogin(email: String, password: String, deviceId: String?) =
        call { apiHelper.callUserLogin(email, password, deviceId) }

    fun performSocialLogin(firstName: String?, lastName: String?, username: String?, deviceId: String?, socialId: String?) =
        call { apiHelper.callSocialLogin(firstName, lastName, username, deviceId, socialId) }

    /**
     * The id is read from MyPreferences when the request runs. If no user is stored by then, the
     * request sends "null".
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> = call { apiHelper.callGetUserProfile(myPreferences.customerId()) }

    fun getCartItems(nopaginate: String): LiveData<Resource<ArrayList<FetchCartItems>>> =
        call { apiHelper.callGetCartItems(myPreferences.customerId(), nopaginate) }
}
