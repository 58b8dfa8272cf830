package com.alrovik.ui.nointernet

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alrovik.R

/** Shown while the device is offline; its screen (FragmentNoInternet) goes back once online. */
class NoInternetActivity : AppCompatActivity() {
    /**
     * This activity is not a Hilt entry point, so nothing can be injected here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
    }
}
