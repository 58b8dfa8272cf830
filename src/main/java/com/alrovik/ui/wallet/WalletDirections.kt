/*
 * Wraps the dinein flag of the wallet-to-add-card action in a private data class whose arguments
 * getter puts it under "dinein" in a new Bundle. For example, actionWalletToAddcard(true) yields
 * dinein true.
 */
package com.alrovik.ui.wallet

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

/** Navigation from the wallet to the add-card sheet. */
class WalletDirections private constructor() {
    private data class ActionWalletToAddcard(val dinein: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_wallet_to_addcard

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("dinein", this.dinein)
                return result
            }
    }

    companion object {
        fun actionWalletToAddcard(dinein: Boolean): NavDirections = ActionWalletToAddcard(dinein)
    }
}
