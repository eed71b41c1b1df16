/*
 * Predicate over credits that is true when a credit's packageSubscriptionID matches an entry in
 * the given list of not-valid shared packages.
 */
package com.solvilin.client.view.fragment

import com.solvilin.client.data.response.ValidCredit

import java.util.ArrayList

class NotValidSharedPackagesFilter(private val notValidSharedPackages: ArrayList<String>): (ValidCredit) -> Boolean {

    override fun invoke(it: ValidCredit): Boolean {
       return notValidSharedPackages.contains(it.packageSubscriptionID)
    }
}
