/*
 * Callbacks from the address views to their screen; FragmentAddressesBinding calls addAddress.
 */
package com.alrovik.ui.address_dialog

interface AddressNavigator {
    fun addAddress()
    fun cancelClick()
    fun confirmClick()
    fun btnsearchPostcode()
}
