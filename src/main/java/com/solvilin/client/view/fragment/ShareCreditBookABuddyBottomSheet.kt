/*
 * Declares an empty class with no members or behavior.
 */
package com.solvilin.client.view.fragment

class ShareCreditBookABuddyBottomSheet
