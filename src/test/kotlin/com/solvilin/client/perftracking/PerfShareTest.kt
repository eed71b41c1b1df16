/*
 * Checks that sharing a metric's history card saves an image whose QR code reads back as the
 * card's link. The test opens the "Row 500 m" history through openHistory, follows the share tap
 * to PerfTrackingShareActivity and waits for the link to load. It then captures the bytes written
 * for the gallery image and checks the chooser intent. Finally it decodes the saved bitmap with
 * ZXing and compares the QR text to the shown link. Native graphics mode renders real pixels,
 * which the QR decoding needs.
 */
package com.solvilin.client.perftracking

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.tap
import com.solvilin.client.perftracking.view.activity.PerfTrackingShareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp-xhdpi")
class PerfShareTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server here.
     */
    private val server: StubServer = TestSupport.startServer()

    @After fun tearDown() = server.stop()

    @Test fun shareCardIsSavedAsAnImageWithAReadableQrCode() {
        val history = openHistory("Row 500 m")
        history.findViewById<View>(R.id.shareImageView).tap()
        val share = follow(history) as PerfTrackingShareActivity
        val link = share.findViewById<TextView>(R.id.tvLink)
        // The link arrives after the screen opens, so the test waits for it before going on.
        TestSupport.waitUntil { link.text.isNotEmpty() }
        // 108 sec is the best result of that history.
        assertEquals("108 sec", share.findViewById<TextView>(R.id.textViewUnit).text.toString())

        // The first image the screen's resolver inserts into the gallery
        val saved = ByteArrayOutputStream()
        // Registered before the share tap, because the image is written during the tap; the bytes
        // land in saved.
        shadowOf(share.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        share.findViewById<View>(R.id.shareIcon).tap()
        // The share tap starts a chooser; reading it also removes it from the started-activity
        // queue.
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The stream sent is the same gallery entry whose bytes were captured.
        assertEquals("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1", sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())

        // Decodes the captured bytes back into a bitmap; an empty capture would make image null
        // and fail on the next line.
        val image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        val pixels = IntArray(image.width * image.height)
        // Row-major ARGB pixels with a stride of one image width, the layout RGBLuminanceSource
        // expects.
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        // decode throws if no QR code is found in the image, which fails the test.
        val qr = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels))))
        assertEquals(link.text.toString(), qr.text)
        // Besides matching the link, the QR's URL must point at the /performancemetrics path.
        assertEquals("/performancemetrics", Uri.parse(qr.text).path)
    }
}
