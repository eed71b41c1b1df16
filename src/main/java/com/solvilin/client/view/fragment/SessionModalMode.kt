/*
 * The modes are identified by ordinal, so reordering or inserting constants changes their meaning.
 */
package com.solvilin.client.view.fragment

/**
 * The bottomSheetType ordinal of SessionBottomSheetsDialogFragment: 0 policies, 1 payment
 * method, 2 package selection.
 */
enum class SessionModalMode {
    Policies,
    SelectPaymentMethod,
    SelectPackages
}
