/*
 * Tests the address screen in two ways: opened directly with a hand-built intent, and reached
 * through the profile's Address row. The profile test edits fields, fills the address and picks a
 * country and state from list dialogs. It hands the address result back to the profile with
 * receiveResult, saves, then reopens both screens to check the values came back from the server.
 * The direct test checks which field contents enable the Continue button. Profile rows are found
 * by their visible label, so the helpers wait and lay the list out until a matching row is
 * attached.
 */
package com.solvilin.client.profile

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.checkin.more
import com.solvilin.client.checkin.signIn
import com.solvilin.client.data.response.PropertiesValueFieldComponents
import com.solvilin.client.launchSignedIn
import com.solvilin.client.next
import com.solvilin.client.tap
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.AddressActivity
import com.solvilin.client.view.activity.PropertiesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    private val server: StubServer = TestSupport.startServer()

    @After
    fun tearDown() = server.stop()

    /** The address screen as the profile's address field opens it. */
    private fun addressScreen(): AddressActivity {
        // Four field components, one for each of the four text boxes the tests type into.
        val components = arrayListOf(
            PropertiesValueFieldComponents("pm_street_number", "Number", true, ""),
            PropertiesValueFieldComponents("pm_street_address", "Street", true, ""),
            PropertiesValueFieldComponents("pm_city", "City", true, ""),
            PropertiesValueFieldComponents("pm_zipcode", "Zip", true, "")
        )
        // Opens with an empty current address, so every field starts blank.
        val intent = Intent(OFSApplication.context, AddressActivity::class.java)
            .putExtra("addressType", 1000).putExtra("userAddress", "").putExtra("fieldComponent", components)
        // setup() runs the activity through create, start and resume, so it is ready for input.
        return Robolectric.buildActivity(AddressActivity::class.java, intent).setup().get()
    }

    private fun AddressActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The profile as More → Profile opens it, once its fields have loaded. */
    private fun profile(dashboard: BottomMenuTabsActivity): PropertiesActivity {
        // Cast, so a different screen opening from the More entry fails here.
        val activity = more(dashboard, R.string.profileTitle) as PropertiesActivity
        // The adapter being set means the profile fields have loaded.
        TestSupport.waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter != null }
        return activity
    }

    /** The profile's row labelled [label]: its text box, or its switch. */
    private inline fun <reified T : View> PropertiesActivity.row(label: String): T {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        var row: View? = null
        TestSupport.waitUntil {
            // Measures and lays out on every poll, since rows become children only after layout;
            // only rows inside the 4000 px height can be found.
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            // A text row is matched by its input layout's hint and a switch row by its own text.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { (it as? TextInputLayout)?.hint == label || (it as? SwitchCompat)?.text == label }
            row != null
        }
        // A text row returns its inner EditText, any other row returns itself; the reified cast
        // fails here if T is wrong.
        return ((row as? TextInputLayout)?.editText ?: row) as T
    }

    /**
     * Calls without a type argument get the EditText.
     */
    private fun PropertiesActivity.row(label: String) = row<EditText>(label)

    /** The address screen that the profile's address field opens, and the intent that opened it. */
    private fun address(profile: PropertiesActivity): Pair<AddressActivity, Intent> {
        profile.row("Address").performClick()
        // The intent the profile started is taken from the started-activity queue.
        val started = next(profile)
        // Built from that exact intent, so the address screen gets the extras the profile sent.
        return Robolectric.buildActivity(AddressActivity::class.java, started).setup().get() to started
    }

    /** Waits until the states of the country that holds [stateID] have loaded. */
    private fun AddressActivity.states(stateID: String) = TestSupport.waitUntil { viewModel.stateListLiveData.value?.any { it.stateID == stateID } == true }

    /** Picks [item] in the list that tapping [field] shows. */
    private fun AddressActivity.pick(field: Int, item: Int) {
        // Tapping the field opens a list dialog.
        findViewById<EditText>(field).tap()
        // Picks the item by its position in the most recent dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
    }

    @Test
    fun editedBirthDateAndAddressStick() {
        val dashboard = launchSignedIn()
        val profile = profile(dashboard)
        // The profile has not closed on opening.
        assertFalse(profile.isFinishing) // the form stays open for editing
        profile.row("Date of birth").setText("1990-05-20")
        val news = profile.row<SwitchCompat>("Club news by email")
        assertTrue(news.isChecked) // the member's "true" is a switch that is on, not the word
        // Turns the switch off; the reopened profile must show it off.
        news.performClick()
        val (screen, started) = address(profile)
        assertEquals(screen.getString(R.string.primaryAddressTitle), screen.findViewById<TextView>(R.id.addressTitle).text.toString())
        screen.type(R.id.streetNumberEditText, "21")
        screen.type(R.id.streetAddressEditText, "Oak Avenue")
        screen.type(R.id.cityEditText, "Vancouver")
        screen.type(R.id.postalCodeEditText, "V5K 0A1")
        screen.states("OR") // the site's country, United States, is shown first
        screen.pick(R.id.countryEditText, 1) // Canada
        // Must wait after changing the country, because the state list reloads; otherwise the pick
        // would use the old country's states.
        screen.states("BC")
        screen.pick(R.id.stateEditText, 0) // British Columbia
        // Continue sets the address screen's result.
        screen.findViewById<Button>(R.id.btnContinue).tap()
        // The result is delivered by hand, since these activities run separately and no result
        // reaches the profile on its own.
        shadowOf(profile).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        profile.findViewById<Button>(R.id.btnContinue).performClick()
        // Saving closes the profile.
        TestSupport.waitUntil { profile.isFinishing }
        // reopened, the profile and its address screen load the saved values from the platform
        val again = profile(dashboard)
        assertEquals("1990-05-20", again.row("Date of birth").text.toString())
        assertFalse(again.row<SwitchCompat>("Club news by email").isChecked)
        // Only the start is compared; parts are joined with ", " from street number through
        // country.
        assertTrue(again.row("Address").text.toString().startsWith("21, Oak Avenue, Vancouver, British Columbia, Canada"))
        val reopened = address(again).first
        // The state name fills in only after the state list loads.
        TestSupport.waitUntil { reopened.findViewById<EditText>(R.id.stateEditText).text.toString() == "British Columbia" }
        assertEquals("Canada", reopened.findViewById<EditText>(R.id.countryEditText).text.toString())
    }

    @Test
    fun requiredFieldsAndZipLengthGateContinue() {
        // Sign in first, because this screen is built directly rather than reached from the
        // dashboard.
        signIn()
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
        // Clearing a filled field disables the button again, so the check runs on every change.
        screen.type(R.id.cityEditText, "")
        assertFalse(button.isEnabled)
    }
}
