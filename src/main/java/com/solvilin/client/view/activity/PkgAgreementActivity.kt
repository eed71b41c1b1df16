package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.PkgAgreementViewModel
import java.io.ByteArrayOutputStream

/**
 * A package's agreement, signed by the member before the package is bought or first used.
 * Package mode goes on to checkout with the signature; PackageActivate returns the signature
 * (requestCode 3001) to BuyPackageDetailActivity, which activates the free package; Session mode
 * signs the member's own subscription and returns its packageValidCredit to the booking.
 */
class PkgAgreementActivity : AppCompatActivity() {

    private lateinit var viewModel: PkgAgreementViewModel
    private lateinit var signatureView: SignatureView
    private var mode = PackageAgreementMode.Package.ordinal
    private var siteID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pkgagreement)
        statusBarColor(this, window)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        mode = intent.getIntExtra("pkgScreenMode", PackageAgreementMode.Package.ordinal)
        siteID = intent.getStringExtra("siteID") ?: ""
        val packageID = intent.getStringExtra("packageID") ?: ""
        val packageSubscriptionID = intent.getStringExtra("packageSubscriptionID") ?: ""
        val description = findViewById<TextView>(R.id.description)
        val progressBar = findViewById<View>(R.id.progressBar)
        signatureView = SignatureView(this)
        findViewById<FrameLayout>(R.id.addASignatureLayout).addView(signatureView)

        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[PkgAgreementViewModel::class.java]
        viewModel.agreementText.observe(this) { description.text = it }
        viewModel.signatureID.observe(this) { agreed(it) }
        viewModel.isViewLoading.observe(this) { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.onMessageError.observe(this) { MethodHelper.snackBarShortMessage(description, it.errorDescription) }

        // A package being bought hands its text over in the preferences; an owned one is fetched
        if (mode == PackageAgreementMode.Session.ordinal) viewModel.getAgreement(siteID, packageSubscriptionID)
        else description.text = PreferenceHelper.defaultPrefs(this).getString("packageAgreementText", "")

        findViewById<View>(R.id.clearSignature).setOnSingleClickListener { signatureView.clear() }
        findViewById<View>(R.id.btnContinue).setOnSingleClickListener {
            if (signatureView.isEmpty()) MethodHelper.snackBarShortMessage(it, getString(R.string.labelAddaSignature))
            else viewModel.postAgreement(signatureView.png(), siteID, packageID, packageSubscriptionID)
        }
    }

    private fun agreed(signatureID: String) {
        when (mode) {
            PackageAgreementMode.Package.ordinal -> {
                val intent = Intent(this, PaymentActivity::class.java).putExtras(intent)
                intent.putExtra("checkoutID", this.intent.getStringExtra("packageID"))
                intent.putExtra("paymentType", PaymentType.Packages.ordinal)
                intent.putExtra("packageSignatureID", signatureID)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            PackageAgreementMode.PackageActivate.ordinal -> setResult(RESULT_OK, Intent()
                .putExtra("requestCode", IntentsConstants.PKG_AGREEMENT_ACCEPTED).putExtra("packageSignatureID", signatureID).putExtra("siteID", siteID))
            else -> setResult(RESULT_OK, Intent().putExtra("packageValidCredit", intent.getStringExtra("packageValidCredit")))
        }
        finish()
    }

    /** The member's signature, drawn with a finger. */
    private class SignatureView(context: Context) : View(context) {
        private val path = Path()
        private val paint = Paint().apply {
            color = Color.BLACK; style = Paint.Style.STROKE; strokeWidth = 6f; isAntiAlias = true
        }

        fun isEmpty() = path.isEmpty

        fun clear() {
            path.reset()
            invalidate()
        }

        fun png(): ByteArray {
            val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply { drawColor(Color.WHITE); drawPath(path, paint) }
            return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        }

        override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
                MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            }
            invalidate()
            return true
        }
    }
}
