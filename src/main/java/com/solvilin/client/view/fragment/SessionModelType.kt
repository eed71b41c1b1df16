/*
 * The type is kept as an ordinal, so the constants' order must not change.
 */
package com.solvilin.client.view.fragment

/**
 * Kind of session a booking sheet is for, kept as an ordinal.
 */
enum class SessionModelType {
    Session,
    PrivateSession
}
