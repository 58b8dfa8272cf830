/*
 * Declares no members, so implementing it needs no methods.
 */
package com.alrovik.ui.payment

interface PaymentNavigator
