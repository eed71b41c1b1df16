/*
 * Reordering the constants would change which one matches the resource value.
 */
package com.solvilin.client.view.activity

/**
 * Compared by ordinal with R.integer.sessionDisplay; Normal (0) is the default.
 */
enum class BrandDisplayType {
    Normal,
    Class
}
