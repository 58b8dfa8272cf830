/*
 * SignupViewModel's navigator type; it declares no methods to call.
 */
package com.alrovik.ui.signup

interface SignupNavigator
