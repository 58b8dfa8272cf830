package com.alrovik.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.alrovik.R
import com.alrovik.data.model.PaymentMethod
import com.alrovik.ui.nointernet.NoInternetActivity

fun showToast(message: String?, context: Context?) {
    // A null message or context shows nothing and throws nothing.
    if (context != null && message != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(message: String) = showToast(message, this)

/**
 * Without JvmName, this would compile to the same JVM signature as showToast(String?, Context?).
 */
@JvmName("showToastIn")
fun String.showToast(context: Context) = showToast(this, context)

fun String?.toNonNullString(): String = this ?: ""

/** Opens the no-internet screen, which goes back by itself once the connection returns. */
fun noInternet(activity: Activity?) {
    // A null activity starts nothing.
    activity?.startActivity(Intent(activity, NoInternetActivity::class.java))
}

/** The logo of a way to pay: card, PayPal or cash; other rows (e.g. "add") keep their own. */
fun paymentMethodLogo(method: PaymentMethod): Int = when {
    // Case-insensitive, so "Stripe" and "STRIPE" match too.
    method.type.equals("stripe", true) -> R.drawable.icon_visa
    method.type.equals("paypal", true) -> R.drawable.icon_paypal
    method.type.equals("cod", true) -> R.drawable.icon_cod
    else -> method.method_logo
}
