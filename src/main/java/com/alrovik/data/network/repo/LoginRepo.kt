package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

/** Sign-in calls and the signed-in customer's profile and cart. */
class LoginRepo @Inject constructor(
    private val apiHelper: ApiHelper,
    private val myPreferences: MyPreferences
) : BaseRepo(apiHelper) {

    private fun <T> request(call: suspend () -> Response<T>): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(getResult(call))
    }

    private fun customerId() = myPreferences.loggedInUserDetails?.id.toString()

    fun performUserLogin(email: String, password: String, deviceId: String) =
        request { apiHelper.callUserLogin(email, password, deviceId) }

    fun performSocialLogin(firstName: String?, lastName: String?, username: String?, deviceId: String?, socialId: String?) =
        request { apiHelper.callSocialLogin(firstName, lastName, username, deviceId, socialId) }

    fun getUserProfile(): LiveData<Resource<UserDetails>> = request { apiHelper.callGetUserProfile(customerId()) }

    fun getCartItems(nopaginate: String): LiveData<Resource<ArrayList<FetchCartItems>>> =
        request { apiHelper.callGetCartItems(customerId(), nopaginate) }
}
