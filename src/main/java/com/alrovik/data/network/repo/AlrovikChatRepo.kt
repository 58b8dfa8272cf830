package com.alrovik.data.network.repo

import com.alrovik.data.network.ApiHelper
import javax.inject.Inject

/** Chat with support (sending: CallSendMessagesToAlrovik.kt). */
class AlrovikChatRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper)
