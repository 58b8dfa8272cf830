/*
 * A stateless view model, injected with nothing, whose navigator type is OrderHistoryNavigator.
 */
package com.alrovik.ui.order_history_tabs

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OrderHistoryTabsViewModel @Inject constructor() : BaseViewModel<OrderHistoryNavigator>()
