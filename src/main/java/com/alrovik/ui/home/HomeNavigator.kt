package com.alrovik.ui.home

/** The home screen, as its view model calls it back. */
interface HomeNavigator
