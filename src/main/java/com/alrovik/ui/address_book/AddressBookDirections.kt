/*
 * Builds navigation directions from the address book: a bare action to login, and an action to the
 * address dialog whose three values are packed into a Bundle.
 */
package com.alrovik.ui.address_book

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The constructor is private, so only the companion's factories create directions.
 */
class AddressBookDirections private constructor() {
    private data class ActionAddressToAddressDialog(
        val resId: String,
        val hideList: Boolean,
        val cancellable: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_address_to_address_dialog

        override val arguments: Bundle
            get() {
                // Builds a new Bundle on each read. The keys must match the argument names the
                // destination declares.
                val result = Bundle()
                result.putString("res_id", this.resId)
                result.putBoolean("hideList", this.hideList)
                result.putBoolean("cancellable", this.cancellable)
                return result
            }
    }

    companion object {
        fun actionAddressToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_address_to_login)

        fun actionAddressToAddressDialog(resId: String, hideList: Boolean, cancellable: Boolean): NavDirections =
            ActionAddressToAddressDialog(resId, hideList, cancellable)
    }
}
