/*
 * Loads profile property fields from the server, sorts them into display sections and publishes
 * them through LiveData for a screen to observe. getProperties fetches the data and then hands it
 * to createPropertiesData (for the "customProperty" and "signUp" screens) or to createEditProfile
 * (for any other screen). Both of those rebuild propertyList, append any new names to sectionsList
 * and post both lists. updateProperties and uploadProfileImage send changes and post the server's
 * reply or an error. Each of the four network methods sets isViewLoading to true before its
 * request and back to false afterwards, and exceptions thrown inside their coroutines reach
 * exceptionHandler. validateButton checks an edited list and posts whether the form can be
 * submitted.
 */
package com.solvilin.client.viewmodel.profile

import android.app.Application
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PropertiesInfo
import com.solvilin.client.data.response.PropertiesValue
import com.solvilin.client.data.response.SignUpDataInfo
import com.solvilin.client.data.response.UpdateProfileImageInfo
import com.solvilin.client.data.response.UpdatePropertiesInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.PropertyFieldType
import com.solvilin.client.view.activity.SignUpFieldType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class PropertiesViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Used for the update and image-upload calls; the GET calls for properties and sign-up data
     * use getRepository below.
     */
    private val repository: PostRepository =  RepositoryProvider.providePostRepository(application)
    private val getRepository: GetRepository =  RepositoryProvider.provideGetRepository(application)

    //TO CONFIGURE DATA ONLOAD
    private val profileData = MutableLiveData<ArrayList<PropertiesValue>?>()
    /**
     * The create methods post propertyList itself rather than a copy, so later changes to
     * propertyList also change the value observers already hold, without a new emission.
     */
    val profileLiveData:LiveData<ArrayList<PropertiesValue>?> = profileData

    /**
     * Cleared and refilled by each create call. Its items are the PropertiesValue objects from the
     * response, changed in place: fieldSection, fieldIndex and sometimes fieldValue.
     */
    var propertyList: ArrayList<PropertiesValue> = arrayListOf()

    private val sectionData = MutableLiveData<ArrayList<String>?>()
    val  sectionLiveData:LiveData<ArrayList<String>?> = sectionData
    /**
     * Never cleared by this class, so section names from earlier loads stay in it. Names are kept
     * in the order they first appear.
     */
    var sectionsList: ArrayList<String> = arrayListOf()

    private val updatePropertiesInfoData = MutableLiveData<UpdatePropertiesInfo?>()
    /**
     * Set only after a successful updateProperties response, and it holds that response's data.
     */
    val updatePropertiesInfoLiveData: LiveData<UpdatePropertiesInfo?> = updatePropertiesInfoData

    private val updateProfileImageData = MutableLiveData<UpdateProfileImageInfo?>()
    val updateProfileImageLiveData: LiveData<UpdateProfileImageInfo?> = updateProfileImageData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading : LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    /**
     * Errors from coroutines are set with value, because viewModelScope runs on the main thread.
     * exceptionHandler uses postValue instead.
     */
    val onMessageError : LiveData<NetworkResponseErrorInfo> = _onMessageError

    private val _postFieldsHashMap = MutableLiveData<HashMap<String, String>>()
    /**
     * Filled only by postFields.
     */
    val postFieldsHashMap:LiveData<HashMap<String, String>> = _postFieldsHashMap

    private val _validateButton = MutableLiveData<Boolean>()
    /**
     * Filled only by validateButton.
     */
    val validateButton:LiveData<Boolean> = _validateButton

    private val signUpData = MutableLiveData<SignUpDataInfo?>()
    /**
     * Set by getPrimaryInfoSignUpData when the response has at least one primary field.
     */
    val signUpLiveData:LiveData<SignUpDataInfo?> = signUpData

    // Reports failures of the launched requests and stops the loading indicator
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        _onMessageError.postValue(getNetworkErrorInfo(errorBody = exception.message.toString()))
        _isViewLoading.postValue(false)
    }

    /**
     * Setting null marks these LiveData as having a value, so an observer that attaches before any
     * load receives null instead of nothing.
     */
    init {
        profileData.value = null
        sectionData.value = null
        updatePropertiesInfoData.value = null
        updateProfileImageData.value = null
        signUpData.value = null
    }

    fun getProperties(screenType : String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPreference =  PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing preference becomes an empty string here. updateProperties instead applies
            // !! to the same values and throws.
            val siteId = sharedPreference.get<String>("recentSiteID") ?: ""
            val clientId = sharedPreference.get<String>("clientID") ?: ""
            // Only the "customProperty" screen asks for after-login properties. For example,
            // "signUp" sends "false".
            val afterLogInFlag = if (screenType == "customProperty") "true" else "false"
            viewModelScope.launch(exceptionHandler) {
                val response = getRepository.getProperties("false", afterLogInFlag, siteId, clientId, true)
                if (response.isSuccessful) {
                    val mPost = response.body()
                    mPost?.let {
                        if (it.success) {
                            LogEx.d(TAG, it.data.toString())
                            // The !! throws if data or primaryInfo is null. The exception ends the
                            // coroutine and goes to exceptionHandler, which posts the error and
                            // clears loading.
                            if (it.data?.primaryInfo!!.size > 0) {
                                // "customProperty" and "signUp" get the filtered, fill-in list.
                                // Every other screen gets the full edit-profile list.
                                if (screenType == "customProperty" || screenType == "signUp")
                                    createPropertiesData(it.data, screenType)
                                else
                                    createEditProfile(it.data)
                            } else {
                                // An empty primary list is reported as an error, using the
                                // server's errorCode or 0 when there is none.
                                _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                            }
                        } else {
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    }
                } else {
                    // On an HTTP failure the error body text is reported. With no body, the safe
                    // call yields null and toString turns it into "null".
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                // Reached after success and after handled errors. Only a thrown exception skips
                // it, and then exceptionHandler resets loading instead.
                _isViewLoading.postValue(false)
            }
        } else {
            // Offline: no request is made. An error flagged as no internet is posted at once.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Adds clientID, siteID and (for "customProperty") afterLogin to the caller's own map before
     * sending it, so the caller sees these keys afterwards.
     */
    fun updateProperties(screenType: String, postFields: HashMap<String, String>){
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPreference =  PreferenceHelper.defaultPrefs(OFSApplication.context)
            val siteId = sharedPreference.get<String>("recentSiteID")
            val clientId = sharedPreference.get<String>("clientID")
            // The !! throws before any coroutine starts, so exceptionHandler does not catch it,
            // and isViewLoading has already been set to true.
            postFields["clientID"] = clientId!!
            postFields["siteID"] = siteId!!
            // For other screens an afterLogin key the caller already put in the map is sent
            // unchanged.
            if (screenType == "customProperty")
                postFields["afterLogin"] = "true"
            viewModelScope.launch(exceptionHandler) {
                val response = repository.updateProperties(postFields)
                if (response.isSuccessful) {
                    val mPost = response.body()
                    mPost?.let {
                        if (mPost.success) {
                            LogEx.d(TAG, mPost.data?.message.toString())
                            updatePropertiesInfoData.value = mPost.data
                        }else {
                            // The error is tagged with the UpdateProperties ordinal so an observer
                            // can tell which call failed.
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString(), apiType = ApiType.UpdateProperties.ordinal)
                        }
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            // The offline error carries the same tag as the server error above.
            _onMessageError.value = getNetworkErrorInfo(isInternet = false, apiType = ApiType.UpdateProperties.ordinal)
            _isViewLoading.postValue(false)
        }
    }

    fun getPrimaryInfoSignUpData() {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPreference =  PreferenceHelper.defaultPrefs(OFSApplication.context)
            val siteId = sharedPreference.get<String>("recentSiteID")
            viewModelScope.launch(exceptionHandler) {
                // Here the !! runs inside the coroutine, so a missing site ID is reported through
                // exceptionHandler.
                val response = getRepository.getPrimaryInfoSignUpData("true",siteId!!)
                if (response.isSuccessful) {
                    val mPost = response.body()
                    mPost?.let {
                        if (it.success) {
                            LogEx.d(TAG, it.data.toString())
                            if (it.data?.primaryInfo!!.size > 0) {
                                // Keeps only the primary fields and policies from the response.
                                signUpData.value = SignUpDataInfo(it.data.primaryInfo, it.data.policies)
                            } else {
                                _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                            }
                        } else {
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    fun createPropertiesData(propertiesInfo: PropertiesInfo, screenType: String) {
        // Builds the list of supported field-type values. A field whose fieldType is not one of
        // the PropertyFieldType values is dropped in every group below.
        val propertyFieldTypeArray = PropertyFieldType.values().map { pft ->
            pft.value
        }
        val propertyFieldTypeArrayList = propertyFieldTypeArray.toCollection(ArrayList())

        // Starts from empty, but the same PropertiesValue objects may be added again and
        // re-labelled.
        propertyList.clear()

        // adding primary properties
        propertiesInfo.primaryInfo?.let {
            if(it.isNotEmpty()) {
                for (i in it) {
                    val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }
                    if (list.isNotEmpty()) {
                        // All supported primary fields share the "All" section.
                        i.fieldSection = "All"
                        propertyList.add(i)
                    }

                    // This check sits outside the supported-type test, so the phone value is
                    // stored in preferences even when its field type is dropped from the list.
                    if (i.fieldType == SignUpFieldType.Phone.value) {
                        val sharedPreference: SharedPreferences =  PreferenceHelper.defaultPrefs(OFSApplication.context)
                        sharedPreference["phone"] = i.fieldValue
                    }

                }
            }
        }

        // adding secondary properties
        propertiesInfo.secondaryInfo?.let {
            if(it.isNotEmpty()) {
                for (i in it) {
                    val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }

                    if (list.isNotEmpty()) {
                        // A zero date from the server is treated as empty, so the required-field
                        // filter below counts it as unfilled.
                        if (i.fieldType == PropertyFieldType.DatePicker.value && i.fieldValue == "0000-00-00") {
                            i.fieldValue = ""
                        }
                        // Sections are chosen by field name from string resources. Any other
                        // secondary field falls into "Secondary_info".
                        if (i.fieldName == "gender") {
                            i.fieldSection =
                                OFSApplication.context?.resources?.getString(R.string.genderString)
                        } else if (i.fieldName == "dob") {
                            i.fieldSection =
                                OFSApplication.context?.resources?.getString(R.string.dobString)
                        } else if (i.fieldName == "primary_address") {
                            i.fieldSection =
                                OFSApplication.context?.resources?.getString(R.string.addressString)
                        } else if (i.fieldName == "lead_source") {
                            i.fieldSection =
                                OFSApplication.context?.resources?.getString(R.string.leadSourceString)
                        } else if (i.fieldName == "occupation") {
                            i.fieldSection =
                                OFSApplication.context?.resources?.getString(R.string.occupationString)
                        } else if (i.fieldName == "zip_post_code") {
                            i.fieldSection =
                                OFSApplication.context?.resources?.getString(R.string.zipPostCodeString)
                        } else {
                            i.fieldSection = "Secondary_info"
                        }
                        propertyList.add(i)
                    }
                }
            }
        }

        // adding emergency properties
        propertiesInfo.emergencyInfo?.let {
            if(it.isNotEmpty()) {
                for (i in it) {
                    val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }

                    if (list.isNotEmpty()) {
                        // Every supported emergency field gets the same section label.
                        i.fieldSection =
                            OFSApplication.context?.resources?.getString(R.string.emergencyString)
                        propertyList.add(i)
                    }
                }
            }
        }

        // adding additional/custom properties
        propertiesInfo.additionalProperties?.let {
            if(it.isNotEmpty()) {
                for(i in it){
                    val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }

                    if (list.isNotEmpty()) {
                        // An unchecked custom checkbox arrives as "No". It is blanked so it counts
                        // as unfilled in the filters below.
                        if (i.fieldType == PropertyFieldType.Checkbox.value && i.fieldValue == "No")
                            i.fieldValue = ""
                        i.fieldSection = OFSApplication.context?.resources?.getString(R.string.customString)
                        propertyList.add(i)
                    }
                }
            }
        }

        // Sign-up shows only fields that have no value yet. TextUtils.isEmpty is true for both
        // null and "". For example, firstname "Ann" is dropped and an empty dob is kept.
        if (screenType == "signUp") {
            val propertyListFiltered = propertyList.filter { TextUtils.isEmpty(it.fieldValue) }
            propertyList.clear()
            propertyList.addAll(propertyListFiltered)
        } else {
            //Property list Filtered for required fields that are still [Empty]
            val requiredListFiltered = propertyList.filter {
                it.required == true && TextUtils.isEmpty(it.fieldValue)
            }

            // Checking required fields of Primary Address
            val addressListFiltered = propertyList.filter {
                it.required == true && it.fieldName == "primary_address" && !TextUtils.isEmpty(it.fieldValue)
            }
            val finalAddressList = ArrayList<PropertiesValue>()
            if (!addressListFiltered.isNullOrEmpty()) {
                val pValue = addressListFiltered.first()
                // Example: the components are street (required, "") and pm_state (required, "").
                // The street part matches, so the address is added once and the loop stops. Blank
                // pm_state alone never causes it to be added.
                for (i in pValue.fieldComponents ?: arrayListOf()) {
                    if (i.required && i.value == "" && i.name != "pm_state") {
                        finalAddressList.addAll(listOf(pValue))
                        break
                    }
                }
            }

            // keep only the incomplete address and the empty required fields
            propertyList.clear()

            propertyList.addAll(finalAddressList)
            propertyList.addAll(requiredListFiltered)
        }

        // adding Communication Preferences properties
        if (screenType == "signUp" && OFSApplication.context?.resources?.getInteger(R.integer.appType) != AppType.Block.ordinal) {
            propertiesInfo.communicationPreferences?.let {
                if(it.isNotEmpty()) {
                    for (i in it) {
                        val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }

                        if (list.isNotEmpty()) {
                            // Only CheckboxGroup and Toggle fields are kept from this group, even
                            // among supported types.
                            if (i.fieldType == PropertyFieldType.CheckboxGroup.value || i.fieldType == PropertyFieldType.Toggle.value) {
                                i.fieldSection = "Communication Preferences"
                                propertyList.add(i)
                            }
                        }
                    }
                }
            }
        }

        // Sections are collected in the order of their first item. toString turns a null section
        // into the text "null".
        for(i in propertyList) {
            if (!sectionsList.contains(i.fieldSection)) {
                sectionsList.add(i.fieldSection.toString())
            }
        }

        // Saving the index
        for (i in 0 until propertyList.size) {
            propertyList[i].fieldIndex = i
        }

        // Sections are posted before items, so an observer of both sees the section list first.
        sectionData.value = sectionsList
        profileData.value = propertyList
    }

    /**
     * Unlike createPropertiesData, nothing is filtered by value or by required. Each section name
     * is added to sectionsList the first time a field needs it.
     */
    fun createEditProfile(propertiesInfo: PropertiesInfo) {

        val propertyFieldTypeArray = PropertyFieldType.values().map { pft ->
            pft.value
        }
        val propertyFieldTypeArrayList = propertyFieldTypeArray.toCollection(ArrayList())

        propertyList.clear()

        // adding primary properties
        propertiesInfo.primaryInfo?.let {
            if(it.isNotEmpty()) {
                for (i in it) {
                    val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }
                    if (list.isNotEmpty()) {
                        if (!sectionsList.contains("All"))
                            sectionsList.add("All")
                        i.fieldSection = "All"
                        propertyList.add(i)
                    }
                }
            }
        }

        // adding secondary properties
        propertiesInfo.secondaryInfo?.let {
            if(it.isNotEmpty()) {
                for (i in it) {
                    val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }
                    // Secondary fields are shown in the same "All" section as primary fields here,
                    // not in per-field sections.
                    if (list.isNotEmpty()) {
                        if (!sectionsList.contains("All"))
                            sectionsList.add("All")
                        i.fieldSection = "All"
                        propertyList.add(i)
                    }
                }
            }
        }

        // adding emergency properties
        propertiesInfo.emergencyInfo?.let {
            if(it.isNotEmpty()) {
                for (i in it) {
                    val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }
                    if (list.isNotEmpty()) {
                        // Edit mode uses a separate emergency label resource from the fill-in
                        // screen.
                        if (!sectionsList.contains(OFSApplication.context?.resources?.getString(R.string.emergencyEditString))) {
                            sectionsList.add(OFSApplication.context?.resources?.getString(R.string.emergencyEditString).toString())
                        }
                        i.fieldSection = OFSApplication.context?.resources?.getString(R.string.emergencyEditString)
                        propertyList.add(i)
                    }
                }
            }
        }

        // adding additional/custom properties
        propertiesInfo.additionalProperties?.let {
            if(it.isNotEmpty()) {
                for (i in it) {
                    val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }

                    if (list.isNotEmpty()) {
                        if (!sectionsList.contains(OFSApplication.context?.resources?.getString(R.string.customString))) {
                            sectionsList.add(OFSApplication.context?.resources?.getString(R.string.customString).toString())
                        }

                        i.fieldSection = OFSApplication.context?.resources?.getString(R.string.customString)
                        propertyList.add(i)
                    }
                }
            }
        }

        // adding Communication Preferences properties
        if (OFSApplication.context?.resources?.getInteger(R.integer.appType) != AppType.Block.ordinal) {
            propertiesInfo.communicationPreferences?.let {
                if(it.isNotEmpty()) {
                    for (i in it) {
                        val list = propertyFieldTypeArrayList.filter { pf -> pf == i.fieldType }

                        if (list.isNotEmpty()) {
                            if (i.fieldType == PropertyFieldType.CheckboxGroup.value || i.fieldType == PropertyFieldType.Toggle.value) {
                                if (!sectionsList.contains("Communication Preferences")) {
                                    sectionsList.add("Communication Preferences")
                                }
                                i.fieldSection = "Communication Preferences"
                                propertyList.add(i)
                            }
                        }
                    }
                }
            }
        }

        // Saving the index
        for (i in 0 until propertyList.size) {
            propertyList[i].fieldIndex = i
        }

        sectionData.value = sectionsList
        profileData.value = propertyList
    }

    /**
     * Only publishes the map. It sends nothing to the server.
     */
    fun postFields(postFields: HashMap<String, String>) {
        _postFieldsHashMap.value = postFields
    }

    /**
     * Checks fields in order and stops at the first one that fails. If none fails, the result
     * comes from the last field checked. An empty list counts as valid.
     */
    fun validateButton(propertyList: ArrayList<PropertiesValue>) {

        if(propertyList.isNotEmpty()){
            var hasError = false
            var isValid = false
            run pListLoop@ {
                propertyList.forEach {
                    // A null required flag counts as optional, and a null value counts as empty.
                    val boolean = it.required?:false
                    val stringValue= it.fieldValue?:""
                    if (boolean && stringValue.isNotEmpty()) {
                        // A filled required address is valid only if every required component is
                        // filled, except the state component.
                        if (it.fieldName == "primary_address" || it.fieldName == "emergency_address") {
                            // An address with no components skips to the next field, leaving
                            // isValid as the previous field set it.
                            val address = it.fieldComponents?:return@forEach
                            for (pm in address) {
                                if (pm.required && pm.value.isNullOrEmpty()) {
                                    // The exempt state component is named pm_state for the primary
                                    // address and em_state for the emergency address. A blank
                                    // exempt component changes nothing.
                                    if (if(it.fieldName == "primary_address") pm.name != "pm_state" else pm.name != "em_state") {
                                        isValid = false
                                        hasError = true
                                        break
                                    }
                                } else {
                                    isValid = true
                                }
                            }
                            if (hasError) {
                                // Ends the whole walk, not just this field, so isValid stays
                                // false.
                                return@pListLoop
                            }
                        }else if((it.fieldName == "zip_post_code" || it.fieldName == "firstname") && stringValue.length < 2){
                            isValid = false
                            return@pListLoop
                        } else if(it.fieldName == "phone" && stringValue.length < 7){
                            isValid = false
                            return@pListLoop
                        }else {
                            isValid = true
                        }
                    } else if (boolean && stringValue.isEmpty()) {
                        isValid = false
                        return@pListLoop
                    }
                    else if(it.fieldName == "zip_post_code" && stringValue.isNotEmpty() && stringValue.length < 2){
                        isValid = false
                        return@pListLoop
                    }
                    else {
                        isValid = true
                    }
                }
            }
            _validateButton.value = isValid
        }
        else{
            _validateButton.value = true
        }
    }

    /**
     * Sends the image and the client ID as a multipart request. A successful reply is posted to
     * updateProfileImageLiveData.
     */
    fun uploadProfileImage(profileImageFile: File) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val sharedPreference =  PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientId = sharedPreference.get<String>("clientID")

            // The OkHttp body streams the file when the request is sent, so the file must still
            // exist then.
            val profileImageFileRequest = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), profileImageFile)
            // The server receives the image under the part name "imageURL" with the file's own
            // name.
            val profileImageFileMultipart = MultipartBody.Part.createFormData("imageURL", profileImageFile.name, profileImageFileRequest)

            //Standard String Request Body to pass ClientId parameter
            val requestBodyClientIdString = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), clientId!!)

            viewModelScope.launch(exceptionHandler) {
                val response = repository.uploadProfileImage(profileImageFileMultipart, requestBodyClientIdString)
                if (response.isSuccessful) {
                    val mPost = response.body()
                    mPost?.let {
                        if (mPost.success) {
                            LogEx.d(TAG, mPost.data?.message)
                            updateProfileImageData.value = mPost.data
                        }else {
                            // Tagged with the ProfileImage ordinal so an observer can tell this
                            // failure from an update failure.
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString(), apiType = ApiType.ProfileImage.ordinal)
                        }
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false, apiType = ApiType.ProfileImage.ordinal)
            _isViewLoading.postValue(false)
        }
    }

    companion object {
        /**
         * Log tag passed to LogEx.d for response logging.
         */
        const val TAG = "PropertiesViewModel"
    }
}
