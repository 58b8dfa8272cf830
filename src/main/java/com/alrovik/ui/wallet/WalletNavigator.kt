package com.alrovik.ui.wallet

/** What the wallet's view model may ask of its screen (nothing yet). */
interface WalletNavigator
