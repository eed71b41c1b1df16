/*
 * Lists the modes a multi-payment sheet can open in.
 */
package com.solvilin.client.view.fragment

enum class MultiPaymentSheetType {
    MenuDefault,
    ChangePaymentMethod
}
