package com.solvilin.client.view.activity

/**
 * value is the profile property fieldType string.
 */
enum class PropertyFieldType(val value: String) {
    Checkbox("checkbox"),
    CheckboxGroup("checkboxGroup"),
    Address("address"),
    DatePicker("datePicker"),
    Toggle("toggle")
}
