package com.solvilin.client.view.activity

/**
 * value is the profile property fieldType string.
 */
enum class PropertyFieldType(val value: String) {
    Checkbox("checkbox"),
    CheckboxGroup("checkboxGroup"),
    DatePicker("datePicker"),
    Toggle("toggle")
}
