package com.alrovik.ui.order_history_tabs

/** The order history screen as its view model sees it (no calls back yet). */
interface OrderHistoryNavigator
