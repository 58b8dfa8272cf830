/*
 * Collects a feedback subject and a body of up to 300 characters, then hands them with the
 * logged-in user's id to the view model for sending. The subject is picked on a separate screen:
 * tapping the subject row navigates there with the current choice, and a fragment result keyed
 * "feedback_subject" writes it back into subjectData and the labels. For "other" a free-text
 * subject field is shown empty; otherwise the choice is copied into that field, so sending reads
 * the subject from one place. The send button runs isValid before sendFeedback, and the observer
 * drives the progress dialog, toasts and the exit on success.
 */
package com.alrovik.ui.feedback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentFeedbackBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class Feedback : Hilt_Feedback<FragmentFeedbackBinding, FeedbackViewModel>(), FeedbackNavigator {
    /**
     * Last subject returned by the subject screen; null until one arrives, and sent as the
     * navigation argument when that screen is reopened.
     */
    private var subjectData: String? = null
    private val feedbackViewModel: FeedbackViewModel by viewModels()
    override fun setupObserver() {
        // Observed with the fragment as owner; the subject screen is a dialog over this one, so the
        // view is not rebuilt on the way back and this runs once.
        feedbackViewModel.lvSendFeedback.observe(this) { resource ->
            when (resource.status) {
                // Success dismisses the dialog, confirms with a toast and leaves the screen.
                Status.SUCCESS -> {
                    activity?.runOnUiThread { progressDialog.dismiss() }
                    showToast(
                        "Feedback posted successfully",
                        requireActivity()
                    )
                    requireActivity().onBackPressed()
                }
                Status.ERROR -> {
                    activity?.runOnUiThread { progressDialog.dismiss() }
                    if (activity != null) {
                        progressDialog.hide()
                    }
                    showToast(resource.message, requireActivity())
                    // After showing the server message, the no-internet handling runs only when
                    // the device reports no connection.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                Status.LOADING -> {
                    activity?.runOnUiThread { progressDialog.show() }
                }
            }
        }
    }

    override fun getBindingVariable(): Int = 18

    override fun getLayoutId(): Int = R.layout.fragment_feedback

    override fun getViewModel(): FeedbackViewModel {
            // The navigator is attached on every call, before the view model is returned.
            feedbackViewModel.setNavigator(this)
            return feedbackViewModel
    }

    override fun setupUI() {
        // The result listener is registered before the click handlers exist.
        getDialogResult()
        viewDataBinding.etFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Counts characters, not words: 300 shows "300/300" in black, 301 shows "301/300"
                // in red. Typing past the limit is allowed; isValid rejects it later.
                val enteredTextCount = viewDataBinding.etFeedback.length()
                viewDataBinding.tvWordcounter.text = "$enteredTextCount/300"
                if (enteredTextCount > 300) {
                    viewDataBinding.tvWordcounter.setTextColor(resources.getColor(R.color.red))
                } else {
                    viewDataBinding.tvWordcounter.setTextColor(resources.getColor(R.color.black))
                }
            }
        })
        viewDataBinding.rlTextSubject.setOnClickListener {
            try {
                // Disabling before navigating stops a double tap from pushing the subject screen
                // twice; runSubjectCoroutine re-enables it two seconds later.
                if (viewDataBinding.rlTextSubject.isEnabled()) {
                    viewDataBinding.rlTextSubject.setEnabled(false)
                    // The argument is a non-null String, so a missing subject is passed as an
                    // empty string.
                    val action = FeedbackDirections.actionFeedbackToFeedbackSubject(
                        if (!Validators.isNullOrEmpty(subjectData)) subjectData.toString() else ""
                    )
                    findNavController().navigate((action))
                    lifecycleScope.launch { runSubjectCoroutine(this@Feedback) }
                }
            } catch (e: Exception) {
            }
        }
        viewDataBinding.btnSend.setOnClickListener { if (isValid()) sendFeedback() }
        // Resets the row to enabled whenever the view is set up.
        viewDataBinding.rlTextSubject.setEnabled(true)
    }

    private fun getDialogResult() {
        // Uses the activity's fragment manager, so the subject screen has to set its result on
        // that same manager. Bound to viewLifecycleOwner, the listener is removed when this view
        // is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "feedback_subject",
            viewLifecycleOwner
        ) { _, result ->
            if (!Validators.isNullOrEmpty(result.getString("subject"))) {
                subjectData = result.getString("subject")
                // Case-insensitive, so "Other" also opens the free-text field; tvSubject keeps
                // showing the word itself while the real subject is typed below.
                if (subjectData.equals("other", ignoreCase = true)) {
                    viewDataBinding.tvSubject.setText(subjectData)
                    viewDataBinding.rlEditextSubject.setVisibility(View.VISIBLE)
                    viewDataBinding.etFeedbackSubject.setText("")
                    viewDataBinding.etFeedbackSubject.requestFocus()
                } else {
                    viewDataBinding.rlEditextSubject.setVisibility(View.GONE)
                    // Copying the choice into the hidden field lets sendFeedback and isValid read
                    // etFeedbackSubject in both branches.
                    viewDataBinding.etFeedbackSubject.setText(subjectData)
                    viewDataBinding.tvSubject.setText(subjectData)
                }
            }
        }
    }

    private fun sendFeedback() {
        val userData =
            getMyPreferences().loggedInUserDetails
        // With no logged-in user the id is null, and toString turns it into the text "null".
        val userId = userData?.id.toString()
        val subject = viewDataBinding.etFeedbackSubject.text.toString()
        val feedback = viewDataBinding.etFeedback.text.toString()
        feedbackViewModel.executeSendFeedback(userId, subject, feedback)
    }

    /**
     * Checks stop at the first failure, in this order: a subject chosen, a typed subject when it
     * is "other", a non-empty body, then at most 300 characters. Old errors are cleared first, so
     * a corrected field loses its message.
     */
    private fun isValid(): Boolean {
        var isValid = true
        viewDataBinding.etFeedbackSubject.error = null
        viewDataBinding.etFeedback.error = null
        if (Validators.isNullOrEmpty(viewDataBinding.tvSubject.text.toString())) {
            showToast(
                "Please select feedback subject",
                requireActivity()
            )
            return false
        }
        if (!Validators.isNullOrEmpty(subjectData)) {
            if (subjectData.equals("other", ignoreCase = true)) {
                if (Validators.isNullOrEmpty(viewDataBinding.etFeedbackSubject.text.toString())) {
                    viewDataBinding.etFeedbackSubject.error =
                        "Please enter Feedback Subject"
                    viewDataBinding.etFeedbackSubject.requestFocus()
                    return false
                }
            }
        }
        if (Validators.isNullOrEmpty(viewDataBinding.etFeedback.text.toString())) {
            viewDataBinding.etFeedback.error = "Please enter your Feedback"
            viewDataBinding.etFeedback.requestFocus()
            return false
        }
        // Same limit as the counter: 300 characters pass, 301 fail.
        if (viewDataBinding.etFeedback.text.toString().length > 300) {
            viewDataBinding.etFeedback.error =
                "Character  should be less then 300."
            return false
        }
        return isValid
    }
}
