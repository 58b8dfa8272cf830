/*
 * Feeds two SignupRepo calls from LiveData triggers. executeUserSingUp packs its seven fields into
 * a list, which lvUserSignUp's switchMap unpacks by index into performUserSignUp.
 * executeGetUSerProfile sets a constant true, and once lvUserProfile is observed each set reruns
 * getUserProfile.
 */
package com.alrovik.ui.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.SignupRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SignupViewModel @Inject constructor(private val signupRepo: SignupRepo) : BaseViewModel<SignupNavigator>() {

    //===========perform user sign up======================
    private val _tagUserSignUp = MutableLiveData<List<String>>()
    fun executeUserSingUp(email: String, password: String, firstName: String, lastName: String,
                          mobile: String, referral: String, fcmToken: String) {
        // The list order must match the it[0] to it[6] reads below: email, password, firstName,
        // lastName, mobile, referral, fcmToken.
        _tagUserSignUp.value = listOf(email, password, firstName, lastName, mobile, referral, fcmToken)
    }
    val lvUserSignUp: LiveData<Resource<UserDetails>> = _tagUserSignUp.switchMap {
        signupRepo.performUserSignUp(it[0], it[1], it[2], it[3], it[4], it[5], it[6])
    }
    //===========perform user sign up======================

    //===========get user profile======================
    private val _tagUserProfile = MutableLiveData<Boolean>()
    /**
     * The value carries no data; setting true again still emits, so each call asks again.
     */
    fun executeGetUSerProfile() {
        _tagUserProfile.value = true
    }
    val lvUserProfile: LiveData<Resource<UserDetails>> = _tagUserProfile.switchMap { signupRepo.getUserProfile() }
    //===========get user profile======================
}
