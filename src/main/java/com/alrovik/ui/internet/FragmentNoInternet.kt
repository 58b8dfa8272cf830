/*
 * Shows a no-internet screen and leaves it through the activity's back navigation once a
 * connection is found. There are two ways out: the refresh button checks on tap, and a timer task
 * checks once per second on a background thread. onViewCreated must call startTask before
 * scheduling, so the timer receives the task that was just built. onDestroyView cancels the timer,
 * so checks stop when the view is torn down.
 */
package com.alrovik.ui.internet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.databinding.FragmentNoInternetBinding
import java.util.Timer
import java.util.TimerTask

class FragmentNoInternet : Fragment() {
    var viewDataBinding: FragmentNoInternetBinding? = null
    var msg: String? = null
    var timer: Timer? = null
    var timerTask: TimerTask? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_internet, container, false)

        return viewDataBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewDataBinding!!.btnRefresh.setOnClickListener {
            if (CommonFunctions.isConnected(requireActivity())){
                // A tap only navigates back when connected; while offline the tap does nothing and
                // shows no message.
                requireActivity().onBackPressed()
            }
        }
        startTask()
        // The first check runs after 1000 ms, and later checks run every 1000 ms on the timer's
        // own thread.
        timer = Timer().apply { schedule(timerTask, 1000, 1000) }
    }

    override fun onDestroyView() {
        // Cancelling here ends the timer thread, so the task cannot keep polling or navigating
        // after the view is gone.
        timer?.cancel()
        super.onDestroyView()
    }

    private fun startTask() {
        timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the timer's background thread, so the toast and the back
                // navigation are posted to the UI thread.
                val activity = activity ?: return
                if (CommonFunctions.isConnected(activity)) {
                    // Cancelling the task keeps it from running again, so the toast and back
                    // navigation are only queued once per connection found.
                    timerTask!!.cancel()
                    activity.runOnUiThread {
                        Toast.makeText(activity, "Internet connection is back", Toast.LENGTH_LONG).show()
                        activity.onBackPressed()
                    }
                }
            }
        }
    }


}
