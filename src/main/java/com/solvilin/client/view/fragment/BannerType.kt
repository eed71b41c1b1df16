/*
 * Holds each bannerType string; compare against value, since BannerSmall11's string is camel case.
 */
package com.solvilin.client.view.fragment

/**
 * value is a package banner's bannerType string; the name gives the width:height ratio.
 */
enum class BannerType(val value: String) {
    Banner21("banner21"),
    Banner31("banner31"),
    Banner41("banner41"),
    BannerSmall11("bannerSmall11")
}
