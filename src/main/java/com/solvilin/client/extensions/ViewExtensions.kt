/*
 * Extension functions that style views at runtime: visibility, text colour, background shapes
 * built as GradientDrawable, button fills, text-field and switch tinting, and a snackbar helper.
 * Brand colours come as strings from ColorHelper and go through Color.parseColor, which throws
 * IllegalArgumentException on a string it cannot read; fixed colours come from colour resources.
 * Each @JvmName twin lets Java call the same code as a static function under a distinct name. The
 * button helpers all go through fill, so enabled state, text colour and corner shape change
 * together.
 */
package com.solvilin.client.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.solvilin.client.R

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's space in the layout, unlike GONE.
 */
fun View.makeInVisible() {
    visibility = View.INVISIBLE
}

/**
 * Resolves the colour resource to a colour value first; infix lets Kotlin write textView
 * setTextColorRes R.color.white.
 */
infix fun TextView.setTextColorRes(@ColorRes id: Int) = setTextColor(context.getColorCompat(id))

@JvmName("setTextColorResOf")
fun setTextColorRes(textView: TextView, @ColorRes id: Int) = textView.setTextColorRes(id)

/**
 * OVAL fills the view's bounds, so only a square view gets a circle; a 40 by 20 view gets an
 * ellipse.
 */
fun View.setCircleContainedDrawable(color: Int) {
    background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }
}

@JvmName("setCircleContainedDrawableOf")
fun setCircleContainedDrawable(view: View, color: Int) = view.setCircleContainedDrawable(color)

/** cornerRadius is in pixels. */
fun View.setRectangleContainedDrawable(backgroundColor: Int, cornerRadius: Float) {
    // Replaces the whole background with a new drawable; nothing of the previous background is
    // kept.
    background = GradientDrawable().apply {
        this.cornerRadius = cornerRadius
        setColor(backgroundColor)
    }
}

@JvmName("setRectangleContainedDrawableOf")
fun setRectangleContainedDrawable(view: View, backgroundColor: Int, cornerRadius: Float) =
    view.setRectangleContainedDrawable(backgroundColor, cornerRadius)

/** strokeWidth and cornerRadius are in pixels. */
fun View.setRectangleOutlinedDrawable(strokeWidth: Int, strokeColor: Int, backgroundColor: Int, cornerRadius: Float) {
    background = GradientDrawable().apply {
        this.cornerRadius = cornerRadius
        setColor(backgroundColor)
        setStroke(strokeWidth, strokeColor)
    }
}

@JvmName("setRectangleOutlinedDrawableOf")
fun setRectangleOutlinedDrawable(circleView: View, strokeWidth: Int, strokeColor: Int, backgroundColor: Int, cornerRadius: Float) =
    circleView.setRectangleOutlinedDrawable(strokeWidth, strokeColor, backgroundColor, cornerRadius)

/** Square corners when R.bool.isSquareButton is set, else the rounded form. */
private fun Button.fill(context: Context, color: Int, textColor: Int, enabled: Boolean) {
    isEnabled = enabled
    setTextColor(textColor)
    // Example: with isSquareButton set the radius is 0f, square corners; otherwise it is 75 pixels
    // whatever the screen density.
    setRectangleContainedDrawable(color, if (context.resources.getBoolean(R.bool.isSquareButton)) 0f else 75f)
}

/** Enabled button filled with the brand's primary colour. */
fun setContainedButton(context: Context, button: Button) = button.fill(
    context, Color.parseColor(ColorHelper.primaryColor), Color.parseColor(ColorHelper.primaryTextColor), true
)

@JvmName("setContainedButtonOf")
infix fun Context.setContainedButton(button: Button) = setContainedButton(this, button)

/**
 * isEnabled false stops the button from taking clicks; these colours come from resources rather
 * than the brand strings.
 */
fun setDisabledButton(activity: Context, button: Button) = button.fill(
    activity, activity.getColorCompat(R.color.disabledColor), activity.getColorCompat(R.color.grey64), false
)

@JvmName("setDisabledButtonOf")
infix fun Context.setDisabledButton(button: Button) = setDisabledButton(this, button)

/** Enabled button filled with the brand's secondary colour. */
fun setSecondaryColorContainedButton(context: Context, button: Button) = button.fill(
    context, Color.parseColor(ColorHelper.secondaryColor), Color.parseColor(ColorHelper.secondaryTextColor), true
)

@JvmName("setSecondaryColorContainedButtonOf")
fun Context.setSecondaryColorContainedButton(button: Button) = setSecondaryColorContainedButton(this, button)

/** Block builds: contained when enabled, disabled otherwise. */
fun setBlockLoginButton(isEnabled: Boolean, context: Context, button: Button) =
    if (isEnabled) setContainedButton(context, button) else setDisabledButton(context, button)

/**
 * ColorStateList.valueOf makes one hint colour for every view state.
 */
fun TextInputLayout.setProperties(hint: String, hintColor: Int, typeface: Typeface?) {
    this.hint = hint
    defaultHintTextColor = ColorStateList.valueOf(hintColor)
    this.typeface = typeface
}

fun EditText.setProperties(textColor: Int, hintColor: Int, typeface: Typeface?) {
    setTextColor(textColor)
    setHintTextColor(hintColor)
    this.typeface = typeface
}

/** Block builds style their fields the same way. */
fun TextInputLayout.setBlockProperties(hint: String, hintColor: Int, typeface: Typeface?) =
    setProperties(hint, hintColor, typeface)

fun EditText.setBlockProperties(textColor: Int, hintColor: Int, typeface: Typeface?) =
    setProperties(textColor, hintColor, typeface)

/**
 * Android picks the first state set that matches, and the empty set matches every state, so it
 * must come last. Example: a checked switch matches state_checked and gets checked; an unchecked
 * one falls to the empty set and gets unchecked.
 */
private fun checkedColors(checked: Int, unchecked: Int) =
    ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(checked, unchecked))

/** Thumb in the secondary colour when on, white when off. */
fun Switch.setSecondaryColorOnSwitch() {
    thumbTintList = checkedColors(Color.parseColor(ColorHelper.secondaryColor), context.getColorCompat(R.color.white))
}

/**
 * One colour for every state, so the track does not change between on and off; the caller picks
 * which of these three to apply.
 */
fun Switch.switchEnabledTrackColor() {
    trackTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
}

fun Switch.switchCheckedFalseTrackColor() {
    trackTintList = ColorStateList.valueOf(context.getColorCompat(R.color.grey40))
}

fun Switch.switchDisabledTrackColor() {
    trackTintList = ColorStateList.valueOf(context.getColorCompat(R.color.disabledColor))
}

@JvmName("switchEnabledTrackColorOf")
fun switchEnabledTrackColor(switch: Switch) = switch.switchEnabledTrackColor()

@JvmName("switchCheckedFalseTrackColorOf")
fun switchCheckedFalseTrackColor(switch: Switch) = switch.switchCheckedFalseTrackColor()

@JvmName("switchDisabledTrackColorOf")
fun switchDisabledTrackColor(switch: Switch) = switch.switchDisabledTrackColor()

/** Turns the toggle's colours on. */
fun SwitchCompat.checkedTrueSwitchCompat() {
    thumbTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
    trackTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
}

/** Turns the toggle's colours off. */
fun SwitchCompat.checkedFalseSwitchCompat() {
    thumbTintList = ColorStateList.valueOf(context.getColorCompat(R.color.white))
    trackTintList = ColorStateList.valueOf(context.getColorCompat(R.color.grey40))
}

/** Shows message on a snackbar in this layout, tinted with colour resource color. */
fun View.showSnackBar(view: View, message: String, @ColorRes color: Int) {
    // The snackbar is made from this view, from which Snackbar.make looks up a parent to show in;
    // the tint is resolved with the context of view, the other argument.
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
        .setBackgroundTint(view.context.getColorCompat(color)).show()
}
