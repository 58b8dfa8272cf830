package com.alrovik.ui.feedback

/** What FeedbackViewModel may call back on its screen (nothing yet). */
interface FeedbackNavigator
