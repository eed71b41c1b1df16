/*
 * Predicate that is true only when a string exactly equals the stored date string.
 */
package com.solvilin.client.view.fragment

class DateStringMatcher(private val dateString: String) : (String) -> Boolean {

    override fun invoke(it: String): Boolean {
        return it == dateString
    }
}
