/*
 * Card actions with string values; GenerateTokenActivity matches its addEditCard extra against Add
 * and Edit.
 */
package com.solvilin.client.view.activity

enum class PaymentMethod(val value: String) {
    AddCard("Add"),
    EditCard("Edit"),
    Default("default"),
    Delete("delete"),
}
