/*
 * One referral option string, stored as JSON by MyPreferences.
 */
package com.alrovik.data.model

class ReferralSettings {
    var referral_option: String? = null
}
