package com.solvilin.client.profile

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.checkin.signIn
import com.solvilin.client.data.response.PropertiesValueFieldComponents
import com.solvilin.client.view.activity.AddressActivity
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        signIn()
    }

    @After
    fun tearDown() = server.stop()

    /** The address screen as the profile's address field opens it. */
    private fun addressScreen(): AddressActivity {
        val components = arrayListOf(
            PropertiesValueFieldComponents("pm_street_number", "Number", true, ""),
            PropertiesValueFieldComponents("pm_street_address", "Street", true, ""),
            PropertiesValueFieldComponents("pm_city", "City", true, ""),
            PropertiesValueFieldComponents("pm_zipcode", "Zip", true, "")
        )
        val intent = Intent(OFSApplication.context, AddressActivity::class.java)
            .putExtra("addressType", 1000).putExtra("userAddress", "").putExtra("fieldComponent", components)
        return Robolectric.buildActivity(AddressActivity::class.java, intent).setup().get()
    }

    private fun AddressActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun savedAddressShowsOnTheProfile() {
        val screen = addressScreen()
        screen.type(R.id.streetNumberEditText, "21")
        screen.type(R.id.streetAddressEditText, "Oak Avenue")
        screen.type(R.id.cityEditText, "Portland")
        screen.type(R.id.postalCodeEditText, "97201")
        screen.findViewById<Button>(R.id.btnContinue).performClick()
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val address = result.getStringExtra("selectAddressString")!!
        assertTrue(address.startsWith("21, Oak Avenue, Portland"))
        // the profile saves it on the platform
        val viewModel = PropertiesViewModel(OFSApplication.context as Application)
        var saved = false
        viewModel.updatePropertiesInfoLiveData.observeForever { if (it != null) saved = true }
        viewModel.updateProperties("", hashMapOf("address" to address))
        TestSupport.waitUntil { saved }
    }

    @Test
    fun requiredFieldsAndZipLengthGateContinue() {
        val screen = addressScreen()
        val button = screen.findViewById<Button>(R.id.btnContinue)
        screen.type(R.id.streetNumberEditText, "21")
        screen.type(R.id.streetAddressEditText, "Oak Avenue")
        screen.type(R.id.cityEditText, "Portland")
        assertFalse(button.isEnabled) // zip code still empty
        screen.type(R.id.postalCodeEditText, "9")
        assertFalse(button.isEnabled) // a zip code needs two characters
        screen.type(R.id.postalCodeEditText, "97")
        assertTrue(button.isEnabled)
        screen.type(R.id.cityEditText, "")
        assertFalse(button.isEnabled)
    }
}
