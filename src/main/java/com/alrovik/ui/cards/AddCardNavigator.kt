package com.alrovik.ui.cards

/** The add-card sheet's actions started from its layout. */
interface AddCardNavigator {
    /**
     * There are no default bodies, so the sheet must implement all three.
     */
    fun btnsaveCard()
    fun scanCard()
    fun selectCountry()
}
