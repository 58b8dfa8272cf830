/*
 * Creates an account through call, then loads the profile of the user stored in MyPreferences,
 * also through call.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject

class SignupRepo @Inject constructor(
    private val apiHelper: ApiHelper,
    private val myPreferences: MyPreferences
) : BaseRepo(apiHelper) {

    /**
     * All seven strings go to callUserSignUp in this order. Since they share one type, a swapped
     * pair still compiles.
     */
    fun performUserSignUp(email: String, password: String, firstName: String, lastName: String,
                          mobile: String, referral: String, fcmToken: String): LiveData<Resource<UserDetails>> =
        call { apiHelper.callUserSignUp(email, password, firstName, lastName, mobile, referral, fcmToken) }

    /** The profile of the signed-in (just signed-up) user. */
    fun getUserProfile(): LiveData<Resource<UserDetails>> = call { apiHelper.callGetUserProfile(myPreferences.customerId()) }
}
