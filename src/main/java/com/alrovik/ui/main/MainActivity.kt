/*
 * Inflates the layout holding the nav host and publishes its NavController in a static lateinit
 * field, for code that has no fragment reference. Reading the field before the first onCreate
 * throws, and each new activity instance overwrites it.
 */
package com.alrovik.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alrovik.R
import dagger.hilt.android.AndroidEntryPoint

/** The app's single activity: hosts the navigation graph, whose start destination is home. */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    companion object {
        lateinit var navController: NavController
    }
}
