/*
 * Two settings strings, saved and read as JSON by MyPreferences.
 */
package com.alrovik.data.model

class SiteSettings {
    var finance_stripe_publishkey: String? = null
    var signup_verify: String? = null
}
