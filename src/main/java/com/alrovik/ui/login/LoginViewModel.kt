/*
 * Exposes the login screen's requests to LoginRepo as LiveData streams: password sign-in, social
 * sign-in, user profile and cart items. Each request follows the same pattern. An execute function
 * stores its inputs in MutableLiveData fields and then sets a Boolean trigger to true. The public
 * LiveData switchMaps on that trigger and calls the repo with the stored values. Inputs are set
 * before the trigger because the switchMap reads them when the trigger fires. The execute
 * functions use setValue, so they must be called on the main thread.
 */
package com.alrovik.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.LoginRepo
import com.alrovik.ui.base.BaseViewModel
import javax.inject.Inject

class LoginViewModel @Inject constructor(private val loginRepo: LoginRepo): BaseViewModel<LoginNavigator>() {

    /**
     * Only the act of setting this trigger matters, not its value. Setting true again, even when
     * it is already true, makes the switchMap call the repo again.
     */
    private val _tagUserSignIn = MutableLiveData<Boolean>()
    private val _email = MutableLiveData<String>()
    private val _password = MutableLiveData<String>()
    private val _device_id = MutableLiveData<String>()
    //===========perform user sign in======================
    fun executeUserSingIn(email:String,password:String,device_id:String?){
        // _device_id is shared with the social sign-in. Whichever execute function ran last
        // decides the device id the next request sends.
        _email.value = email
        _password.value = password
        _device_id.value = device_id
        _tagUserSignIn.value = true
    }
    /**
     * switchMap only calls callUserLogin while lvUserSignIN has an active observer. If
     * executeUserSingIn runs before observation, the call happens once an observer attaches, using
     * the latest stored inputs.
     */
    val lvUserSignIN:LiveData<Resource<UserDetails>> = _tagUserSignIn.switchMap { callUserLogin() }
    private fun callUserLogin():LiveData<Resource<UserDetails>>{
        // Email and password must be set and non-null when this runs; a null device_id is passed
        // on as null, as in the social sign-in.
        return loginRepo.performUserLogin(_email.value!!,_password.value!!,_device_id.value)
    }
    //===========perform user sign in======================

    //===========perform social sign in======================
    private val _tagSocialLogin = MutableLiveData<Boolean>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _social_id = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    /**
     * Every argument is nullable and is passed to the repo unchanged. No field is checked here.
     */
    fun executeSocialSignIn(first_name:String?,last_name:String?,username:String?,device_id:String?,social_id:String?){
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _device_id.value = device_id
        _social_id.value = social_id
        _tagSocialLogin.value = true
    }
    /**
     * Each new trigger makes switchMap switch to the LiveData from the new repo call. Results from
     * the earlier source are no longer forwarded.
     */
    val lvSocialSignin:LiveData<Resource<UserDetails>> = _tagSocialLogin.switchMap { callSocialLogin() }
    private fun callSocialLogin():LiveData<Resource<UserDetails>>{
        return loginRepo.performSocialLogin(_first_name.value,_last_name.value,_username.value,
            _device_id.value,_social_id.value)
    }
    //===========perform social sign in======================

    //===========get user profile======================
    private val _tagUserProfile = MutableLiveData<Boolean>()
    /**
     * This request takes no inputs. Each call fetches the profile again through the switchMap.
     */
    fun executeGetUSerProfile(){
        _tagUserProfile.value = true
    }
    val lvUserProfile:LiveData<Resource<UserDetails>> = _tagUserProfile.switchMap { callGetUserProfile() }
    private fun callGetUserProfile():LiveData<Resource<UserDetails>>{
        return loginRepo.getUserProfile()
    }
    //===========get user profile======================

    //===========get cart items======================
    private val _tagGetCartItems = MutableLiveData<Boolean>()
    private val _nopaginate = MutableLiveData<String>()
    /**
     * nopaginate is stored before the trigger because callGetCartItems reads it with !! and would
     * throw if it were still unset.
     */
    fun executeGetCartItems(nopaginate:String){
        _nopaginate.value = nopaginate
        _tagGetCartItems.value = true
    }
    val lvGetCartItems:LiveData<Resource<ArrayList<FetchCartItems>>> = _tagGetCartItems.switchMap { callGetCartItems() }
    private fun callGetCartItems():LiveData<Resource<ArrayList<FetchCartItems>>>{
        return loginRepo.getCartItems(_nopaginate.value!!)
    }
    //===========get cart items======================

}
