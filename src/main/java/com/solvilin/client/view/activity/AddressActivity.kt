/*
 * Shows an address form (unit, street number, street address, city, state, country, postal code)
 * and hands the entered address back to the calling activity as a result. The shared state is
 * fieldComponent: every text watcher and picker dialog writes into the item whose name matches the
 * field, with either a "pm_" or "em_" prefix. After each write the activity calls
 * viewModel.validateButton, and isButtonValid then enables or disables Continue. Countries are
 * cached as JSON in default preferences, while states come from viewModel.getStateList and are
 * kept only in memory. Network errors, loading state and list results all arrive through LiveData
 * observers registered in setupViewModel.
 */
package com.solvilin.client.view.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.CountryInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PropertiesValueFieldComponents
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.StateInfo
import com.solvilin.client.databinding.ActivityAddressBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getCircularStdBold
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setBlockLoginButton
import com.solvilin.client.extensions.setBlockProperties
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setProperties
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.CountryStateViewModel
import java.util.ArrayList
import kotlin.text.Regex

/**
 * The fields below carry state between the intent, the LiveData observers, the picker dialogs and
 * the result intent built when Continue is tapped.
 */
class AddressActivity : AppCompatActivity() {
    /**
     * Read from the "addressType" extra and returned unchanged; 1000 selects the primary-address
     * title, and any other value selects the emergency title.
     */
    private var addressType: Int = 0
    /**
     * Null until renderStateList delivers a list. While it is null, tapping the state field shows
     * nothing. The NoDataMessage and NoDataLayout errors empty it.
     */
    private var stateList: ArrayList<StateInfo>? = null
    /**
     * Filled either from the "countryList" preference JSON or from renderCountryList; looked up by
     * countryID to turn a stored ID into a display name.
     */
    private var countryList: ArrayList<CountryInfo>? = null
    /**
     * Assigned in setupViewModel; it is lateinit, so any use before that call throws.
     */
    lateinit var viewModel: CountryStateViewModel
    lateinit var binding: ActivityAddressBinding
    /**
     * These three are filled only when Continue is tapped, from the text the fields show, so they
     * hold display names rather than IDs.
     */
    private var countryShortName = ""
    private var stateShortName = ""
    private var city = ""
    /**
     * ID of the resolved country. An empty string means no country is known yet, which makes
     * setupCall and renderCountryList fall back to setCountryName.
     */
    private var countryID = ""
    /**
     * An empty value (no "userAddress" extra) is treated as a new address, and the country then
     * defaults to the site's country.
     */
    private var userAddress = ""
    /**
     * Form fields received through the intent and returned on Continue. The text fields store
     * their trimmed text in value, while country and state store IDs chosen in the dialogs.
     */
    var fieldComponent = ArrayList<PropertiesValueFieldComponents>()
    /**
     * Message carried by the last NoDataMessage error; shown when the user taps the state field
     * and the state list is empty, and empty until such an error arrives.
     */
    private var stateEmptyErrorMsg = ""
    /**
     * Display name set by setCountryName, used as the country field's fallback text when the
     * component's ID is not found in countryList.
     */
    private var countryName = ""

    companion object {
        const val TAG = "AddressActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.statusBarColor(window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Intent extras must be read first because setupCall and setupUI both branch on
        // userAddress and fieldComponent. setupViewModel must run before setupCall, which calls
        // the lateinit viewModel.
        setUpIntent()
        setupViewModel()
        setupCall()
        setupUI()
    }

    /**
     * Missing extras leave the defaults in place: userAddress stays empty and fieldComponent stays
     * an empty list, so every later loop over it does nothing.
     */
    private fun setUpIntent() {
        addressType = intent.getIntExtra("addressType", 0)
        val tempUserAddress = intent.getStringExtra("userAddress")
        if (tempUserAddress != null) {
            userAddress = tempUserAddress
        }
        val tempFieldComponent =
            intent.getSerializableExtra("fieldComponent") as ArrayList<PropertiesValueFieldComponents>?
        if (tempFieldComponent != null) {
            fieldComponent = tempFieldComponent
        }
    }

    /**
     * ViewModelProvider hands back the same CountryStateViewModel for this activity across
     * configuration changes. Each observer is tied to this activity's lifecycle, so it receives
     * values only while the activity is started.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        ).get(CountryStateViewModel::class.java)

        viewModel.countryListLiveData.observe(this, renderCountryList)
        viewModel.stateListLiveData.observe(this, renderStateList)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.isButtonValid.observe(this, onValidateButtonObserver)
    }

    /**
     * Styles the form in one of two looks chosen by the appType integer resource, fills the fields
     * from fieldComponent, then attaches the click and text listeners. Listeners are added after
     * setDataToUI, so filling the fields does not fire the watchers.
     */
    private fun setupUI() {
        // Country and state cannot be typed into; they change only through the picker dialogs
        // opened by the click listeners below.
        binding.countryEditText.isFocusable = false
        binding.stateEditText.isFocusable = false
        // The Block look gives every field the same hint with no required marker. The other look
        // marks required fields with "*".
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0f
            binding.addressTitle.isAllCaps = true
            binding.btnContinue.isAllCaps = true
            binding.unitTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderUnit),
                getColorCompat(R.color.blockMidGrey1),
                getAvertaSemiBoldFont(),
            )
            binding.streetNumberTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderStreetNumber),
                getColorCompat(R.color.blockMidGrey1),
                getAvertaSemiBoldFont()
            )
            binding.streetAddressTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderStreetAddress),
                getColorCompat(R.color.blockMidGrey1),
                getAvertaSemiBoldFont(),
            )
            binding.countryTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderCountry),
                getColorCompat(R.color.blockMidGrey1),
                getAvertaSemiBoldFont()
            )
            binding.stateTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderState),
                getColorCompat(R.color.blockMidGrey1),
                getAvertaSemiBoldFont(),
            )
            binding.cityTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderCity),
                getColorCompat(R.color.blockMidGrey1),
                getAvertaSemiBoldFont()
            )
            binding.postalCodeTextInputLayout.setBlockProperties(
                resources.getString(R.string.placeHolderPostalCodeZip),
                getColorCompat(R.color.blockMidGrey1),
                getAvertaSemiBoldFont(),
            )

            binding.unitEditText.setBlockProperties(
                getColorCompat(R.color.grey2),
                getColorCompat(R.color.grey56),
                getCircularStdBold(),
            )
            binding.streetNumberEditText.setBlockProperties(
                getColorCompat(R.color.grey2),
                getColorCompat(R.color.grey56),
                getCircularStdBold(),
            )
            binding.streetAddressEditText.setBlockProperties(
                getColorCompat(R.color.grey2),
                getColorCompat(R.color.grey56),
                getCircularStdBold(),
            )
            binding.countryEditText.setBlockProperties(
                getColorCompat(R.color.grey2),
                getColorCompat(R.color.grey56),
                getCircularStdBold(),
            )
            binding.stateEditText.setBlockProperties(
                getColorCompat(R.color.grey2),
                getColorCompat(R.color.grey56),
                getCircularStdBold(),
            )
            binding.cityEditText.setBlockProperties(
                getColorCompat(R.color.grey2),
                getColorCompat(R.color.grey56),
                getCircularStdBold(),
            )
            binding.postalCodeEditText.setBlockProperties(
                getColorCompat(R.color.grey2),
                getColorCompat(R.color.grey56),
                getCircularStdBold(),
            )
            // IME_ACTION_DONE on every field makes the keyboard show a Done action instead of
            // moving to the next field.
            binding.unitEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.streetNumberEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.streetAddressEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.countryEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.stateEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.cityEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.postalCodeEditText.imeOptions = EditorInfo.IME_ACTION_DONE

            // Pins Continue to the parent's bottom, centred, with 30dp above and 24dp below it and
            // 28dp of horizontal padding, each converted to pixels by MethodHelper.dpToPx.
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)

            val topMargin = MethodHelper.dpToPx(this, 30)
            val bottomMargin = MethodHelper.dpToPx(this, 24)
            val startMargin = MethodHelper.dpToPx(this, 28)
            val endMargin = MethodHelper.dpToPx(this, 28)

            params.setMargins(0, topMargin.toInt(), 0, bottomMargin.toInt()) // left, top, right, bottom
            binding.btnContinue.layoutParams = params
            binding.btnContinue.setPadding(startMargin.toInt(), 0, endMargin.toInt(), 0)
            // onValidateButtonObserver restyles this button with setContainedButton or
            // setDisabledButton whenever isButtonValid emits, in either look.
            setBlockLoginButton(true, this, binding.btnContinue)
            binding.unitLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.streetNumberLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.streetAddressLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.countryLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.stateLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.cityLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
            binding.postalCodeLine.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerColor2))
        } else {
            // Each component picks its hint by name, and the "pm_" and "em_" variants map to the
            // same layout. For example, {name "em_city", required true} gives the city hint as the
            // city placeholder plus "*". Names outside this set are ignored, and a layout with no
            // matching component keeps its layout-file hint.
            for (item in fieldComponent) {
                when {
                    item.name == "pm_unit" || item.name == "em_unit" -> {
                        if (item.required) {
                            binding.unitTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderUnit) + "*",
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        } else {
                            binding.unitTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderUnit),
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        }
                    }
                    item.name == "pm_street_number" || item.name == "em_street_number" -> {
                        if (item.required) {
                            binding.streetNumberTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderStreetNumber) + "*",
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        } else {
                            binding.streetNumberTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderStreetNumber),
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        }
                    }
                    item.name == "pm_street_address" || item.name == "em_street_address" -> {
                        if (item.required) {
                            binding.streetAddressTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderStreetAddress) + "*",
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        } else {
                            binding.streetAddressTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderStreetAddress),
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        }
                    }
                    item.name == "pm_city" || item.name == "em_city" -> {
                        if (item.required) {
                            binding.cityTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderCity) + "*",
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        } else {
                            binding.cityTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderCity),
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        }
                    }
                    item.name == "pm_state" || item.name == "em_state" -> {
                        if (item.required) {
                            binding.stateTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderState) + "*",
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        } else {
                            binding.stateTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderState),
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        }
                    }
                    item.name == "pm_country" || item.name == "em_country" -> {
                        if (item.required) {
                            binding.countryTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderCountry) + "*",
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        } else {
                            binding.countryTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderCountry),
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        }
                    }
                    item.name == "pm_zipcode" || item.name == "em_zipcode" -> {
                        if (item.required) {
                            binding.postalCodeTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderPostalCodeZip) + "*",
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        } else {
                            binding.postalCodeTextInputLayout.setProperties(
                                resources.getString(R.string.placeHolderPostalCodeZip),
                                getColorCompat(R.color.grey64),
                                getAvertaSemiBoldFont(),
                            )
                        }
                    }
                }
            }
            // Unlike the hints, the edit text styling does not depend on fieldComponent, so every
            // field is styled whether or not a component exists for it.
            binding.unitEditText.setProperties(
                getColorCompat(R.color.grey80),
                getColorCompat(R.color.grey56),
                getAvertaRegularFont(),
            )
            binding.streetNumberEditText.setProperties(
                getColorCompat(R.color.grey80),
                getColorCompat(R.color.grey56),
                getAvertaRegularFont(),
            )
            binding.streetAddressEditText.setProperties(
                getColorCompat(R.color.grey80),
                getColorCompat(R.color.grey56),
                getAvertaRegularFont(),
            )
            binding.countryEditText.setProperties(
                getColorCompat(R.color.grey80),
                getColorCompat(R.color.grey56),
                getAvertaRegularFont(),
            )
            binding.stateEditText.setProperties(
                getColorCompat(R.color.grey80),
                getColorCompat(R.color.grey56),
                getAvertaRegularFont(),
            )
            binding.cityEditText.setProperties(
                getColorCompat(R.color.grey80),
                getColorCompat(R.color.grey56),
                getAvertaRegularFont(),
            )
            binding.postalCodeEditText.setProperties(
                getColorCompat(R.color.grey80),
                getColorCompat(R.color.grey56),
                getAvertaRegularFont(),
            )
            // Continue starts disabled and is enabled only through onValidateButtonObserver.
            setDisabledButton(binding.btnContinue)
            binding.unitLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.streetNumberLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.streetAddressLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.countryLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.stateLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.cityLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
            binding.postalCodeLine.setBackgroundColor(ContextCompat.getColor(this, R.color.grey16))
        }

        // stateList is assigned only in renderStateList, so unless that observer has already
        // fired, the state field is cleared here and filled later once the states arrive.
        setDataToUI()
        viewModel.validateButton(fieldComponent)
        // Re-reads the cached JSON on each tap, so a list saved by renderCountryList after launch
        // is used. With no cached JSON it falls back to the list in memory. With an empty list no
        // dialog opens, but validation still runs.
        binding.countryEditText.setOnSingleClickListener {
            val preferences = PreferenceHelper.defaultPrefs(this@AddressActivity)
            val countryStringData = preferences.getString("countryList", null)
            if (countryStringData != null) {
                val countryListType = object : TypeToken<ArrayList<CountryInfo>>() {}.type
                countryList = Gson().fromJson(countryStringData, countryListType) as ArrayList<CountryInfo>
            }
            if (countryList != null && countryList!!.size > 0) {
                setCountryListData(binding.countryEditText, countryList!!)
            }
            viewModel.validateButton(fieldComponent)
        }

        // A country must be shown first. A null stateList, before any state response, opens
        // nothing. An empty one shows stateEmptyErrorMsg, which stays empty unless a NoDataMessage
        // error has arrived.
        binding.stateEditText.setOnSingleClickListener {
            if (binding.countryEditText.text.toString().isNotEmpty()) {
                if (stateList != null) {
                    if (stateList!!.size > 0) {
                        setStateListData(binding.stateEditText, stateList!!)
                    } else {
                        MethodHelper.snackBarShortMessage(
                            binding.root,
                            stateEmptyErrorMsg
                        )
                    }
                }
            } else {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.pleaseSelectCountryFirst)
                )
            }
            viewModel.validateButton(fieldComponent)
        }

        // Each watcher copies the field's trimmed text into the first component of the matching
        // name and revalidates. Typing "  12B " stores "12B". If no component matches, nothing is
        // stored, but validation still runs.
        binding.unitEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val name = binding.unitEditText.text.toString().trim()
                for (item in fieldComponent) {
                    if (item.name == "pm_unit" || item.name == "em_unit") {
                        item.value = name
                        break
                    }
                }
                viewModel.validateButton(fieldComponent)
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        binding.streetNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val name = binding.streetNumberEditText.text.toString().trim()
                for (item in fieldComponent) {
                    if (item.name == "pm_street_number" || item.name == "em_street_number") {
                        item.value = name
                        break
                    }
                }
                viewModel.validateButton(fieldComponent)
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        binding.streetAddressEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val name = binding.streetAddressEditText.text.toString().trim()
                for (item in fieldComponent) {
                    if (item.name == "pm_street_address" || item.name == "em_street_address") {
                        item.value = name
                        break
                    }
                }
                viewModel.validateButton(fieldComponent)
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        binding.cityEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val name = binding.cityEditText.text.toString().trim()
                for (item in fieldComponent) {
                    if (item.name == "pm_city" || item.name == "em_city") {
                        item.value = name
                        break
                    }
                }
                viewModel.validateButton(fieldComponent)
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        // After trimming, the postal text must be 0 to 10 characters from the pattern's class.
        val REGEX_POST_CODE = Regex("^[A-Za-z0-9-/\\s]{0,10}$")
        binding.postalCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val name = binding.postalCodeEditText.text.toString().trim()
                // Only postal codes matching the allowed pattern are stored
                if (REGEX_POST_CODE.matches(name)) {
                    for (item in fieldComponent) {
                        if (item.name == "pm_zipcode" || item.name == "em_zipcode") {
                            item.value = name
                            break
                        }
                    }
                }
                viewModel.validateButton(fieldComponent)
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })

        // Any addressType other than 1000, including the default 0 when the extra is absent, gets
        // the emergency title.
        if (addressType == 1000) {
            binding.addressTitle.text = resources.getString(R.string.primaryAddressTitle)
        } else {
            binding.addressTitle.text = resources.getString(R.string.emergencyAddressTitle)
        }

        // The summary string is built from the raw field texts, not the trimmed component values.
        // The country and state extras carry the names shown in the fields, while fieldComponent
        // carries their IDs. requestCode 1100 travels inside the result extras.
        binding.btnContinue.setOnSingleClickListener {
            var selectAddress =
                getAddress(
                    binding.unitEditText.text.toString(),
                    binding.streetNumberEditText.text.toString(),
                    binding.streetAddressEditText.text.toString(),
                    binding.cityEditText.text.toString(),
                    binding.stateEditText.text.toString(),
                    binding.countryEditText.text.toString(),
                    binding.postalCodeEditText.text.toString()
                )
            countryShortName = binding.countryEditText.text.toString()
            stateShortName = binding.stateEditText.text.toString()
            city = binding.cityEditText.text.toString()
            val intent = Intent()
            intent.putExtra("addressType", addressType)
            intent.putExtra("selectAddressString", selectAddress)
            intent.putExtra("countryShortName", countryShortName)
            intent.putExtra("stateShortName", stateShortName)
            intent.putExtra("city", city)
            intent.putExtra("fieldComponent", fieldComponent)
            intent.putExtra("requestCode", 1100)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Text fields get the component's value directly. Country and state values are IDs, so each is
     * looked up in its list to find a name. An unknown state ID or a null stateList clears the
     * state field. An unknown country ID shows countryName, and an empty countryList clears the
     * country field.
     */
    private fun setDataToUI() {
        if (fieldComponent.isNotEmpty()) {
            fieldComponent.forEach {
                when {
                    it.name == "pm_unit" || it.name == "em_unit" -> binding.unitEditText.setText(
                        it.value
                    )
                    it.name == "pm_street_number" || it.name == "em_street_number" -> binding.streetNumberEditText.setText(
                        it.value
                    )
                    it.name == "pm_street_address" || it.name == "em_street_address" -> binding.streetAddressEditText.setText(
                        it.value
                    )
                    it.name == "pm_city" || it.name == "em_city" -> binding.cityEditText.setText(
                        it.value
                    )
                    it.name == "pm_state" || it.name == "em_state" -> {
                        val objectData = stateList?.filter { item -> item.stateID == it.value }
                        if (objectData != null && objectData.isNotEmpty()) {
                            binding.stateEditText.setText(objectData.first()?.stateName)
                        } else {
                            binding.stateEditText.setText("")
                        }
                    }
                    it.name == "pm_country" || it.name == "em_country" -> {
                        if (!countryList.isNullOrEmpty()) {
                            val objectData =
                                countryList?.filter { item -> item.countryID == it.value }
                            if (objectData != null && objectData.isNotEmpty()) {
                                // Records the matched ID so countryID agrees with the displayed
                                // country.
                                countryID = objectData.first()?.countryID ?: ""
                                binding.countryEditText.setText(objectData.first()?.countryName)
                            } else {
                                binding.countryEditText.setText(countryName)
                            }
                        } else {
                            binding.countryEditText.setText("")
                        }
                    }
                    it.name == "pm_zipcode" || it.name == "em_zipcode" -> binding.postalCodeEditText.setText(
                        it.value
                    )
                }
            }
        }
    }

    /**
     * If cached country JSON exists and is non-empty, resolves the country at once; otherwise it
     * asks the view model, and renderCountryList runs the same resolution when the list arrives. A
     * new address defaults to the site's country. An edited one takes the ID already in the
     * country component and loads its states, for example "38" leads to getStateList("38"). An
     * empty ID also falls back to the site's country.
     */
    private fun setupCall() {
        val preferences = PreferenceHelper.defaultPrefs(this)
        val countryStringData = preferences.getString("countryList", null)
        if (countryStringData != null && countryStringData.isNotEmpty()) {
            val countryListType = object : TypeToken<ArrayList<CountryInfo>>() {}.type
            countryList = Gson().fromJson(countryStringData, countryListType) as ArrayList<CountryInfo>
            if(userAddress.isEmpty()){
                setCountryName()
            } else {
                val countryObject = fieldComponent.filter { item -> item.name == "pm_country" || item.name == "em_country" }
                if (countryObject.isNotEmpty()) {
                    countryID = (countryObject.first()).value.toString()
                }
                if (countryID != "") {
                    viewModel.getStateList(countryID)
                } else {
                    setCountryName()
                }
            }
            // Writes the resolved ID back into the first country component so that setDataToUI,
            // run later in setupUI, can find it in countryList and show its name.
            for (item in fieldComponent) {
                if (item.name == "pm_country" || item.name == "em_country") {
                    item.value = countryID
                    break
                }
            }
        } else {
            viewModel.getCountryList()
        }
    }

    /**
     * Picks the default country by matching the stored "siteDetailsResponse" JSON's siteCountry
     * against each countryName. On a match it sets the field text, countryName and countryID and
     * requests that country's states. With no match nothing changes and no states are requested.
     */
    private fun setCountryName() {
        val preferencesStates = PreferenceHelper.defaultPrefs(this)
        val responseString = preferencesStates.getString("siteDetailsResponse", null)
        val siteType = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetailsInfo = Gson().fromJson(responseString, siteType) as SiteDetailsInfo
        val objectData = countryList?.filter { it.countryName == siteDetailsInfo.siteCountry }
        if (objectData != null && objectData.isNotEmpty()) {
            countryName = objectData[0].countryName
            binding.countryEditText.setText(objectData[0].countryName)
            countryID = objectData[0].countryID
            viewModel.getStateList(countryID)
        }
    }

    /**
     * Saves the received list as JSON under "countryList" through the preferences set operator, so
     * later launches and the country click handler read it without a request. It then resolves the
     * country exactly as setupCall does. Since setDataToUI is not called again here, it also
     * writes the country field's text itself.
     */
    private val renderCountryList = Observer<ArrayList<CountryInfo>> {
        if (it != null) {
            countryList = it
            val countryStringData = Gson().toJson(it)

            val preferences = PreferenceHelper.defaultPrefs(this)
            preferences["countryList"] = countryStringData
            if (userAddress.isEmpty()) {
                setCountryName()
            } else {
                val countryObject = fieldComponent.filter { item -> item.name == "pm_country" || item.name == "em_country" }
                if (countryObject.isNotEmpty()) {
                    countryID = (countryObject.first()).value.toString()
                }
                if (countryID != "") {
                    viewModel.getStateList(countryID)
                } else {
                    setCountryName()
                }
            }
            for (countryItem in fieldComponent) {
                if (countryItem.name == "pm_country" || countryItem.name == "em_country") {
                    countryItem.value = countryID
                    // Writing countryItem.value first means this lookup searches for the countryID
                    // resolved just above.
                    if (!countryList.isNullOrEmpty()) {
                        val objectData = countryList?.filter { item -> item.countryID == countryItem.value }
                        if (objectData != null && objectData.isNotEmpty()) {
                            countryID = objectData.first().countryID ?: ""
                            binding.countryEditText.setText(objectData.first().countryName)
                        } else {
                            binding.countryEditText.setText(countryName)
                        }
                    } else {
                        binding.countryEditText.setText("")
                    }
                }
            }
        }
    }

    /**
     * Builds a name array parallel to list, so the tapped index "which" maps straight back to
     * list[which].
     */
    private fun setCountryListData(editText: EditText, list: ArrayList<CountryInfo>) {
        val countryNameList = arrayOfNulls<String>(list.size)
        for (i in list.indices) {
            countryNameList[i] = list[i].countryName
        }
        val builder = AlertDialog.Builder(this@AddressActivity)
        // A new country clears the state text and every state component value, because a state ID
        // belongs to the previous country. It then stores the new country ID, revalidates and
        // loads the new country's states.
        builder.setItems(countryNameList) { _, which ->
            editText.setText(countryNameList[which])
            binding.stateEditText.setText("")
            for (item in fieldComponent) {
                if (item.name == "pm_country" || item.name == "em_country") {
                    item.value = list[which].countryID
                } else if (item.name == "pm_state" || item.name == "em_state") {
                    item.value = ""
                }
            }
            viewModel.validateButton(fieldComponent)
            viewModel.getStateList(list[which].countryID)
        }
        val dialog = builder.create()
        // The dialog is shown only when it has a window and is not already showing.
        if (dialog.window != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Copies the delivered list into a new ArrayList, so the clear() calls in
     * onMessageErrorObserver empty only this copy and not the list held by the LiveData.
     */
    private val renderStateList = Observer<ArrayList<StateInfo>> {
        if (it != null) {
            stateList = ArrayList()
            stateList?.addAll(it)
            val objectUnit =
                fieldComponent.firstOrNull { item -> item.name == "pm_unit" || item.name == "em_unit" }
            fieldComponent.forEach { item ->
                if (item.name == "pm_state" || item.name == "em_state") {
                    if (stateList != null && stateList!!.isNotEmpty()) {
                        // A state becomes required only when states exist and the unit component
                        // exists and is required. For example, a required "pm_unit" and 12 states
                        // make "pm_state" required. Otherwise the state's required flag is left as
                        // it was.
                        if (objectUnit != null && objectUnit.required) {
                            item.required = true
                        }
                        // Shows the name of the state whose ID is already stored, and clears the
                        // field when that ID is not in the new list.
                        val objectData =
                            stateList?.filter { stateInfo -> stateInfo.stateID == item.value }
                        if (objectData != null && objectData.isNotEmpty()) {
                            binding.stateEditText.setText(objectData.first().stateName)
                        } else {
                            binding.stateEditText.setText("")
                        }
                    } else {
                        binding.stateEditText.setText("")
                    }
                }
            }
            viewModel.validateButton(fieldComponent)
        }
    }

    /**
     * Same index-parallel array as setCountryListData. Here every state component gets the chosen
     * ID, because the loop has no break.
     */
    private fun setStateListData(editText: EditText, list: ArrayList<StateInfo>) {
        val countryNameList = arrayOfNulls<String>(list.size)
        for (i in list.indices) {
            countryNameList[i] = list[i].stateName
        }
        val builder = AlertDialog.Builder(this@AddressActivity)
        builder.setItems(countryNameList) { _, which ->
            editText.setText(countryNameList[which])
            for (item in fieldComponent) {
                if (item.name == "pm_state" || item.name == "em_state") {
                    item.value = list[which].stateID
                }
            }
            viewModel.validateButton(fieldComponent)
        }
        val dialog = builder.create()
        if (dialog.window != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the window ignore touches, so no field or button can
     * be used until the flag is cleared when loading ends.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("BillingHistoryActivity", "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(AddressActivity.TAG, "error $it")
        // errorType is used as an ordinal index into NetworkErrorType's declaration order.
        when (enumValues<NetworkErrorType>()[it.errorType]) {
            // Both no-internet types show the same fixed text. NoResponse and LogicError show the
            // message sent with the error, and ServerError opens the logout dialog instead.
            NetworkErrorType.NoInternetMessage -> MethodHelper.snackBarShortMessage(
                binding.root,
                resources.getString(R.string.noInternetLongText)
            )
            NetworkErrorType.NoInternetLayout -> MethodHelper.snackBarShortMessage(
                binding.root,
                resources.getString(R.string.noInternetLongText)
            )
            NetworkErrorType.NoResponse -> MethodHelper.snackBarShortMessage(
                binding.root,
                it.msg.toString()
            )
            NetworkErrorType.LogicError -> MethodHelper.snackBarShortMessage(
                binding.root,
                it.msg.toString()
            )
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)
            // Treated as "this country has no states": the message is kept for the state click
            // handler, the list is emptied, and the state component becomes optional so validation
            // can pass without a state.
            NetworkErrorType.NoDataMessage -> {

                stateEmptyErrorMsg = it.msg.toString()
                if (stateList != null) {
                    stateList!!.clear()
                }
                for (items in fieldComponent) {
                    if (items.name == "pm_state" || items.name == "em_state") {
                        items.required = false
                    }
                    viewModel.validateButton(fieldComponent)
                }
            }
            // Empties the list without storing a message, so a later state tap shows
            // stateEmptyErrorMsg as last set.
            NetworkErrorType.NoDataLayout -> {
                if (stateList != null) stateList!!.clear()
            }
            else -> {}
        }
    }

    /**
     * Receives the result of viewModel.validateButton and styles Continue as enabled or disabled.
     */
    private val onValidateButtonObserver = Observer<Boolean> {
        if (it) {
            setContainedButton(binding.btnContinue)
        } else {
            setDisabledButton(binding.btnContinue)
        }
    }

    /**
     * Joins the non-empty parts in the order unit, street number, street address, city, state,
     * country, postal. A part gets a trailing ", " only when the part after it is non-empty, and
     * is otherwise appended bare. With every part filled, "4", "12", "Main St", "Springfield",
     * "ON", "Canada", "K1A0B1" gives "4, 12, Main St, Springfield, ON, Canada, K1A0B1".
     */
    private fun getAddress(
        unit: String, streetNumber: String,
        streetAddress: String, city: String, state: String,
        country: String, postal: String
    ): String {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(streetNumber)) {
            if (!TextUtils.isEmpty(unit)) sb.append("$unit, ")
        } else {
            if (!TextUtils.isEmpty(unit)) sb.append(unit)
        }
        if (!TextUtils.isEmpty(streetAddress)) {
            if (!TextUtils.isEmpty(streetNumber)) sb.append("$streetNumber, ")
        } else {
            if (!TextUtils.isEmpty(streetNumber)) sb.append(streetNumber)
        }
        if (!TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(streetAddress)) sb.append("$streetAddress, ")
        } else {
            if (!TextUtils.isEmpty(streetAddress)) sb.append(streetAddress)
        }
        if (!TextUtils.isEmpty(state)) {
            if (!TextUtils.isEmpty(city)) sb.append("$city, ")
        } else {
            if (!TextUtils.isEmpty(city)) sb.append(city)
        }
        if (!TextUtils.isEmpty(country)) {
            if (!TextUtils.isEmpty(state)) sb.append("$state, ")
        } else {
            if (!TextUtils.isEmpty(state)) sb.append(state)
        }
        if (!TextUtils.isEmpty(postal)) {
            if (!TextUtils.isEmpty(country)) {
                // With state empty, the city was appended without a separator, so one is added
                // before the country. For example, city "Springfield", country "Canada" and postal
                // "K1A" give "Springfield, Canada, K1A".
                if (TextUtils.isEmpty(state)) sb.append(", ")
                sb.append("$country, ")
            }
        } else {
            if (!TextUtils.isEmpty(country)) sb.append(country)
        }
        if (!TextUtils.isEmpty(postal)) sb.append(postal)
        return sb.toString()
    }

    /**
     * The toolbar's up arrow finishes the activity without setResult, so the caller receives
     * RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed by default finishes the activity; backPressed then applies the back
        // transition animation.
        backPressed()
    }

    /**
     * Finishes with the back transition animations and without setting a result.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
