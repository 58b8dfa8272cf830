package com.alrovik.ui.cart

/** The cart screen, as its view model calls it back. */
interface CartNavigator
