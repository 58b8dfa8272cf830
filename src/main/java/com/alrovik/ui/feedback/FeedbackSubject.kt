package com.alrovik.ui.feedback

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import kotlinx.coroutines.delay

/**
 * The feedback subject dialog over Feedback: the subjects to choose from, the one passed in
 * "subjectData" marked. A tap hands the choice to Feedback (result "feedback_subject", key "subject",
 * on the activity's fragment manager) and closes it.
 */
class FeedbackSubject : DialogFragment(R.layout.fragment_feedback_subject) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subjects = resources.getStringArray(R.array.feedback_subjects)
        val lvSubjects: ListView = view.findViewById(R.id.lvSubjects)
        lvSubjects.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, subjects)
        // indexOf gives -1 when "subjectData" is absent or not among the subjects, and then no row
        // is marked.
        val marked = subjects.indexOf(arguments?.getString("subjectData"))
        if (marked >= 0) lvSubjects.setItemChecked(marked, true)
        // The result is set before popping, on the activity's manager rather than this fragment's.
        // The key and the bundle key must match Feedback's listener.
        lvSubjects.setOnItemClickListener { _, _, position, _ ->
            requireActivity().supportFragmentManager.setFragmentResult(
                "feedback_subject",
                bundleOf("subject" to subjects[position])
            )
            // Leaves the dialog and returns to Feedback.
            findNavController().popBackStack()
        }
    }
}

/** Re-enables Feedback's subject row a moment after it opened the subject dialog (taps meanwhile do nothing). */
suspend fun runSubjectCoroutine(fragment: Feedback) {
    // The subject row stays disabled for 2000 ms.
    delay(2000L)
    // Touches a view, so it must resume on the main thread while Feedback's view still exists.
    fragment.viewDataBinding.rlTextSubject.isEnabled = true
}
