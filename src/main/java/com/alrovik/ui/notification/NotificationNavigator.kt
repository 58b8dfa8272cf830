package com.alrovik.ui.notification

/** What PushViewModel's notification-settings screens can be called back with. */
interface NotificationNavigator {
    /**
     * Empty default bodies, so screens override only the callbacks they use.
     */
    fun onConnected(connected: Boolean) {}

    fun onBackPress() {}
}
