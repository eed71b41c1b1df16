/*
 * Builds an editable form from the member's profile properties and posts the edited values back.
 * PropertiesViewModel loads the fields for the intent's screen type into `properties`, which a
 * code-built adapter shows as switches or text boxes. Edits are written straight into those
 * PropertiesValue objects. An address-type row launches AddressActivity and records itself in
 * `addressField`, so the result can fill that same object. Save flattens every field and component
 * into a name-to-value map. A successful update clears the sign-up flags and then either goes on
 * to NavigateActivity or just closes.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PropertiesValue
import com.solvilin.client.data.response.PropertiesValueFieldComponents
import com.solvilin.client.databinding.ListScreenBinding
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.profile.PropertiesViewModel

/**
 * The member's properties as a form ("screenType": signUp and customProperty after sign-in, any
 * other value the profile). An address field opens AddressActivity. Save sends the fields and,
 * after sign-in, goes on to NavigateActivity.
 */
class PropertiesActivity : AppCompatActivity() {

    private lateinit var binding: ListScreenBinding
    private lateinit var viewModel: PropertiesViewModel
    /**
     * Passed to both getProperties and updateProperties, and it decides whether a saved update
     * navigates onward.
     */
    private var screenType = ""
    /**
     * Replaced as a whole on each profile emission. The adapter and save() both read it, and edits
     * change its items in place.
     */
    private var properties = ArrayList<PropertiesValue>()
    /**
     * Set in a row's click handler just before AddressActivity opens, so the result callback knows
     * which field to fill.
     */
    private var addressField: PropertiesValue? = null

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. A result that carries no data intent is ignored.
     */
    private val addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        addressField?.let {
            it.fieldValue = data.getStringExtra("selectAddressString")
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            it.fieldComponents = data.getSerializableExtra("fieldComponent") as ArrayList<PropertiesValueFieldComponents>?
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        screenType = intent.getStringExtra(IntentsConstants.SCREEN_TYPE) ?: ""
        binding.toolbarTitle.text = getString(R.string.profileTitle)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.btnContinue.setText(R.string.btnSave)
        binding.btnContinue.visibility = View.VISIBLE
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(PropertiesViewModel::class.java)
        viewModel.profileLiveData.observe(this) {
            // A null list becomes an empty form, and each emission builds a fresh adapter over the
            // new list.
            properties = it ?: ArrayList()
            binding.recyclerView.adapter = FieldsAdapter()
        }
        viewModel.isViewLoading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.onMessageError.observe(this) {
            // errorType is used as an index into the enum's entries, so it must be a valid
            // ordinal. LogOut opens the logout dialog, and every other type shows a snackbar.
            if (NetworkResponseErrorType.entries[it.errorType] == NetworkResponseErrorType.LogOut) MethodHelper.logoutDialog(this, it.errorDescription)
            else MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
        }
        viewModel.updatePropertiesInfoLiveData.observe(this) {
            if (it == null) return@observe // the view model starts it as null: only a saved update closes the form
            val prefs = PreferenceHelper.defaultPrefs(this)
            // Both flags are cleared only here, after the server has saved the update.
            prefs["isSignUp"] = false
            prefs["pendingProperties"] = false
            // Only the "signUp" and "customProperty" flows continue to NavigateActivity. The
            // profile flow simply returns to the previous screen.
            if (screenType == "signUp" || screenType == "customProperty") startActivity(Intent(this, NavigateActivity::class.java))
            finish()
        }
        binding.btnContinue.setOnClickListener { save() }
        viewModel.getProperties(screenType)
    }

    private fun save() {
        // Flattens every field into one map: each field's own name and value, then each
        // component's name and value. Example: "emergency_address" = "1 Main St" with component
        // "city" = "Oslo" gives two entries. Null values become "", unnamed items are skipped, and
        // a repeated name keeps the last value.
        val postFields = HashMap<String, String>()
        properties.forEach { field ->
            field.fieldName?.let { postFields[it] = field.fieldValue ?: "" }
            field.fieldComponents?.forEach { c -> c.name?.let { postFields[it] = c.value ?: "" } }
        }
        viewModel.updateProperties(screenType, postFields)
    }

    /** A toggle is a labelled switch; any other field a text box whose label stays above it once filled. */
    private inner class FieldsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View type 1 is a toggle row and 0 is any other field.
         */
        override fun getItemViewType(position: Int) = if (properties[position].fieldType == PropertyFieldType.Toggle.value) 1 else 0

        /**
         * Rows are built in code rather than inflated. Each view is sized to the full width and
         * the height of its content.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            (if (viewType == 1) SwitchCompat(parent.context) else TextInputLayout(parent.context).apply { addView(TextInputEditText(context)) })
                .apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val field = properties[position]
            (holder.itemView as? SwitchCompat)?.let { toggle ->
                toggle.text = field.fieldLabel
                // Removes the previous listener before changing isChecked. Otherwise a recycled
                // switch would write this row's value into the field it showed before.
                toggle.setOnCheckedChangeListener(null)
                // Only the exact string "true" counts as on, and the listener below writes back
                // "true" or "false".
                toggle.isChecked = field.fieldValue == "true"
                toggle.setOnCheckedChangeListener { _, on -> field.fieldValue = on.toString() }
                // Returning here stops toggle rows from reaching the text-box setup, which would
                // fail the TextInputLayout cast.
                return
            }
            val layout = holder.itemView as TextInputLayout
            layout.hint = field.fieldLabel
            val editText = layout.editText!!
            (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
            editText.setText(field.fieldValue)
            // A field with no components is free text. One with components is filled only through
            // the address picker.
            if (field.fieldComponents.isNullOrEmpty()) {
                editText.inputType = InputType.TYPE_CLASS_TEXT
                editText.isFocusableInTouchMode = true
                editText.setOnClickListener(null)
                // doAfterTextChanged returns the watcher it adds, and storing it in the tag lets
                // the next bind remove it.
                editText.tag = editText.doAfterTextChanged { field.fieldValue = it.toString() }
            } else {
                // Not focusable, so tapping opens the picker instead of the keyboard. The
                // plain-text branch restores focus through isFocusableInTouchMode when a view is
                // reused.
                editText.isFocusable = false
                editText.setOnClickListener {
                    addressField = field
                    // addressType is 1 when the field name is "emergency_address" and 1000 for any
                    // other field. The current value and components are passed along so the picker
                    // opens prefilled.
                    addressLauncher.launch(
                        Intent(this@PropertiesActivity, AddressActivity::class.java)
                            .putExtra("addressType", if (field.fieldName == "emergency_address") 1 else 1000)
                            .putExtra("userAddress", field.fieldValue)
                            .putExtra("fieldComponent", field.fieldComponents)
                    )
                }
            }
        }

        override fun getItemCount() = properties.size
    }
}
