/*
 * Forwards these requests to RestApiService so callers go through one repository, passing every
 * argument straight through with no validation, caching or mapping. The methods come in two
 * shapes. Plain functions return a Retrofit Call that is not sent until the caller executes or
 * enqueues it. Suspend functions return a Retrofit Response obtained by suspending the calling
 * coroutine. The only state is the apiService reference given at construction, so the methods keep
 * nothing between requests and need no particular call order.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.AcceptBuddyAccountInfo
import com.solvilin.client.data.response.AccountBalancePreferenceInfo
import com.solvilin.client.data.response.AddReferralInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInPostInfo
import com.solvilin.client.data.response.DeleteUserInfo
import com.solvilin.client.data.response.LogOutDataInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.data.response.ResetPasswordInfo
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.data.response.SignatureInfo
import com.solvilin.client.data.response.UpdateProfileImageInfo
import com.solvilin.client.data.response.UpdatePropertiesInfo
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.data.response.UserInfoList

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response

/**
 * Holds no state beyond apiService, which is a public val, so callers can also reach the service
 * without going through these wrappers.
 */
@Suppress("LocalVariableName")
class PostRepository(
    val apiService: RestApiService,
) {

    /**
     * The returned Call is unsent, and a Retrofit Call can run only once, so a retry needs clone()
     * or a fresh call to this method.
     */
    fun postLogin(request: LoginRequest): Call<NetworkResponse<UserInfo>> {
        return apiService.postLogin(request)
    }

    /**
     * Use this method to update properties.
     * @param request
     * @return [NetworkResponse] of type [UpdatePropertiesInfo]
     */
    suspend fun updateProperties(request: HashMap<String, String>): Response<NetworkResponse<UpdatePropertiesInfo>> =
        apiService.updateProperties(request)

    /**
     * @param request the request body as hashmap
     * @return [SignUpInfo]
     */
    fun postSignUp(request: HashMap<String, String>): Call<NetworkResponse<SignUpInfo>> {
        // The map's keys and values are not checked here; the map is forwarded unchanged, so a
        // missing or misspelled key surfaces only in the server's reply.
        return apiService.postSignUp(request)
    }

    /**
     * To add referral
     * @param request
     * @return [AddReferralInfo]
     */
    fun addReferral(request: AddReferralRequest): Call<NetworkResponse<AddReferralInfo>> {
        return apiService.addReferral(request)
    }

    /**
     * With a Retrofit Response return type, a non-2xx status comes back as a Response rather than
     * as an exception, so check isSuccessful before reading the body.
     */
    suspend fun redeemGiftCard(request: RedeemGiftCardRequest):
            Response<NetworkResponse<RedeemGiftCardInfo>> =
        apiService.redeemGiftCard(request)

    /**
     * The image travels as a multipart part, and the client ID travels as its own RequestBody part
     * rather than inside a JSON body.
     */
    suspend fun uploadProfileImage(
        body: MultipartBody.Part,
        reqClientID: RequestBody
    ): Response<NetworkResponse<UpdateProfileImageInfo>> =
        apiService.uploadProfileImage(body, reqClientID)

    suspend fun createNewPassword(request: CreateNewPasswordRequest): Response<NetworkResponse<MessageInfo>> =
        apiService.createNewPassword(request)

    fun postSessionPolicies(request: SessionPoliciesRequest): Call<NetworkResponse<MessageInfo>> {
        return apiService.postSessionPolicies(request)
    }

    /**
     * The five parts are forwarded by position to apiService.postAgreement, so swapping two
     * RequestBody arguments still compiles but sends each value in the other's place.
     */
    suspend fun postAgreement(
        body: MultipartBody.Part,
        reqClientID: RequestBody,
        reqSiteID: RequestBody,
        packageID: RequestBody,
        packageSubscriptionID: RequestBody,
    ): Response<NetworkResponse<SignatureInfo>> =
        apiService.postAgreement(body, reqClientID, reqSiteID, packageID, packageSubscriptionID)

    fun resetPassword(request: ResetPasswordRequest): Call<NetworkResponse<ResetPasswordInfo>> {
        return apiService.resetPassword(request)
    }

    fun addReferralBonus(request: AddReferralBonusRequest): Call<NetworkResponse<AddReferralInfo>> {
        return apiService.addReferralBonus(request)
    }

    /**
     * Takes no arguments and sends nothing of its own beyond what apiService.logOut builds.
     */
    suspend fun logOut(): Response<NetworkResponse<LogOutDataInfo>> {
        return apiService.logOut()
    }


    /**
     * To make payment
     * @param request
     * @return [MessageInfo]
     */
    fun makePayment(request: PaymentRequest): Call<NetworkResponse<MessageInfo>> {
        return apiService.makePayment(request)
    }

    /**
     * To join waitlist
     * @param request
     * @return [MessageInfo]
     */
    fun joinWaitlist(request: PostWaitlistRequest): Call<NetworkResponse<MessageInfo>> {
        return apiService.joinWaitlist(request)
    }

    /**
     * To confirm waitlist
     * @param request
     * @return [MessageInfo]
     */
    fun confirmWaitlist(request: PostConfirmWaitlistRequest): Call<NetworkResponse<MessageInfo>> {
        // spotID, spotName and buddyBookedBy go out as they stand on the request, which is empty
        // unless the caller assigned them.
        return apiService.confirmWaitlist(request)
    }

    suspend fun updateAutoRenew(request: UpdateAutoRenewRequest): Response<NetworkResponse<MessageInfo>> =
        apiService.updateAutoRenew(request)

    suspend fun postAccountBalancePreference(request: AccountBalancePreferenceRequest): Response<NetworkResponse<AccountBalancePreferenceInfo>> =
        apiService.postAccountBalancePreference(request)

    /**
     * Returns an unsent Call; generalCheckin further down is the suspend variant and takes a
     * different request type.
     */
    fun postCheckIn(request: CheckInRequest): Call<NetworkResponse<CheckInInfo>> {
        return apiService.postCheckIn(request)
    }

    /**
     * Unlike the typed requests, this map's value type is Any, so neither key names nor value
     * types are checked at compile time.
     */
    fun postContactLessCheckIn(request: HashMap<String, Any>): Call<NetworkResponse<ContactLessCheckInPostInfo>> {
        return apiService.postContactLessCheckIn(request)
    }

    fun makeRefund(refundRequest: RefundRequest): Call<NetworkResponse<MessageInfo>> {
        return apiService.makeRefund(refundRequest)
    }

    fun updateResourceBooking(updateResourceBookingRequest: UpdateResourceBookingRequest): Call<NetworkResponse<MessageInfo>> {
        return apiService.updateResourceBooking(updateResourceBookingRequest)
    }

    suspend fun updateContent(updateContentRequest: UpdateContentRequest): Response<NetworkResponse<MessageInfo>> {
        return apiService.updateContent(updateContentRequest)
    }

    fun postFeedBackQuestions(request: PostFeedBackRequest): Call<NetworkResponse<MessageInfo>> {
        return apiService.postFeedBackQuestions(request)
    }

    suspend fun postAcceptBuddyAccount(request: AcceptBuddyRequest): Response<NetworkResponse<AcceptBuddyAccountInfo>> =
        apiService.postAcceptBuddyAccount(request)

    /**
     * Takes the same ClientIntegrationsInfo as updateClientIntegrationsPatch below; the two differ
     * only in which service method they call.
     */
    fun updateClientIntegrations(clientIntegrationsInfo: ClientIntegrationsInfo): Call<NetworkResponse<MessageInfo>> {
        return apiService.updateClientIntegrations(clientIntegrationsInfo)
    }

    fun updateClientIntegrationsPatch(clientIntegrationsInfo: ClientIntegrationsInfo): Call<NetworkResponse<MessageInfo>> {
        return apiService.updateClientIntegrationsPatch(clientIntegrationsInfo)
    }

    /**
     * Nothing reaches the server until the caller executes or enqueues the returned Call.
     */
    fun deleteUser(request: AccountDeleteRequest): Call<NetworkResponse<DeleteUserInfo>> {
        return apiService.deleteUser(request)
    }

    suspend fun makeFavoriteInstructor(favoriteInstructorRequest: FavoriteInstructorRequest): Response<NetworkResponse<MessageInfo>> =
        apiService.makeFavoriteInstructor(favoriteInstructorRequest)

    suspend fun makeFavoriteSite(favoriteSiteRequest: FavoriteSiteRequest): Response<NetworkResponse<MessageInfo>> =
        apiService.makeFavoriteSite(favoriteSiteRequest)

    /**
     * Forwards to apiService.ptAuthPrivateSession, whose name differs from this wrapper's name,
     * which matters when searching for callers.
     */
    suspend fun makePtAuthPrivateSession(request: PtAuthPrivateSessionRequest): Response<NetworkResponse<MessageInfo>> =
        apiService.ptAuthPrivateSession(request)

    /**
     * Despite its name, dbPaymentMethodID is a whole SetDefaultPaymentMethod object, not an ID
     * string.
     */
    suspend fun setDefaultPaymentMethod(dbPaymentMethodID: SetDefaultPaymentMethod): Response<NetworkResponse<MessageInfo>> =
        apiService.setDefaultPaymentMethod(dbPaymentMethodID)

    suspend fun generalCheckin(generalCheckInRequest: GeneralCheckInRequest): Response<NetworkResponse<MessageInfo>> {
        return apiService.generalCheckin(generalCheckInRequest)
    }

    /**
     * This is the only method here whose response wraps NetworkResponseArray of UserInfoList
     * instead of NetworkResponse, so its body must be read with that type.
     */
    suspend fun getSearchUser(searchUserRequest: SearchUserRequest): Response<NetworkResponseArray<UserInfoList>> {
        return apiService.getSearchUser(searchUserRequest)
    }

    /**
     * Like the other suspend wrappers, this one gives back the Response untouched, and any success
     * check is left to the caller.
     */
    suspend fun acceptSharedCredits(acceptSharedCreditsRequest: AcceptSharedCreditsRequest): Response<NetworkResponse<MessageInfo>> {
        return apiService.acceptSharedCredits(acceptSharedCreditsRequest)
    }
}
