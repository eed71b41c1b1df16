/*
 * Gathers app-wide UI and device helpers: connectivity, plain and custom-layout snackbars, the
 * logout flow, the optional or forced update check, region filtering of content, string-resource
 * lookup, unit and colour conversions, Base64 assets for HTML and stacked round images. Several
 * helpers read the app context from OFSApplication and the default preferences.
 * isConnectingToInternet and versionCheck give neutral results when that context is null.
 * versionCheck's triple feeds showUpdateAlert, logoutDialog leads to logOutView, and every custom
 * snackbar passes through customSnackBar.
 */
package com.solvilin.client.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.ImageInfo
import com.solvilin.client.databinding.MutlipaymentSnackBarLayoutBinding
import com.solvilin.client.databinding.PaymentRedeemedGiftCardCustomSnackbarBinding
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.block.BlockLandingActivity
import java.io.ByteArrayOutputStream
import java.io.File

object MethodHelper {

    /**
     * Gives false when the app context is null, when there is no active network, or when that
     * network is not connected; activeNetworkInfo is deprecated, hence the suppression.
     */
    fun isConnectingToInternet(): Boolean {
        val manager = OFSApplication.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

    //region Snackbars
    fun snackBarShortMessage(view: View, message: String?) =
        Snackbar.make(view, message.orEmpty(), Snackbar.LENGTH_SHORT).show()

    /**
     * A null message shows as empty text rather than failing.
     */
    fun snackBarMessage(view: View, message: String?) =
        Snackbar.make(view, message.orEmpty(), Snackbar.LENGTH_LONG).show()

    /**
     * Anchors on the activity's content root, which gives Snackbar a parent to show in.
     */
    fun showSnackBarMessage(activity: Activity, message: String?) =
        snackBarMessage(activity.findViewById(android.R.id.content), message)

    /** Shows content in place of a snackbar's own text. */
    private fun customSnackBar(view: View, content: View) {
        // The empty text leaves only the added content visible.
        val snackBar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val layout = snackBar.view as ViewGroup
        // A transparent background and no padding let content fill the snackbar with its own look.
        layout.setBackgroundColor(Color.TRANSPARENT)
        layout.setPadding(0, 0, 0, 0)
        // Index 0 puts content before the snackbar's built-in text layout.
        layout.addView(content, 0)
        snackBar.show()
    }

    /**
     * Plain popups use white text on the given background colour.
     */
    fun snackBarPopup(view: View, inflater: LayoutInflater, context: Context, message: String, @ColorRes color: Int) =
        challengeSnackBarPopup(view, inflater, context, message, color, R.color.white)

    fun snackBarPopupMultiPayment(view: View, inflater: LayoutInflater, context: Context, message: String, @ColorRes color: Int) =
        snackBarPopup(view, inflater, context, message, color)

    fun challengeSnackBarPopup(
        view: View, inflater: LayoutInflater, context: Context, message: String,
        @ColorRes color: Int, @ColorRes textColor: Int
    ) {
        // Inflated with no parent; customSnackBar attaches it to the snackbar's layout.
        val binding = MutlipaymentSnackBarLayoutBinding.inflate(inflater)
        binding.errorAlert.setBackgroundColor(ContextCompat.getColor(context, color))
        binding.tvErrorMessage.setTextColor(ContextCompat.getColor(context, textColor))
        binding.tvErrorMessage.text = message
        customSnackBar(view, binding.root)
    }

    fun redeemedGiftCardSnackBarPopup(view: View, inflater: LayoutInflater, context: Context, message: String) {
        val binding = PaymentRedeemedGiftCardCustomSnackbarBinding.inflate(inflater)
        binding.redeemGiftCardTextview.text = message
        customSnackBar(view, binding.root)
    }
    //endregion

    //region Log out
    /** Tells that the session has ended; OK logs out. */
    fun logoutDialog(context: Context, message: String? = null) {
        // Not cancelable, so neither back nor an outside tap dismisses it; only OK closes it, and
        // that always logs out.
        AlertDialog.Builder(context)
            .setMessage(if (message.isNullOrEmpty()) context.getString(R.string.errorSessionExpired) else message)
            .setCancelable(false)
            .setPositiveButton(R.string.btnOk) { _, _ -> logOutView(context) }
            .show()
    }

    /** Clears the stored session (the base-URL setting stays) and opens the landing screen in a new task. */
    fun logOutView(context: Context) {
        // The host is read before clearing and written back in the same edit. The editor applies
        // clear() before any puts, so only the base-URL host survives. A null host leaves that key
        // absent afterwards.
        val prefs = PreferenceHelper.defaultPrefs(context)
        val host = prefs.getString(PrefConstants.BASE_URL_HOST, null)
        prefs.edit().clear().putString(PrefConstants.BASE_URL_HOST, host).apply()
        // An appType resource equal to AppType.Block's ordinal picks the Block landing screen; any
        // other value picks the standard one.
        val landing = if (context.resources.getInteger(R.integer.appType) == AppType.Block.ordinal)
            BlockLandingActivity::class.java else LandingActivity::class.java
        // NEW_TASK with CLEAR_TASK removes every screen of the old session from the back stack,
        // and it lets a non-activity context start the activity.
        context.startActivity(
            Intent(context, landing).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
    //endregion

    //region App version
    /**
     * Compares the installed version with the one in the stored settings ("settingsResponse":
     * appVersion, forceUpdate, updateMessage). Gives (update available, update forced, message).
     */
    fun versionCheck(): Triple<Boolean, Boolean, String> {
        // Without an app context or stored settings, no update is reported.
        val context = OFSApplication.context ?: return Triple(false, false, "")
        val json = PreferenceHelper.defaultPrefs(context).getString("settingsResponse", null)
        val settings = json?.let { Gson().fromJson(it, JsonObject::class.java) } ?: return Triple(false, false, "")
        // A missing or non-primitive appVersion becomes empty, which compares as version 0.
        val latest = settings.get("appVersion")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        // A null versionName also becomes empty, that is version 0.
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        val available = compareVersions(latest, installed) > 0
        // forceUpdate counts only when an update is available, so a force flag does nothing while
        // the installed version is current or newer.
        return Triple(
            available,
            available && settings.get("forceUpdate")?.takeIf { it.isJsonPrimitive }?.asBoolean == true,
            settings.get("updateMessage")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        )
    }

    /** Compares dotted versions number by number, "1.10" > "1.9". */
    private fun compareVersions(a: String, b: String): Int {
        // Parts that are not plain integers count as 0, so "2.0-beta" gives [2, 0].
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        // The shorter version is padded with zeros, so "1.2" equals "1.2.0". The first differing
        // part decides: "1.10" against "1.9" gives 10 - 9 = 1.
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d
        }
        return 0
    }

    /** OK opens the app's store page; unless forced, Continue goes on with onContinue. */
    fun showUpdateAlert(activity: Activity, isForceUpdate: Boolean, message: String, onContinue: () -> Unit) {
        // Not cancelable, so a forced update leaves OK as the only way out, and OK never calls
        // onContinue.
        val builder = AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
            .setPositiveButton(R.string.btnOk) { _, _ ->
                try {
                    // Tries the store app first; when no app handles that link, the store's web
                    // page opens instead.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
                    )
                }
            }
        if (!isForceUpdate) builder.setNegativeButton(R.string.btnContinue) { _, _ -> onContinue() }
        builder.show()
    }
    //endregion

    /** True while the stored site still has properties the user must fill in. */
    fun checkRedirectToPropertiesOrHome(context: Context): Boolean =
        PreferenceHelper.defaultPrefs(context).getBoolean("pendingProperties", false)

    /**
     * getPackageInfo throws NameNotFoundException for a package it can't find, and that becomes
     * false.
     */
    fun appInstalledOrNot(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    //region Regions
    /** Content without regions is shown everywhere; otherwise only in the stored site's region. */
    private fun inSiteRegion(regions: List<String>?): Boolean {
        if (regions.isNullOrEmpty()) return true
        val siteRegion = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("siteRegion", null)
        // Matching ignores case. With no stored siteRegion nothing matches, so region-limited
        // content is hidden.
        return regions.any { it.equals(siteRegion, ignoreCase = true) }
    }

    fun checkArticleRegion(articleInfo: ArticleInfo): Boolean = inSiteRegion(articleInfo.region)

    fun checkCategoryRegion(categoryInfo: CategoryInfo): Boolean = inSiteRegion(categoryInfo.region)
    //endregion

    /** The string resource named by key without spaces ("Promo code" → promoCode), else key. */
    fun stringConvertToOtherLanguage(context: Context, key: String): String {
        // Each word gets an uppercase first letter, the words are joined, and then the first
        // letter is lowered. So "book NOW class" gives "BookNOWClass" and then "bookNOWClass";
        // other letters keep their case.
        val name = key.split(" ").joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
            .replaceFirstChar(Char::lowercaseChar)
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        // getIdentifier returns 0 when no string resource has that name, and then the key itself
        // is shown.
        return if (id != 0) context.getString(id) else key
    }

    //region Sizes and colours
    fun dpToPx(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    /**
     * Branches are tried in order over overlapping ranges, so each picks the densities above the
     * previous bucket up to its own. For example, 400 dpi fails 320 (xhdpi) and lands in xxhdpi,
     * and anything above 480 is xxxhdpi.
     */
    fun getDensityName(context: Context): String = when (context.resources.displayMetrics.densityDpi) {
        in 0..DisplayMetrics.DENSITY_LOW -> "ldpi"
        in 0..DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
        in 0..DisplayMetrics.DENSITY_HIGH -> "hdpi"
        in 0..DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
        in 0..DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
        else -> "xxxhdpi"
    }

    /**
     * The mask drops alpha, so 0x80336699 gives "#336699" and the transparency is lost.
     */
    fun toHexColor(color: Int): String = String.format("#%06X", 0xFFFFFF and color)

    private fun colorInMode(context: Context, @ColorRes color: Int, nightMode: Int): Int {
        // Works on a copy, so the context's own configuration is untouched.
        val config = Configuration(context.resources.configuration)
        // Clears only the night bits and sets the requested ones, keeping the UI mode type bits.
        config.uiMode = nightMode or (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        // The configuration context resolves the colour resource as in that mode, whatever mode
        // the device is in now.
        return ContextCompat.getColor(context.createConfigurationContext(config), color)
    }

    fun getDarkModeColor(context: Context, @ColorRes color: Int): Int =
        colorInMode(context, color, Configuration.UI_MODE_NIGHT_YES)

    fun getLightModeColor(context: Context, @ColorRes color: Int): Int =
        colorInMode(context, color, Configuration.UI_MODE_NIGHT_NO)
    //endregion

    //region Fonts and images for HTML
    /** Copies an asset into the cache directory and gives the copy's path. */
    fun getFontFilePathFromAssets(context: Context, assetPath: String): String {
        // The cache file is named by the asset's last path segment, so assets with the same file
        // name in different folders map to one copy.
        val file = File(context.cacheDir, assetPath.substringAfterLast('/'))
        // An existing cache file is reused, so the asset is copied at most once until the cache is
        // cleared; use closes both streams, even on failure.
        if (!file.exists()) context.assets.open(assetPath).use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.absolutePath
    }

    /**
     * NO_WRAP keeps the Base64 text on one line with no line breaks; any read failure gives null.
     */
    fun encodeFontToBase64(path: String): String? =
        runCatching { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }.getOrNull()

    /** The drawable as a Base64 PNG, null when it can't be loaded. */
    fun base64ImageFromVectorDrawable(context: Context, @DrawableRes drawableId: Int): String? {
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // each side is at least 1 pixel.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
    //endregion

    //region Stacked profile images
    /** Fills layout with round 30dp images, each overlapping the previous by a third. */
    private fun stackImages(context: Context, layout: ViewGroup, urls: List<String?>) {
        // Clears the layout first, so repeated calls replace the images rather than add to them.
        layout.removeAllViews()
        // At density 2.0, 30dp is 60 px, so each later image is pulled 20 px over the one before
        // it.
        val size = dpToPx(context, 30).toInt()
        urls.forEachIndexed { index, url ->
            val imageView = ImageView(context)
            layout.addView(imageView, LinearLayout.LayoutParams(size, size).apply {
                if (index > 0) marginStart = -size / 3
            })
            // Glide loads each URL asynchronously and crops it to a circle, so the images appear
            // after the views are laid out.
            Glide.with(context).load(url).circleCrop().into(imageView)
        }
    }

    /**
     * The first component of each ImageInfo serves as its image URL.
     */
    fun setStackImageView(context: Context, layout: ViewGroup, images: ArrayList<ImageInfo>) =
        stackImages(context, layout, images.map { it.component1() })

    /**
     * Empty URLs are replaced with placeholder, so every instructor slot shows an image.
     */
    fun setInstructorStackImageView(context: Context, layout: ViewGroup, imageUrls: ArrayList<String>, placeholder: String) =
        stackImages(context, layout, imageUrls.map { it.ifEmpty { placeholder } })
    //endregion
}
