/*
 * Fills companion fields at startup: onCreate stores the application context, a MyPreferences
 * built on it and the stripe_publish_key string, and all three read null before onCreate runs.
 * format(1.5) returns "1.50" whatever the device locale.
 */
package com.alrovik.ui.base

import android.content.Context
import com.alrovik.R
import com.alrovik.data.local.my_preferences.MyPreferences
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale

@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        myPreferences = MyPreferences(this)
        stripePublishKey = getString(R.string.stripe_publish_key)
    }

    companion object {
        var context: Context? = null
        var myPreferences: MyPreferences? = null
        var stripePublishKey: String? = null

        /** An amount as the server takes it: two decimals. */
        fun format(amount: Double): String = String.format(Locale.US, "%.2f", amount)
    }
}
