package com.solvilin.client.profile

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.checkin.signIn
import com.solvilin.client.data.response.PropertiesValueFieldComponents
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.activity.AddressActivity
import com.solvilin.client.view.activity.PropertiesActivity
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

    /** The profile as the More menu opens it, once its fields have loaded. */
    private fun profile(): PropertiesActivity {
        val intent = Intent(OFSApplication.context, PropertiesActivity::class.java).putExtra(IntentsConstants.SCREEN_TYPE, "profile")
        val activity = Robolectric.buildActivity(PropertiesActivity::class.java, intent).setup().get()
        TestSupport.waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter != null }
        return activity
    }

    private fun PropertiesActivity.addressRow(): EditText {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) as EditText }.first { it.hint == "Address" }
    }

    @Test
    fun savedAddressShowsOnTheProfile() {
        val profile = profile()
        profile.addressRow().performClick()
        val started = shadowOf(profile).nextStartedActivity
        assertEquals(AddressActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(AddressActivity::class.java, started).setup().get()
        assertEquals(screen.getString(R.string.primaryAddressTitle), screen.findViewById<TextView>(R.id.addressTitle).text.toString())
        screen.type(R.id.streetNumberEditText, "21")
        screen.type(R.id.streetAddressEditText, "Oak Avenue")
        screen.type(R.id.cityEditText, "Portland")
        screen.type(R.id.postalCodeEditText, "97201")
        screen.findViewById<Button>(R.id.btnContinue).performClick()
        shadowOf(profile).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        profile.findViewById<Button>(R.id.btnContinue).performClick()
        TestSupport.waitUntil { profile.isFinishing }
        // a fresh profile loads the saved address from the platform
        assertTrue(profile().addressRow().text.toString().startsWith("21, Oak Avenue, Portland"))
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
