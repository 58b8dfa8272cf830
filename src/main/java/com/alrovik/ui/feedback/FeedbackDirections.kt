/*
 * Builds the navigation action from the feedback screen to the subject screen, storing the current
 * subject in a Bundle under "subjectData"; the private constructor leaves the companion factory as
 * the only way to create it.
 */
package com.alrovik.ui.feedback

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class FeedbackDirections private constructor() {
  private data class ActionFeedbackToFeedbackSubject(
    val subjectData: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_feedback_to_feedback_subject

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subjectData", this.subjectData)
        return result
      }
  }

  companion object {
    fun actionFeedbackToFeedbackSubject(subjectData: String): NavDirections =
        ActionFeedbackToFeedbackSubject(subjectData)
  }
}
