package com.alrovik.data.network.repo

import com.alrovik.data.network.ApiHelper
import javax.inject.Inject

/** Chat with a restaurant about an order (sending: CallSendMessages.kt). */
class RestaurantChatRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper)
