/*
 * Opens the QR scanner as soon as the screen is created and routes what it reads. Scanned text
 * containing the app's deep-link string goes to DeepLinkManager with a check-in type derived from
 * the launching intent. Any other non-empty text is passed on as a site id to
 * ContactLessCheckInActivity. The check-in type is read in onCreate and kept in a field for
 * onActivityResult. Each handled result finishes the activity, except when a JSONException is
 * caught.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityQrCodeScanBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.fragment.CheckInType
import org.json.JSONException

class QRCodeScanActivity : AppCompatActivity() {
    companion object {
        const val TAG = "QRCodeScanActivity"
    }

    private lateinit var binding: ActivityQrCodeScanBinding

    /**
     * Stays empty when the launching intent has no "checkInType" extra; the empty value is then
     * forwarded as-is to ContactLessCheckInActivity, and the deep-link branch treats it as
     * DeepLink.
     */
    private var checkInType: String = ""

    private lateinit var qrScanIntegrator: IntentIntegrator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        when (intent.getStringExtra("checkInType")) {
            null -> {}
            else -> {
                checkInType = intent.getStringExtra("checkInType")!!
            }
        }
        // The scanner keeps orientation unlocked, uses camera id 0, and has no beep and no barcode
        // image; initiateScan launches it, and its result comes back through onActivityResult.
        qrScanIntegrator = IntentIntegrator(this)
        qrScanIntegrator.setOrientationLocked(false)
        qrScanIntegrator.setCameraId(0)
        qrScanIntegrator.setBeepEnabled(false)
        qrScanIntegrator.setBarcodeImageEnabled(false)
        qrScanIntegrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that are not from the scanner request;
        // those fall through to super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null && (result.contents).isNotEmpty()) {
                try {
                    // A plain substring test, so the deep-link text may appear anywhere in the
                    // scanned content.
                    if (result.contents.contains(resources.getString(R.string.deepLink).toString())) {
                        DeepLinkManager.handlePushNotificationDynamicLink(
                            this, result.contents, when (checkInType) {
                                CheckInType.ReEntry.value -> {
                                    CheckInType.DeepLinkReEntry.value
                                }
                                else -> {
                                    CheckInType.DeepLink.value
                                }
                            }
                        )
                        finish()
                    } else {
                        Intent(this, ContactLessCheckInActivity::class.java).apply {
                            putExtra("siteID", result.contents)
                            putExtra("checkInType", checkInType)
                            startActivity(this)
                            overridePendingTransition(
                                R.anim.activity_in, R.anim.activity_out
                            )
                            finish()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LogEx.e(TAG, Gson().toJson(result.contents))
                }
            } else {
                // Null or empty content, such as from a cancelled scan, shows a message and closes
                // with the back transition.
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.labelQrCodeNotFount)

                )
                finish()
                overridePendingTransition(
                    R.anim.activity_back_in, R.anim.activity_back_out
                )
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
