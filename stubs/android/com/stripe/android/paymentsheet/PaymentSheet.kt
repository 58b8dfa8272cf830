/** Stand-in for Stripe's PaymentSheet (not available here): only the types the add-card sheet names. */
package com.stripe.android.paymentsheet

class PaymentSheet private constructor() {
    /**
     * Holds no id or ephemeralKeySecret here, unlike Stripe's.
     */
    class CustomerConfiguration private constructor()
}
