/*
 * Builds the navigation requests that leave the cart screen: each companion factory returns a
 * NavDirections whose actionId names a navigation action and whose arguments Bundle carries the
 * values the target screen reads. Callers only ever see the NavDirections interface, because every
 * concrete direction class is private and the outer class cannot be constructed. Each arguments
 * getter builds a fresh Bundle on every read, so one direction object can be handed to navigation
 * more than once without shared state. Two actions carry no arguments and use
 * ActionOnlyNavDirections instead of a class of their own.
 */
package com.alrovik.ui.cart

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point, and the outer class
 * holds no state of its own.
 */
class CartCheckoutDirections private constructor() {
    /**
     * As a data class, two directions with equal message and flag compare equal, which matters
     * wherever directions are compared or deduplicated.
     */
    private data class ActionCartToResclose(

        val message: String,
        val shouldGoBack: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_cart_to_resclose

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Bundle values are looked up by exact key string, so a key renamed here must also
                // be renamed wherever the value is read.
                result.putString("message", this.message)
                result.putBoolean("shouldGoBack", this.shouldGoBack)
                return result
            }
    }

    private data class ActionCartToFreeItem(

        val multiplePriceOffer: String,
        val offerProducts: String,
        val navigate: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_cart_to_free_item

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("multiplePriceOffer", this.multiplePriceOffer)
                result.putString("offerProducts", this.offerProducts)
                result.putBoolean("navigate", this.navigate)
                return result
            }
    }

    private data class ActionCartToAddressDialog(

        val resId: String,
        val cancellable: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_cart_to_address_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key is snake_case "res_id" while ActionCartToHome stores its resId under
                // "resId", so the two destinations expect different spellings for a similarly
                // named value.
                result.putString("res_id", this.resId)
                result.putBoolean("cancellable", this.cancellable)
                return result
            }
    }

    companion object {
        fun actionCartToResclose(message: String, shouldGoBack: Boolean): NavDirections =
            ActionCartToResclose(message, shouldGoBack)

        /**
         * isFromRecorder defaults to false, so callers that omit it still put an explicit false
         * into the Bundle.
         */
        fun actionCartToHome(
            resId: String,
            resName: String,
            isFromRecorder: Boolean = false
        ): NavDirections = ActionCartToHome(resId, resName, isFromRecorder)

        fun actionCartToAddressDialog(resId: String, cancellable: Boolean): NavDirections =
            ActionCartToAddressDialog(resId, cancellable)

        fun actionCartToTimeslot(slotTimes: String, selectedSlot: String): NavDirections =
            ActionCartToTimeslot(slotTimes, selectedSlot)

        /**
         * Login needs no arguments, so a plain ActionOnlyNavDirections carrying just the action id
         * is enough and its arguments Bundle is empty.
         */
        fun actionCartToLogin(): NavDirections = ActionOnlyNavDirections(
            R.id.action_cart_to_login
        )

        /**
         * Omitting orderDate sends an empty string, while passing null explicitly stores a null
         * string under "order_date", so the reader can see either.
         */
        fun actionCartToVoucherList(orderType: Int, orderDate: String? = ""): NavDirections =
            ActionCartToVoucherList(orderType, orderDate)

        fun actionCartToProfile(): NavDirections = ActionOnlyNavDirections(
            R.id.action_cart_to_profile
        )

        /**
         * The whole order Bundle is nested inside the arguments as one value rather than having
         * its keys copied across.
         */
        fun actionCartToPayment(placeOrderData: Bundle): NavDirections =
            ActionCartToPayment(placeOrderData)

        fun actionCartToFreeItem(
            multiplePriceOffer: String,
            offerProducts: String,
            navigate: Boolean
        ): NavDirections = ActionCartToFreeItem(multiplePriceOffer, offerProducts, navigate)

        fun actionCartToMenu(menuData: String, isDineIn: Boolean): NavDirections =
            ActionCartToMenu(menuData, isDineIn)
    }

    private data class ActionCartToHome(

        val resId: String,
        val resName: String,
        val isFromRecorder: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_cart_to_home

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("resId", this.resId)
                // Key spellings are mixed here, camelCase "resId" beside snake_case "res_name";
                // the reading side must use exactly these.
                result.putString("res_name", this.resName)
                result.putBoolean("isFromRecorder", this.isFromRecorder)
                return result
            }
    }

    private data class ActionCartToTimeslot(

        val slotTimes: String,
        val selectedSlot: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_cart_to_timeslot

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("slotTimes", this.slotTimes)
                result.putString("selectedSlot", this.selectedSlot)
                return result
            }
    }

    private data class ActionCartToVoucherList(

        val orderType: Int,
        val orderDate: String? = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_cart_to_voucher_list

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // orderType is the only int argument in these directions; every other value is a
                // String, a Boolean or, for payment, a nested Bundle.
                result.putInt("order_type", this.orderType)
                result.putString("order_date", this.orderDate)
                return result
            }
    }

    private data class ActionCartToPayment(

        val placeOrderData: Bundle
    ) : NavDirections {
        override val actionId: Int = R.id.action_cart_to_payment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Bundle implements Parcelable, so this first branch is taken and the order data
                // is stored as a Parcelable under "place_order_data".
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
                    result.putParcelable("place_order_data", this.placeOrderData)
                } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    result.putSerializable("place_order_data", this.placeOrderData as
                    Serializable)
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    private data class ActionCartToMenu(

        val menuData: String,
        val isDineIn: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_cart_to_menu

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Menu contents travel as a single string under "menu_data", with the dine-in flag
                // alongside as a boolean under "isDineIn".
                result.putString("menu_data", this.menuData)
                result.putBoolean("isDineIn", this.isDineIn)
                return result
            }
    }
}
