/*
 * Wraps a RestApiService and exposes one method per service call, each forwarding its arguments to
 * the matching service method and returning the result untouched. No parsing, caching, retry or
 * error handling happens here, so status checks and null handling fall to callers. Methods come in
 * three shapes. Most are suspend functions returning a Retrofit Response with a NetworkResponse
 * (single object) or NetworkResponseArray (list) body. Some are plain functions returning an
 * unsent Call, and one suspend function returns the bare list body. The only state is the injected
 * service, so calls are independent and may run in any order.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.AltaTokenInfo
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.BillingInfo
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.CancelMembershipInfo
import com.solvilin.client.data.response.ContactLessCheckInInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.CountryInfo
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.data.response.InstructorProfileInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.PackageAgreementInfo
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.data.response.PackageMembershipDetailsInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.data.response.PoliciesAndAgreementsInfo
import com.solvilin.client.data.response.PolicyDetailsTextInfo
import com.solvilin.client.data.response.PrivateInfo
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.PropertiesInfo
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.data.response.SessionFilterInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SharedCreditsDetailsResponse
import com.solvilin.client.data.response.SharedSitesInfo
import com.solvilin.client.data.response.SignUpPrimaryInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.Sites
import com.solvilin.client.data.response.StateInfo
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.data.response.challengeStatsInfo
import retrofit2.Call
import retrofit2.Response

/**
 * Holds no state beyond apiService, which is public, so callers can also reach the service
 * directly and bypass this layer.
 */
class GetRepository(val apiService: RestApiService) {
    /**
     * Suspends until the response arrives. The Response wrapper keeps the HTTP status and error
     * body, so callers must check isSuccessful before reading body(), which can be null.
     */
    suspend fun getSettings(): Response<NetworkResponse<SettingsInfo>> {
        return apiService.getSettings()
    }

    /**
     * showHtml is forwarded as is; any formatting it selects is decided by the service, not here.
     */
    suspend fun getFaq(showHtml: Boolean): Response<NetworkResponseArray<FaqInfo>> {
        return apiService.getFaq(showHtml)
    }

    /**
     * All four arguments are forwarded in declaration order. The two IDs may be null, and no
     * default or validation is applied before the call.
     */
    suspend fun getSiteDetails(
        recentSiteID: String?,
        clientID: String?,
        includeZipCode: Boolean,
        validateDaysToDisplay: Boolean,
    ): Response<NetworkResponse<SiteDetailsInfo>> {
        return apiService.getSiteDetails(
            recentSiteID, clientID, includeZipCode,
            validateDaysToDisplay
        )
    }

    /**
     * This is expression-bodied but behaves like the block-bodied wrappers; a null recentSiteID is
     * passed straight to the service.
     */
    suspend fun getRefer(recentSiteID: String?): Response<NetworkResponse<ReferAFriendDataInfo>> =
        apiService.getRefer(recentSiteID)

    /**
     * This does not suspend: it returns a Retrofit Call that has not been sent yet. The caller
     * must execute() it off the main thread or enqueue() it. A Call can run only once, so
     * repeating the request needs clone().
     */
    fun getPolicyDetailsText(
        siteID: String, policyID: String,
    ): Call<NetworkResponse<PolicyDetailsTextInfo>> {
        return apiService.getPolicyDetailsText(siteID, policyID)
    }

    /**
     * All five arguments are forwarded in the same order. updateSecondaryInfo is the only non-null
     * one, so every caller must state it explicitly.
     */
    suspend fun getProperties(
        primaryInfoDisplay: String?,
        required: String?, recentSiteID: String?, clientID: String?,
        updateSecondaryInfo: Boolean,
    ): Response<NetworkResponse<PropertiesInfo>> {
        return apiService.getProperties(
            primaryInfoDisplay,
            required,
            recentSiteID,
            clientID,
            updateSecondaryInfo
        )
    }

    /**
     * Takes the same-named primaryInfoDisplay and recentSiteID arguments as getProperties but
     * yields SignUpPrimaryInfo instead of PropertiesInfo.
     */
    suspend fun getPrimaryInfoSignUpData(
        primaryInfoDisplay: String?,
        recentSiteID: String?,
    ): Response<NetworkResponse<SignUpPrimaryInfo>> {
        return apiService.getPrimaryInfoSignUpData(
            primaryInfoDisplay,
            recentSiteID
        )
    }

    /**
     * Returns a single object; compare getBillingHistory, which returns a list for a date range.
     */
    suspend fun getBillingInformation(
        recentSiteID: String?,
        clientID: String?,
    ): Response<NetworkResponse<BillingInfo>> {
        return apiService.getBillingInformation(
            recentSiteID,
            clientID
        )
    }

    /**
     * The parameter is spelled clientId (lower-case d), unlike clientID elsewhere, so callers
     * using named arguments must match this spelling.
     */
    suspend fun getAllSites(clientId: String?): Response<NetworkResponseArray<Sites>> =
        apiService.getAllSites(clientId)

    /**
     * startDate and endDate are Strings passed through unparsed, so their format and range
     * handling are set by the service.
     */
    suspend fun getBillingHistory(
        clientID: String?, startDate: String?,
        endDate: String?,
    ): Response<NetworkResponseArray<BillingHistoryInfo>> =
        apiService.getBillingHistory(clientID, startDate, endDate)

    /**
     * packageStatus is forwarded to the service for any filtering; a null value is passed on
     * rather than replaced with a default.
     */
    suspend fun getMyPackages(
        clientID: String?,
        packageStatus: String?,
    ): Response<NetworkResponseArray<MyPackagesInfo>> =
        apiService.getMyPackages(clientID, packageStatus)


    /**
     * Argument order here is clientID, siteID, packageSubscriptionID, whereas
     * fetchPackageAgreement takes siteID first, so positional callers must follow each signature
     * separately.
     */
    suspend fun getPackageDetail(
        clientID: String?,
        siteID: String?, packageSubscriptionID: String?,
    ): Response<NetworkResponse<PackageDetailedInfo>> {
        return apiService.getPackageDetail(
            clientID,
            siteID,
            packageSubscriptionID
        )
    }

    /**
     * Takes the same three keys as getPackageDetail but resolves to PackageMembershipDetailsInfo.
     */
    suspend fun getPackageMembershipDetails(
        clientID: String?,
        siteID: String?, packageSubscriptionID: String?,
    ): Response<NetworkResponse<PackageMembershipDetailsInfo>> {
        return apiService.getPackageMembershipDetails(
            clientID,
            siteID,
            packageSubscriptionID
        )
    }

    /**
     * All three IDs are nullable and forwarded unchanged, including sessionTypeID.
     */
    suspend fun getBuyPackages(
        clientID: String?, siteID: String?,
        sessionTypeID: String?,
    ): Response<NetworkResponseArray<BuyPackagesInfo>> =
        apiService.getBuyPackages(clientID, siteID, sessionTypeID)

    /**
     * The order is siteID, packageID, clientID. It returns the same PackageDetailedInfo type as
     * getPackageDetail, but is keyed by packageID rather than a subscription ID.
     */
    suspend fun getBuyPackageDetail(
        siteID: String?, packageID: String?,
        clientID: String?,
    ): Response<NetworkResponse<PackageDetailedInfo>> {
        return apiService.getBuyPackageDetail(
            siteID,
            packageID,
            clientID
        )
    }

    /**
     * Sends only clientID and packageID, with no siteID, and returns SharedSitesInfo entries.
     */
    suspend fun getLocations(
        clientID: String?, packageID: String?,
    ): Response<NetworkResponseArray<SharedSitesInfo>> =
        apiService.getLocations(clientID, packageID)

    suspend fun getInstructorProfile(
        clientID: String?, siteID: String?,
        instructorID: String?,
    ): Response<NetworkResponse<InstructorProfileInfo>> {
        return apiService.getInstructorProfile(
            clientID,
            siteID,
            instructorID
        )
    }

    /**
     * isCurrentYear is an Int, not a Boolean like the two flags before it, and is forwarded
     * unchanged.
     */
    suspend fun getStats(
        clientID: String?, isSessionTemplateStats: Boolean,
        isYearlyStats: Boolean, isCurrentYear: Int,
    ): Response<NetworkResponse<StatsInfo>> {
        return apiService.getStats(
            clientID,
            isSessionTemplateStats,
            isYearlyStats,
            isCurrentYear
        )
    }

    /**
     * contentType has a default value, so omitting it differs from passing null. Omitting it
     * forwards the default string, while an explicit null is forwarded as null.
     */
    suspend fun getHome(
        clientID: String?, siteID: String?,
        disabledPackages: Boolean?, contentType: String? = "",
    ): Response<NetworkResponse<HomeInfo>> {

        return apiService.getHome(
            clientID,
            siteID,
            disabledPackages,
            contentType
        )
    }

    /**
     * Every argument except the two Doubles is non-null, so callers must resolve all IDs, codes
     * and session fields before building the Call. Nothing is sent until the Call is executed or
     * enqueued.
     */
    fun showPaymentInfo(
        clientID: String, siteID: String,
        checkoutID: String, paymentType: String,
        couponCode: String, applyAccountCredits: String,
        instructorID: String, sessionTime: String,
        sessionDate: String, giftCardAmount: Double?,
        accountCreditsUsed: Double?,
    ): Call<NetworkResponse<PaymentInfo>> {
        return apiService.showPaymentInfo(
            clientID, siteID, checkoutID,
            paymentType, applyAccountCredits, couponCode, instructorID, sessionTime, sessionDate, giftCardAmount,
            accountCreditsUsed
        )
    }

    /**
     * This delegates to apiService.getSessions, not to a service method named getSessionsList.
     */
    suspend fun getSessionsList(
        sessionCategory: String?, recentSiteID: String?,
        clientID: String?, startDate: String?,
        endDate: String?,
    ): Response<NetworkResponseArray<SessionInfo>> {
        return apiService.getSessions(
            sessionCategory,
            recentSiteID,
            clientID,
            startDate,
            endDate
        )
    }

    suspend fun getInstructorList(
        recentSiteID: String?,
        clientID: String?,
    ): Response<NetworkResponseArray<InstructorListInfo>> {
        return apiService.getInstructorList(recentSiteID, clientID)
    }

    /**
     * bookingID is optional alongside the session keys. sessionDATE keeps its declared casing,
     * which matters for callers using named arguments.
     */
    suspend fun getSessionDetail(
        clientID: String?, siteID: String?,
        sessionID: String?, sessionDATE: String?, bookingID: String?,
    ): Response<NetworkResponse<SessionDetailInfo>> {
        return apiService.getSessionDetail(
            clientID,
            siteID,
            sessionID,
            sessionDATE,
            bookingID
        )
    }

    suspend fun getMyBookings(clientID: String?): Response<NetworkResponseArray<MyBookingInfo>> {
        return apiService.getMyBookings(clientID)
    }

    /**
     * bookingType is forwarded to the service; the repository applies no filtering of its own.
     */
    suspend fun getMyPrivate(
        clientID: String?, bookingType: String?,
    ): Response<NetworkResponseArray<PrivateInfo>> {
        return apiService.getMyPrivate(clientID, bookingType)
    }

    /**
     * Same date-range shape as getBillingHistory: raw strings are forwarded without parsing.
     */
    suspend fun getVisitHistory(
        clientID: String?, startDate: String?, endDate: String?,
    ): Response<NetworkResponseArray<VisitHistoryInfo>> {
        return apiService.getVisitHistory(clientID, startDate, endDate)
    }

    /**
     * Returns a SessionSeriesInfo list for one session and date; all four keys are nullable.
     */
    suspend fun getMultipleBooking(
        clientID: String?, siteID: String?,
        sessionID: String?, sessionDate: String?,
    ): Response<NetworkResponseArray<SessionSeriesInfo>> {
        return apiService.getMultipleBooking(
            clientID,
            siteID,
            sessionID,
            sessionDate
        )
    }


    /**
     * siteID comes first here. fetchClientPackageAgreement uses the same order but keys on
     * agreementID instead of packageSubscriptionID.
     */
    suspend fun fetchPackageAgreement(
        siteID: String?, packageSubscriptionID: String?,
        clientID: String?,
    ): Response<NetworkResponse<PackageAgreementInfo>> {
        return apiService.fetchPackageAgreement(
            siteID,
            packageSubscriptionID,
            clientID
        )
    }

    /**
     * apiVersion is a caller-supplied string forwarded with the IDs. As with the other Call
     * methods, nothing is sent until the Call is executed or enqueued.
     */
    fun getContactLessCheckIn(
        siteID: String, clientID: String,
        apiVersion: String,
    ): Call<NetworkResponse<ContactLessCheckInInfo>> {
        return apiService.getContactLessCheckIn(
            siteID,
            clientID,
            apiVersion
        )
    }

    /**
     * requestBooking is a String, not a Boolean, and is passed through unchanged.
     */
    suspend fun getPrivateSessionTypeList(
        recentSiteID: String?, requestBooking: String?,
    ): Response<NetworkResponseArray<PrivateSessionTypeInfo>> =
        apiService.getPrivateSessionTypeList(
            recentSiteID,
            requestBooking
        )

    suspend fun getPrivateInstructorsList(
        templateID: String?,
    ): Response<NetworkResponseArray<InstructorInfo>> {
        return apiService.getPrivateInstructorsList(templateID)
    }

    /**
     * Lists time slots for one template, instructor and date; none of the three is checked for
     * null before the call.
     */
    suspend fun getPrivateInstructorTimesList(
        templateID: String?, instructorID: String?,
        sessionDate: String?,
    ): Response<NetworkResponseArray<PrivateInstructorTimesInfo>> {
        return apiService.getPrivateInstructorTimesList(
            templateID,
            instructorID,
            sessionDate
        )
    }

    /**
     * Both IDs are non-null, and the policy list comes back as an unsent Call.
     */
    fun getPrivatePolicies(
        clientID: String, siteID: String,
    ): Call<NetworkResponseArray<SessionDetailPolicy>> {
        return apiService.getPrivatePolicies(
            clientID,
            siteID
        )
    }

    /**
     * Unlike verifyCredits, this keys on sessionTypeName rather than sessionTypeID, requires
     * non-null arguments and returns a Call instead of suspending.
     */
    fun getValidCredits(
        clientID: String, sessionTypeName: String,
        sessionDate: String, siteID: String,
    ): Call<NetworkResponseArray<ValidCredit>> {
        return apiService.getValidCredits(
            clientID,
            sessionTypeName,
            sessionDate,
            siteID
        )
    }

    /**
     * verifyCreditsPrivate is the same query without sessionID. All three credit queries yield
     * ValidCredit lists.
     */
    suspend fun verifyCredits(
        sessionID: String?, clientID: String?,
        sessionTypeID: String?, sessionDate: String?,
        siteID: String?,
    ): Response<NetworkResponseArray<ValidCredit>> {
        return apiService.verifyCredits(
            sessionID,
            clientID,
            sessionTypeID,
            sessionDate,
            siteID
        )
    }

    suspend fun verifyCreditsPrivate(
        clientID: String?, sessionTypeID: String?,
        sessionDate: String?, siteID: String?,
    ): Response<NetworkResponseArray<ValidCredit>> {
        return apiService.verifyCreditsPrivate(
            clientID,
            sessionTypeID,
            sessionDate,
            siteID
        )
    }

    /**
     * Takes no arguments; each invocation yields a new Call that must be executed or enqueued on
     * its own.
     */
    fun getCountryList(): Call<NetworkResponseArray<CountryInfo>> {
        return apiService.getCountryList()
    }

    /**
     * countryID must be non-null; the state list is scoped to that country.
     */
    fun getStateList(countryID: String): Call<NetworkResponseArray<StateInfo>> {
        return apiService.getStateList(countryID)
    }

    /**
     * Despite "List" in its name, the body is a single NetworkResponse of GiftCardTypeInfo, not a
     * NetworkResponseArray.
     */
    suspend fun getGiftCardTypeList(
        recentSiteID: String?, clientID: String?,
    ): Response<NetworkResponse<GiftCardTypeInfo>> {
        return apiService.getGiftCardTypeList(
            recentSiteID,
            clientID
        )
    }

    /**
     * Also a single-object NetworkResponse despite "List" in its name.
     */
    suspend fun getPoliciesAndAgreementsList(clientID: String?): Response<NetworkResponse<PoliciesAndAgreementsInfo>> {
        return apiService.getPoliciesAndAgreementsList(clientID)
    }

    suspend fun fetchClientPackageAgreement(
        siteID: String?, agreementID: String?,
        clientID: String?,
    ): Response<NetworkResponse<PackageAgreementInfo>> = apiService.fetchClientPackageAgreement(
        siteID,
        agreementID,
        clientID
    )


    /**
     * Client-scoped variant of getPolicyDetailsText: it adds a nullable clientID and returns the
     * same unsent Call type.
     */
    fun getClientPolicyDetailsText(
        siteID: String, policyID: String, clientID: String?,
    ): Call<NetworkResponse<PolicyDetailsTextInfo>> {
        return apiService.getClientPolicyDetailsText(siteID, policyID, clientID)
    }

    /**
     * contentType defaults as in getHome; passing null explicitly forwards null instead of the
     * default.
     */
    suspend fun getContentList(clientID: String?, contentType: String? = ""): Response<NetworkResponse<ContentListInfo>> {
        return apiService.getContentList(clientID, contentType)
    }

    /**
     * All four nullable keys are forwarded in order, and the date strings are not parsed here.
     */
    suspend fun getChallengeStats(clientID: String?,startDate: String?,endDate: String?,siteID: String?): Response<NetworkResponse<challengeStatsInfo>> {
        return apiService.getChallengeStats(clientID,startDate,endDate,siteID)
    }

    suspend fun getContentStatus(
        clientID: String?, contentID: String?,
    ): Response<NetworkResponse<ContentStatusInfo>> {
        return apiService.getContentStatus(
            clientID,
            contentID
        )
    }

    /**
     * This is the only method taking a request object instead of separate fields. A null request
     * is forwarded as is, and the outcome must be read from the Response status and body.
     */
    suspend fun cancelMembership(request: CancelMembershipRequest?): Response<NetworkResponse<CancelMembershipInfo>> {
        return apiService.cancelMembership(request)
    }

    /**
     * Depends only on siteID and returns an unsent Call.
     */
    fun getFeedBackQuestions(siteID: String): Call<NetworkResponseArray<GetFeedBackQuestionsResponse>> {
        return apiService.getFeedBackQuestions(
            siteID
        )
    }

    fun getLastAttendanceFeedback(
        clientID: String, siteID: String,
    ): Call<NetworkResponse<LastAttendanceFeedbackInfo>> {
        return apiService.getLastAttendanceFeedback(
            clientID,
            siteID
        )
    }

    /**
     * Returns the body type directly instead of a Response, so callers get no HTTP status or
     * headers, and a failed request surfaces as an exception from this suspend call. All eleven
     * arguments are positional, so their order must match the service method exactly.
     */
    suspend fun getNextUpLiveUpComingSessions(
        startTime: String?, bookingStatus: String?,
        endTime: String?, sessionCategory: String?,
        siteID: String?, resourceBooking: Boolean,
        endDate: String?, sessionImage: Boolean,
        clientID: String?, startDate: String?,
        sessionStatus: String?,
    ): NetworkResponseArray<SessionInfo> {
        return apiService.getNextUpLiveUpComingSessions(
            startTime,
            bookingStatus,
            endTime,
            sessionCategory,
            siteID,
            resourceBooking,
            endDate,
            sessionImage,
            clientID,
            startDate,
            sessionStatus
        )
    }

    /**
     * Takes the same four session keys as getMultipleBooking but returns LinkedAccountsInfo
     * entries.
     */
    suspend fun getLinkedAccounts(
        clientID: String?, siteID: String?,
        sessionID: String?, sessionDate: String?,
    ): Response<NetworkResponseArray<LinkedAccountsInfo>> {
        return apiService.getLinkedAccounts(
            clientID,
            siteID,
            sessionID,
            sessionDate
        )
    }

    /**
     * filterTypes is a single nullable String forwarded as is.
     */
    suspend fun getSessionsFiltersList(
        clientID: String?, recentSiteID: String?,
        filterTypes: String?,
    ): Response<NetworkResponse<SessionFilterInfo>> {
        return apiService.getSessionsFiltersList(clientID, recentSiteID, filterTypes)
    }

    /**
     * The token is neither stored nor reused here, so each call makes a new request.
     */
    suspend fun getAltaToken(
        clientID: String?, siteID: String?,
    ): Response<NetworkResponse<AltaTokenInfo>> {
        return apiService.getAltaToken(
            clientID,
            siteID
        )
    }

    /**
     * Keyed the same way as getPackageDetail and getPackageMembershipDetails, by clientID, siteID
     * and packageSubscriptionID.
     */
    suspend fun getSharedCreditsDetails(
        clientID: String?, siteID: String?,
        packageSubscriptionID: String?,
    ): Response<NetworkResponse<SharedCreditsDetailsResponse>> {
        return apiService.getSharedCreditsDetails(
            clientID,
            siteID,
            packageSubscriptionID
        )
    }
}
