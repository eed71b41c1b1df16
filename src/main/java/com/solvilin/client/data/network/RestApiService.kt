/*
 * Declares the app's HTTP endpoints as a Retrofit interface and builds the OkHttp and Retrofit
 * stack that implements them. Methods returning Call must be run with execute() or enqueue().
 * Suspend methods run from a coroutine and return a Response, except one that returns the decoded
 * body directly. Both factory methods add a response interceptor before a BASIC logging
 * interceptor, so that interceptor sees each call first and the logger sees whatever it passes on.
 * retryWithFreshToken works from inside an interceptor chain: it refreshes the access token
 * through a newly created service, stores the token in preferences, and resends the request with a
 * new Authorization header.
 */
package com.solvilin.client.data.network

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.solvilin.client.data.response.AcceptBuddyAccountInfo
import com.solvilin.client.data.response.AccountBalancePreferenceInfo
import com.solvilin.client.data.response.AccuroFitMemberListInfo
import com.solvilin.client.data.response.AccuroFitSessionHistoryInfo
import com.solvilin.client.data.response.AddMemberInfo
import com.solvilin.client.data.response.AddReferralInfo
import com.solvilin.client.data.response.AltaTokenInfo
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.BillingInfo
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.CancelMembershipInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInPostInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.CountryInfo
import com.solvilin.client.data.response.DeleteUserInfo
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.InfinityEvoltMHRDataInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.data.response.InstructorProfileInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.LogOutDataInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.MetricInfoDBId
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
import com.solvilin.client.data.response.RedeemGiftCardInfo
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.data.response.RefreshTokenInfo
import com.solvilin.client.data.response.ResetPasswordInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.data.response.SessionFilterInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SharedCreditsDetailsResponse
import com.solvilin.client.data.response.SharedSitesInfo
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.data.response.SignUpPrimaryInfo
import com.solvilin.client.data.response.SignatureInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.Sites
import com.solvilin.client.data.response.StateInfo
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.data.response.UnLinkedBuddyAccountInfo
import com.solvilin.client.data.response.UpdateProfileImageInfo
import com.solvilin.client.data.response.UpdatePropertiesInfo
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.data.response.UserInfoList
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.data.response.challengeStatsInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.Constants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.perftracking.data.MetricData
import com.solvilin.client.perftracking.data.MetricsData
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface RestApiService {

    // User Management ----------------------------------------------------------------------------

    @POST("/v2/auth/signup")
    @Headers("Content-type: application/json")
    fun postSignUp(@Body request: HashMap<String, String>): Call<NetworkResponse<SignUpInfo>>

    /**
     * Blocking Call: run execute() off the main thread or use enqueue(). With create, enqueue
     * callbacks arrive on the main thread. Gson, the only converter, serializes LoginRequest into
     * the JSON body.
     */
    @POST("/v2/auth/login")
    @Headers("Content-type: application/json")
    fun postLogin(@Body request: LoginRequest): Call<NetworkResponse<UserInfo>>

    @POST("/v2/auth/logout")
    @Headers("Content-type: application/json")
    suspend fun logOut(): Response<NetworkResponse<LogOutDataInfo>>

    /**
     * Despite the Kotlin name, this posts ResetPasswordRequest to the forgotpassword path; the
     * resetPassword path belongs to createNewPassword below.
     */
    @POST("/v2/admin/forgotpassword")
    @Headers("Content-type: application/json")
    fun resetPassword(@Body request: ResetPasswordRequest): Call<NetworkResponse<ResetPasswordInfo>>

    /**
     * Posts CreateNewPasswordRequest to the resetPassword path and decodes only a message.
     */
    @POST("/v2/admin/resetPassword")
    @Headers("Content-type: application/json")
    suspend fun createNewPassword(@Body request: CreateNewPasswordRequest): Response<NetworkResponse<MessageInfo>>

    /**
     * Takes no body or parameters. refreshToken in Factory runs it synchronously with execute()
     * and reads only data.accessToken from the decoded result.
     */
    @POST("/v2/auth/refreshToken")
    @Headers("Content-type: application/json")
    fun postRefreshToken(): Call<NetworkResponse<RefreshTokenInfo>>

    @POST("/v2/client/accountDeleteRequest")
    @Headers("Content-type: application/json")
    fun deleteUser(@Body request: AccountDeleteRequest?): Call<NetworkResponse<DeleteUserInfo>>

    /**
     * Multipart upload with no Content-type header, so Retrofit builds a multipart/form-data body
     * from the file part and a clientID part. The first part carries no name in the annotation, so
     * the MultipartBody.Part passed in must already hold its own form-data name.
     */
    @Multipart
    @POST("/v2/client/profileImage")
    suspend fun uploadProfileImage(
            @Part body: MultipartBody.Part,
            @Part("clientID") clientID: RequestBody
    ): Response<NetworkResponse<UpdateProfileImageInfo>>

    /**
     * PATCH to a path without a leading slash, so it is resolved against the base URL's path. Both
     * ids are path-encoded: a '/' inside one becomes %2F instead of starting a new segment.
     * postAccuroFitMemberDeviceId sends a different body to this same path.
     */
    @PATCH("open/clients/{clientId}/members/{memberId}")
    @Headers("Content-type: application/json")
    fun upDateMemberProfile(@Path("clientId") clientId: String, @Path("memberId") memberId: String, @Body updateMemberProfileRequest: UpdateMemberProfileRequest?): Call<NetworkResponse<AddMemberInfo>>

    /**
     * Relative path with no parameters; the settings come back wrapped in NetworkResponse inside
     * the Response.
     */
    @GET("v2/admin/settings")
    @Headers("Content-type: application/json")
    suspend fun getSettings(): Response<NetworkResponse<SettingsInfo>>


    // Booking
    @POST("v2/client/searchUser")
    @Headers("Content-type: application/json")
    suspend fun getSearchUser(@Body searchUserRequest: SearchUserRequest?): Response<NetworkResponseArray<UserInfoList>>

    /**
     * Keyed by client, site and package subscription. The same three ids, plus sharedUserID,
     * address removeSharedCreditsUser below.
     */
    @GET("v2/client/sharedCreditsDetails?")
    @Headers("Content-type: application/json")
    suspend fun getSharedCreditsDetails(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("packageSubscriptionID") packageSubscriptionID: String?
    ): Response<NetworkResponse<SharedCreditsDetailsResponse>>

    /**
     * Posts AcceptSharedCreditsRequest as JSON and decodes only a message.
     */
    @POST("v2/client/acceptSharedCreditsRequest")
    @Headers("Content-type: application/json")
    suspend fun acceptSharedCredits(@Body acceptSharedCreditsRequest: AcceptSharedCreditsRequest?): Response<NetworkResponse<MessageInfo>>

    /**
     * DELETE with no body: all four ids travel as query parameters, and because each is a non-null
     * String, each is always present in the URL.
     */
    @DELETE("v2/client/removeSharedCreditsUser")
    @Headers("Content-type: application/json")
    suspend fun removeSharedCreditsUser(
            @Query("siteID") siteID: String,
            @Query("clientID") clientID: String,
            @Query("packageSubscriptionID") packageSubscriptionID: String,
            @Query("sharedUserID") sharedUserID: String
    ): Response<NetworkResponse<MessageInfo>>

    /**
     * Shares its path with getNextUpLiveUpComingSessions but sends only these five filters and
     * returns a Response wrapper rather than the bare body.
     */
    @GET("v2/site/sessions?")
    @Headers("Content-type: application/json")
    suspend fun getSessions(
            @Query("sessionCategory") sessionCategory: String?,
            @Query("siteID") siteID: String?,
            @Query("clientID") clientID: String?,
            @Query("startDate") startDate: String?,
            @Query("endDate") endDate: String?,
    ): Response<NetworkResponseArray<SessionInfo>>

    /**
     * Blocking variant keyed by session type name on the validcredits path. verifyCredits below is
     * a suspend call on the verifycredits path, keyed by sessionTypeID.
     */
    @GET("v2/client/validcredits?")
    @Headers("Content-type: application/json")
    fun getValidCredits(@Query("clientID") clientID: String,
                        @Query("sessionTypeName") sessionTypeName: String,
                        @Query("sessionDate") sessionDate: String,
                        @Query("siteID") siteID: String): Call<NetworkResponseArray<ValidCredit>>

    /**
     * A caller that omits isSharedPackage sends isSharedPackage=true, because Kotlin fills the
     * default before the Retrofit proxy receives the call. verifyCreditsPrivate differs only in
     * having no sessionID.
     */
    @GET("v2/client/verifycredits?")
    @Headers("Content-type: application/json")
    suspend fun verifyCredits(
            @Query("sessionID") sessionID: String?,
            @Query("clientID") clientID: String?,
            @Query("sessionTypeID") sessionTypeID: String?,
            @Query("sessionDate") sessionDate: String?,
            @Query("siteID") siteID: String?,
            @Query("isSharedPackage") isSharedPackage: Boolean = true
    ): Response<NetworkResponseArray<ValidCredit>>

    /**
     * Same path and defaults as verifyCredits, but with no sessionID parameter, so the URL never
     * carries one.
     */
    @GET("v2/client/verifycredits?")
    @Headers("Content-type: application/json")
    suspend fun verifyCreditsPrivate(
            @Query("clientID") clientID: String?,
            @Query("sessionTypeID") sessionTypeID: String?,
            @Query("sessionDate") sessionDate: String?,
            @Query("siteID") siteID: String?,
            @Query("isSharedPackage") isSharedPackage: Boolean = true
    ): Response<NetworkResponseArray<ValidCredit>>


    /**
     * Leading slash, so the path resolves from the host root of whatever base URL the service was
     * built with.
     */
    @GET("/v2/client/getAltaToken")
    @Headers("Content-type: application/json")
    suspend fun getAltaToken(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?
    ): Response<NetworkResponse<AltaTokenInfo>>

    /**
     * Posts GeneralCheckInRequest and decodes only a message.
     */
    @POST("/v2/site/altaGeneralCheckin")
    @Headers("Content-type: application/json")
    suspend fun generalCheckin(@Body request: GeneralCheckInRequest?): Response<NetworkResponse<MessageInfo>>

    /**
     * The Kotlin name and the path differ: this posts PtAuthPrivateSessionRequest to
     * approveCheckin.
     */
    @POST("/v2/client/approveCheckin")
    @Headers("Content-type: application/json")
    suspend fun ptAuthPrivateSession(@Body request: PtAuthPrivateSessionRequest?): Response<NetworkResponse<MessageInfo>>

    /**
     * Unlike the other suspend methods, this returns the decoded body, not a Response. Retrofit
     * then throws HttpException for a non-2xx status, and the caller never sees the status code
     * directly. The two Boolean flags are always sent, while any null String filter is dropped
     * from the URL.
     */
    @GET("v2/site/sessions?")
    @Headers("Content-type: application/json")
    suspend fun getNextUpLiveUpComingSessions(
            @Query("startTime") startTime: String?,
            @Query("bookingStatus") bookingStatus: String?,
            @Query("endTime") endTime: String?,
            @Query("sessionCategory") sessionCategory: String?,
            @Query("siteID") siteID: String?,
            @Query("isResourceBooking") resourceBooking: Boolean,
            @Query("endDate") endDate: String?,
            @Query("isSessionImage") sessionImage: Boolean,
            @Query("clientID") clientID: String?,
            @Query("startDate") startDate: String?,
            @Query("sessionStatus") sessionStatus: String?

    ): NetworkResponseArray<SessionInfo>

    /**
     * Blocking call; both ids are non-null and always sent. It decodes a list of
     * SessionDetailPolicy.
     */
    @GET("v2/site/pendingpolicies?")
    @Headers("Content-type: application/json")
    fun getPrivatePolicies(
            @Query("clientID") clientID: String,
            @Query("siteID") siteID: String): Call<NetworkResponseArray<SessionDetailPolicy>>


    /**
     * apiVersion is sent as an ordinary query value alongside the two ids. The POST counterpart,
     * postContactLessCheckIn, uses a different path and a map body.
     */
    @GET("/v2/site/contactlessCheckin?")
    @Headers("Content-type: application/json")
    fun getContactLessCheckIn(
            @Query("siteID") siteID: String,
            @Query("clientID") clientID: String,
            @Query("apiVersion") apiVersion: String): Call<NetworkResponse<ContactLessCheckInInfo>>

    /**
     * Both referral calls decode into AddReferralInfo. This one posts AddReferralBonusRequest to
     * addReferralBonus.
     */
    @POST("/v2/client/addReferralBonus")
    @Headers("Content-type: application/json")
    fun addReferralBonus(@Body request: AddReferralBonusRequest?): Call<NetworkResponse<AddReferralInfo>>

    /**
     * Posts AddReferralRequest to addReferral.
     */
    @POST("/v2/client/addReferral")
    @Headers("Content-type: application/json")
    fun addReferral(@Body request: AddReferralRequest?): Call<NetworkResponse<AddReferralInfo>>

    /**
     * The Int parameter named isCurrentYear is sent under the query name year as a number. Both
     * Boolean flags are always sent.
     */
    @GET("v2/client/stats?")
    @Headers("Content-type: application/json")
    suspend fun getStats(
            @Query("clientID") clientID: String?,
            @Query("isSessionTemplateStats") isSessionTemplateStats: Boolean,
            @Query("isYearlyStats") isYearlyStats: Boolean,
            @Query("year") isCurrentYear: Int
    ): Response<NetworkResponse<StatsInfo>>

    /**
     * getMyPrivate and getMyBookings hit the same futureBookings path. Only getMyPrivate sends
     * bookingType, and each decodes the returned list into its own type.
     */
    @GET("v2/client/futureBookings?")
    @Headers("Content-type: application/json")
    suspend fun getMyPrivate(
            @Query("clientID") clientID: String?,
            @Query("bookingType") bookingType: String?
    ): Response<NetworkResponseArray<PrivateInfo>>

    /**
     * Sends clientID alone; a null value leaves the query empty.
     */
    @GET("v2/client/futureBookings?")
    @Headers("Content-type: application/json")
    suspend fun getMyBookings(
            @Query("clientID") clientID: String?
    ): Response<NetworkResponseArray<MyBookingInfo>>

    /**
     * Same path and body as updateClientIntegrations, sent with PATCH instead of POST.
     */
    @PATCH("/v2/client/updateClientIntegrations")
    @Headers("Content-type: application/json")
    fun updateClientIntegrationsPatch(@Body clientIntegrationsInfo: ClientIntegrationsInfo): Call<NetworkResponse<MessageInfo>>

    /**
     * POST counterpart of updateClientIntegrationsPatch, with the same ClientIntegrationsInfo
     * body.
     */
    @POST("/v2/client/updateClientIntegrations")
    @Headers("Content-type: application/json")
    fun updateClientIntegrations(@Body clientIntegrationsInfo: ClientIntegrationsInfo): Call<NetworkResponse<MessageInfo>>


    /**
     * Shares the PATCH path of upDateMemberProfile but sends AccruoFitDeviceIdRequest and expects
     * only a message.
     */
    @PATCH("open/clients/{clientId}/members/{memberId}")
    @Headers("Content-type: application/json")
    fun postAccuroFitMemberDeviceId(
            @Path("clientId") clientID: String,
            @Path("memberId") memberId: String,
            @Body request: AccruoFitDeviceIdRequest
    ): Call<NetworkResponse<MessageInfo>>

    /**
     * Relative path under the client; the new member comes back as AddMemberInfo. Annotation order
     * does not matter to Retrofit.
     */
    @Headers("Content-type: application/json")
    @POST("open/clients/{clientId}/members")
    fun addNewMember(@Path("clientId") clientId: String, @Body addNewMemberRequest: AddNewMemberRequest?): Call<NetworkResponse<AddMemberInfo>>

    /**
     * Same path as addNewMember, read with GET. The member list arrives inside a NetworkResponse
     * object, not a NetworkResponseArray.
     */
    @GET("open/clients/{clientId}/members")
    @Headers("Content-type: application/json")
    fun getAccuroFitClientMember(@Path("clientId") clientID: String): Call<NetworkResponse<AccuroFitMemberListInfo>>


    /**
     * page is an Int and memberId a non-null String, so both are always sent with every page
     * request.
     */
    @GET("open/clients/{clientId}/sessions?")
    @Headers("Content-type: application/json")
    fun getAccuroFitSessionHistory(
            @Path("clientId") clientID: String,
            @Query("page") pageNumber: Int,
            @Query("memberId") memberId: String)
            : Call<NetworkResponse<AccuroFitSessionHistoryInfo>>

    /**
     * A date range plus site; any null value is left out of the URL rather than sent empty.
     */
    @GET("v2/client/challengeStats?")
    @Headers("Content-type: application/json")
    suspend fun getChallengeStats(
            @Query("clientID") clientID: String?,
            @Query("startDate") startDate: String?,
            @Query("endDate") endDate: String?,
            @Query("siteID") siteID: String?
    ): Response<NetworkResponse<challengeStatsInfo>>


    /**
     * Lists content for a client filtered by contentType.
     */
    @GET("v2/client/getContentList?")
    @Headers("Content-type: application/json")
    suspend fun getContentList(
            @Query("clientID") clientID: String?,
            @Query("contentType") contentType: String?
    ): Response<NetworkResponse<ContentListInfo>>

    /**
     * Reads the status of one content item identified by contentID.
     */
    @GET("v2/client/getContentStatus?")
    @Headers("Content-type: application/json")
    suspend fun getContentStatus(
            @Query("clientID") clientID: String?,
            @Query("contentID") contentID: String?
    ): Response<NetworkResponse<ContentStatusInfo>>

    /**
     * Posts UpdateContentRequest and decodes only a message.
     */
    @POST("/v2/client/updateContent")
    @Headers("Content-type: application/json")
    suspend fun updateContent(@Body request: UpdateContentRequest?): Response<NetworkResponse<MessageInfo>>


    /**
     * Billing and visit history take the same client and date range and each return an array.
     */
    @GET("v2/client/billingHistory?")
    @Headers("Content-type: application/json")
    suspend fun getBillingHistory(
            @Query("clientID") clientID: String?,
            @Query("startDate") startDate: String?,
            @Query("endDate") endDate: String?,

    ): Response<NetworkResponseArray<BillingHistoryInfo>>

    /**
     * Same parameters as getBillingHistory, decoded into VisitHistoryInfo items.
     */
    @GET("v2/client/visitHistory?")
    @Headers("Content-type: application/json")
    suspend fun getVisitHistory(
            @Query("clientID") clientID: String?,
            @Query("startDate") startDate: String?,
            @Query("endDate") endDate: String?,

    ): Response<NetworkResponseArray<VisitHistoryInfo>>

    /**
     * Site and client ids; the billing details come back as a single object.
     */
    @GET("v2/client/billingInformation?")
    @Headers("Content-type: application/json")
    suspend fun getBillingInformation(
            @Query("siteID") siteID: String?,
            @Query("clientID") clientID: String?

    ): Response<NetworkResponse<BillingInfo>>

    /**
     * Eleven query values: the nine Strings are non-null and always sent, and the two Doubles are
     * left out when null. packageId goes out under the name checkoutID. An empty String is still
     * sent, so an empty coupon code appears as couponCode= with no value.
     */
    @GET("v2/payments/showPaymentInfo?")
    @Headers("Content-type: application/json")
    fun showPaymentInfo(
            @Query("clientID") clientID: String,
            @Query("siteID") siteID: String,
            @Query("checkoutID") packageId: String,
            @Query("paymentType") paymentType: String,
            @Query("applyAccountCredits") applyAccountCredits: String,
            @Query("couponCode") couponCode: String,
            @Query("instructorID") instructorID: String,
            @Query("sessionTime") sessionTime: String,
            @Query("sessionDate") sessionDate: String,
            @Query("giftCardAmount") giftCardAmount: Double?,
            @Query("accountCreditsUsed") accountCreditsUsed: Double?

    ): Call<NetworkResponse<PaymentInfo>>

    /**
     * Blocking checkout call. execute() must run off the main thread, since Android throws
     * NetworkOnMainThreadException for network I/O there.
     */
    @POST("/v2/payments/checkout")
    @Headers("Content-type: application/json")
    fun makePayment(@Body request: PaymentRequest?): Call<NetworkResponse<MessageInfo>>

    /**
     * Refund counterpart to makePayment, also a blocking Call returning only a message.
     */
    @POST("/v2/client/refund")
    @Headers("Content-type: application/json")
    fun makeRefund(@Body request: RefundRequest?): Call<NetworkResponse<MessageInfo>>

    /**
     * Gson writes the map as one flat JSON object of string keys and values.
     */
    @POST("/v2/site/updateProperties")
    @Headers("Content-type: application/json")
    suspend fun updateProperties(@Body request: HashMap<String, String>?): Response<NetworkResponse<UpdatePropertiesInfo>>

    /**
     * Posts CheckInRequest and decodes CheckInInfo.
     */
    @POST("/v2/client/sessionCheckin")
    @Headers("Content-type: application/json")
    fun postCheckIn(@Body request: CheckInRequest?): Call<NetworkResponse<CheckInInfo>>

    /**
     * Blocking call; both ids are required and always sent.
     */
    @GET("v2/client/lastAttendanceFeedback?")
    @Headers("Content-type: application/json")
    fun getLastAttendanceFeedback(
            @Query("clientID") clientID: String,
            @Query("siteID") siteID: String
    ): Call<NetworkResponse<LastAttendanceFeedbackInfo>>

    /**
     * Posts PostFeedBackRequest and decodes only a message.
     */
    @POST("/v2/client/postFeedback")
    @Headers("Content-type: application/json")
    fun postFeedBackQuestions(@Body request: PostFeedBackRequest?): Call<NetworkResponse<MessageInfo>>

    /**
     * Takes only siteID and decodes a list of GetFeedBackQuestionsResponse.
     */
    @GET("v2/client/getFeedback?")
    @Headers("Content-type: application/json")
    fun getFeedBackQuestions(@Query("siteID") siteID: String): Call<NetworkResponseArray<GetFeedBackQuestionsResponse>>

    /**
     * Posts AccountBalancePreferenceRequest and decodes AccountBalancePreferenceInfo.
     */
    @POST("/v2/client/accountBalancePreference")
    @Headers("Content-type: application/json")
    suspend fun postAccountBalancePreference(@Body request: AccountBalancePreferenceRequest?): Response<NetworkResponse<AccountBalancePreferenceInfo>>

    /**
     * Blocking call posting UpdateResourceBookingRequest.
     */
    @POST("/v2/client/updateResourceBooking")
    @Headers("Content-type: application/json")
    fun updateResourceBooking(@Body request: UpdateResourceBookingRequest?): Call<NetworkResponse<MessageInfo>>

    /**
     * Decodes the body straight into InfinityEvoltMHRDataInfo, with no NetworkResponse envelope.
     * The query name here is clientId, not clientID.
     */
    @GET("/v1/get-data-by-clientid?")
    @Headers("Content-type: application/json")
    fun getInfinityEvoltData(@Query("clientId") clientID: String): Call<InfinityEvoltMHRDataInfo>


    /**
     * Also decodes a bare body. The email fills one path segment and is percent-encoded where
     * needed; a value of '.' or '..' makes Retrofit throw rather than traverse paths.
     */
    @GET("1.1/scan/{email}")
    @Headers("Content-type: application/json")
    fun getEvoltRecords(@Path("email") email: String): Call<EvoltScanInfo>

    /**
     * DELETE with no body, identifying the booking and client only by query parameters.
     */
    @DELETE("/v2/client/cancelBooking")
    @Headers("Content-type: application/json")
    fun cancelBooking(@Query("clientID") clientID: String, @Query("bookingID") bookingID: String): Call<NetworkResponse<MessageInfo>>

    /**
     * DELETE with no body; all three values are non-null and always sent.
     */
    @DELETE("/v2/client/declineInvite")
    @Headers("Content-type: application/json")
    fun declineInvite(@Query("clientID") clientID: String, @Query("sessionID") sessionID: String, @Query("sessionDate") sessionDate: String): Call<NetworkResponse<MessageInfo>>


    // Shopping

    @GET("v2/site/countries")
    @Headers("Content-type: application/json")
    fun getCountryList(): Call<NetworkResponseArray<CountryInfo>>

    /**
     * countryID is non-null and always sent; the states come back as a list.
     */
    @GET("v2/site/states?")
    @Headers("Content-type: application/json")
    fun getStateList(@Query("countryID") countryID: String): Call<NetworkResponseArray<StateInfo>>

    /**
     * Both Boolean flags are always sent as true or false, while null ids are dropped.
     */
    @GET("v2/site/detail?")
    @Headers("Content-type: application/json")
    suspend fun getSiteDetails(
            @Query("siteID") siteID: String?,
            @Query("clientID") clientID: String?,
            @Query("includeZipCode") includeZipCode: Boolean,
            @Query("validateDaysToDisplay") validateDaysToDisplay: Boolean,
    ): Response<NetworkResponse<SiteDetailsInfo>>

    /**
     * The path ends in '/', so the URL is the base path plus v2/site/, followed by clientID when
     * it is not null.
     */
    @GET("v2/site/")
    @Headers("Content-type: application/json")
    suspend fun getAllSites(@Query("clientID") clientID: String?): Response<NetworkResponseArray<Sites>>

    /**
     * A null sessionTypeID leaves that parameter out of the URL.
     */
    @GET("v2/site/packages?")
    @Headers("Content-type: application/json")
    suspend fun getBuyPackages(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("sessionTypeID") sessionTypeID: String?
    ): Response<NetworkResponseArray<BuyPackagesInfo>>

    /**
     * Site-level package detail keyed by packageID. getPackageDetail below uses a client path
     * keyed by packageSubscriptionID but decodes the same PackageDetailedInfo type.
     */
    @GET("v2/site/packageDetail?")
    @Headers("Content-type: application/json")
    suspend fun getBuyPackageDetail(
            @Query("siteID") siteID: String?,
            @Query("packageID") packageID: String?,
            @Query("clientID") clientID: String?
    ): Response<NetworkResponse<PackageDetailedInfo>>

    /**
     * Blocking call posting PostWaitlistRequest to bookWaitlist.
     */
    @POST("/v2/client/bookWaitlist")
    @Headers("Content-type: application/json")
    fun joinWaitlist(@Body request: PostWaitlistRequest?): Call<NetworkResponse<MessageInfo>>

    /**
     * Posts PostConfirmWaitlistRequest to confirmWaitlist.
     */
    @POST("/v2/client/confirmWaitlist")
    @Headers("Content-type: application/json")
    fun confirmWaitlist(@Body request: PostConfirmWaitlistRequest?): Call<NetworkResponse<MessageInfo>>


    /**
     * Leading-slash path; returns a list of InstructorListInfo.
     */
    @GET("/v2/site/instructor?")
    @Headers("Content-type: application/json")
    suspend fun getInstructorList(
            @Query("siteID") siteID: String?,
            @Query("clientID") clientID: String?): Response<NetworkResponseArray<InstructorListInfo>>

    /**
     * One instructor's profile, keyed by instructorID together with client and site.
     */
    @GET("v2/site/instructorProfile?")
    @Headers("Content-type: application/json")
    suspend fun getInstructorProfile(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("instructorID") instructorID: String?
    ): Response<NetworkResponse<InstructorProfileInfo>>

    /**
     * Returns the sites tied to a package for a client, as a list of SharedSitesInfo.
     */
    @GET("v2/client/sharedPackageLocations?")
    @Headers("Content-type: application/json")
    suspend fun getLocations(
            @Query("clientID") clientID: String?,
            @Query("packageID") packageID: String?
    ): Response<NetworkResponseArray<SharedSitesInfo>>

    //My Package
    @GET("v2/client/packages?")
    @Headers("Content-type: application/json")
    suspend fun getMyPackages(
            @Query("clientID") clientID: String?,
            @Query("packageStatus") packageStatus: String?,
            @Query("isSharedPackage") isSharedPackage: Boolean = true
    ): Response<NetworkResponseArray<MyPackagesInfo>>

    /**
     * Uses the same client, site and subscription triple as getPackageMembershipDetails, which
     * decodes a different type.
     */
    @GET("v2/client/packageDetail?")
    @Headers("Content-type: application/json")
    suspend fun getPackageDetail(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("packageSubscriptionID") packageSubscriptionID: String?
    ): Response<NetworkResponse<PackageDetailedInfo>>

    /**
     * Same query triple as getPackageDetail, on the membershipDetails path.
     */
    @GET("v2/client/membershipDetails?")
    @Headers("Content-type: application/json")
    suspend fun getPackageMembershipDetails(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("packageSubscriptionID") packageSubscriptionID: String?
    ): Response<NetworkResponse<PackageMembershipDetailsInfo>>

    /**
     * Same path as fetchClientPackageAgreement: this one identifies the agreement by
     * packageSubscriptionID, the other by agreementID.
     */
    @GET("/v2/site/agreement?")
    @Headers("Content-type: application/json")
    suspend fun fetchPackageAgreement(
            @Query("siteID") siteID: String?,
            @Query("packageSubscriptionID") packageSubscriptionID: String?,
            @Query("clientID") clientID: String?
    ): Response<NetworkResponse<PackageAgreementInfo>>

    /**
     * Same path and result type as fetchPackageAgreement, with agreementID in place of
     * packageSubscriptionID.
     */
    @GET("/v2/site/agreement?")
    @Headers("Content-type: application/json")
    suspend fun fetchClientPackageAgreement(
            @Query("siteID") siteID: String?,
            @Query("agreementID") agreementID: String?,
            @Query("clientID") clientID: String?
    ): Response<NetworkResponse<PackageAgreementInfo>>

    //Home

    @GET("v2/client/dashboard?")
    @Headers("Content-type: application/json")
    suspend fun getHome(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("disabledPackages") disabledPackages: Boolean?,
            @Query("contentType") contentType: String?,
            @Query("isSharedPackage") isSharedPackage: Boolean = true
    ): Response<NetworkResponse<HomeInfo>>

    /**
     * Same properties path as getProperties, which adds requiredFields, clientID and
     * updateSecondaryInfo and decodes PropertiesInfo instead.
     */
    @GET("v2/site/properties?")
    @Headers("Content-type: application/json")
    suspend fun getPrimaryInfoSignUpData(
            @Query("primaryInfoDisplay") primaryInfoDisplay: String?,
            @Query("siteID") siteID: String?
    ): Response<NetworkResponse<SignUpPrimaryInfo>>


    /**
     * updateSecondaryInfo is a non-null Boolean and is always sent; the four Strings are dropped
     * when null.
     */
    @GET("v2/site/properties?")
    @Headers("Content-type: application/json")
    suspend fun getProperties(
            @Query("primaryInfoDisplay") primaryInfoDisplay: String?,
            @Query("requiredFields") requiredFields: String?,
            @Query("siteID") siteID: String?,
            @Query("clientID") clientID: String?,
            @Query("updateSecondaryInfo") updateSecondaryInfo: Boolean

    ): Response<NetworkResponse<PropertiesInfo>>


    //Payment
    @Multipart
    @POST("/v2/client/agreement")
    suspend fun postAgreement(
            @Part body: MultipartBody.Part,
            @Part("clientID") clientID: RequestBody,
            @Part("siteID") siteID: RequestBody,
            @Part("packageID") packageID: RequestBody,
            @Part("packageSubscriptionID") packageSubscriptionID: RequestBody,

            ): Response<NetworkResponse<SignatureInfo>>


    //Session
    @GET("v2/site/sessionsSeries?")
    @Headers("Content-type: application/json")
    suspend fun getMultipleBooking(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("sessionID") sessionID: String?,
            @Query("sessionDate") sessionDate: String?

    ): Response<NetworkResponseArray<SessionSeriesInfo>>

    /**
     * filterTypes is a single String query value; a null value leaves it out.
     */
    @GET("/v2/site/sessionsFilters?")
    @Headers("Content-type: application/json")
    suspend fun getSessionsFiltersList(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("filterTypes") filterTypes: String?
    ): Response<NetworkResponse<SessionFilterInfo>>

    /**
     * The parameter named sessionDATE is sent as sessionDate.
     */
    @GET("v2/site/sessionsDetails?")
    @Headers("Content-type: application/json")
    suspend fun getSessionDetail(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("sessionID") sessionID: String?,
            @Query("sessionDate") sessionDATE: String?,
            @Query("bookingID") bookingID: String?
    ): Response<NetworkResponse<SessionDetailInfo>>

    /**
     * Same path as getClientPolicyDetailsText. For example, when that method's clientID is null,
     * it is dropped and the URL matches this one exactly.
     */
    @GET("v2/site/policy?")
    @Headers("Content-type: application/json")
    fun getPolicyDetailsText(
            @Query("siteID") siteID: String,
            @Query("policyID") policyID: String
    ): Call<NetworkResponse<PolicyDetailsTextInfo>>

    /**
     * Blocking call; only clientID is nullable and may be omitted from the URL.
     */
    @GET("v2/site/policy?")
    @Headers("Content-type: application/json")
    fun getClientPolicyDetailsText(
            @Query("siteID") siteID: String,
            @Query("policyID") policyID: String,
            @Query("clientID") clientID: String?
    ): Call<NetworkResponse<PolicyDetailsTextInfo>>


    //private
    @GET("/v2/site/sessionTypes?")
    @Headers("Content-type: application/json")
    suspend fun getPrivateSessionTypeList(
            @Query("siteID") siteID: String?,
            @Query("requestBooking") requestBooking: String?,
    ): Response<NetworkResponseArray<PrivateSessionTypeInfo>>

    /**
     * Takes only templateID and returns a list of InstructorInfo.
     */
    @GET("/v2/site/privateInstructors?")
    @Headers("Content-type: application/json")
    suspend fun getPrivateInstructorsList(
            @Query("templateID") templateID: String?,
    ): Response<NetworkResponseArray<InstructorInfo>>

    /**
     * Template, instructor and date narrow the returned list of PrivateInstructorTimesInfo.
     */
    @GET("/v2/site/instructorTimes?")
    @Headers("Content-type: application/json")
    suspend fun getPrivateInstructorTimesList(
            @Query("templateID") templateID: String?,
            @Query("instructorID") instructorID: String?,
            @Query("sessionDate") sessionDate: String?,
    ): Response<NetworkResponseArray<PrivateInstructorTimesInfo>>

    /**
     * Blocking call posting SessionPoliciesRequest.
     */
    @POST("/v2/client/policy")
    @Headers("Content-type: application/json")
    fun postSessionPolicies(@Body request: SessionPoliciesRequest?): Call<NetworkResponse<MessageInfo>>

    /**
     * Takes only clientID and decodes one PoliciesAndAgreementsInfo.
     */
    @GET("/v2/client/agreements")
    @Headers("Content-type: application/json")
    suspend fun getPoliciesAndAgreementsList(
            @Query("clientID") clientID: String?
    ): Response<NetworkResponse<PoliciesAndAgreementsInfo>>

    /**
     * showHtml is a non-null Boolean, always sent as true or false.
     */
    @GET("v2/admin/faq")
    @Headers("Content-type: application/json")
    suspend fun getFaq(@Query("showHtml") isShowHtml: Boolean): Response<NetworkResponseArray<FaqInfo>>

    /**
     * Gson writes the map as one JSON object, serializing each value by its own runtime type.
     */
    @POST("/v2/site/contactlessClientCheckin")
    @Headers("Content-type: application/json")
    fun postContactLessCheckIn(@Body request: HashMap<String, Any>): Call<NetworkResponse<ContactLessCheckInPostInfo>>


    /**
     * metricVariable defaults to null, so when omitted it is left out of the URL. skip and the two
     * Int values are always sent.
     */
    @GET("/api/metrics/getUserMetricsHistory?")
    @Headers("Content-type: application/json")
    suspend fun getUserMetricsHistory(
            @Query("metricId") metricId: String,
            @Query("clientId") clientId: String,
            @Query("metricVariable") metricVariable: String? = null,
            @Query("skip") skip: Int,
            @Query("conversionType") conversionType: Int,
            @Query("pbType") pbType: Int
    ): Response<NetworkResponse<MetricsData>>

    /**
     * Paged by page and limit, both always sent as numbers.
     */
    @GET("/api/metrics/getlastUpdatedMetrics?")
    @Headers("Content-type: application/json")
    suspend fun getlastUpdatedMetrics(
            @Query("clientId") clientId: String, @Query("page") page: Int, @Query("limit") limit: Int
    ): Response<NetworkResponseArray<MetricData>>

    /**
     * The body is typed Any, so Gson writes it according to the runtime class of the object
     * passed. The compiler checks nothing about its fields.
     */
    @POST("/api/metrics/submitMetricData")
    @Headers("Content-type: application/json")
    suspend fun submitMetricData(@Body submitMetricDataRequest: Any): Response<NetworkResponse<MessageInfo>>

    /**
     * PUT with a MetricClientInfo body; the result carries a MetricInfoDBId.
     */
    @PUT("/api/metrics/updateClientInfo")
    @Headers("Content-type: application/json")
    suspend fun updateClientInfo(@Body metricClientInfo: MetricClientInfo): Response<NetworkResponse<MetricInfoDBId>>


    /**
     * DELETE identifying the payment method only through a query parameter.
     */
    @DELETE("/v2/client/deletePaymentMethod")
    @Headers("Content-type: application/json")
    suspend fun deletePaymentMethod(@Query("dbPaymentMethodID") dbPaymentMethodID: String): Response<NetworkResponse<MessageInfo>>

    /**
     * Four ids, each dropped from the URL when null; returns a list of LinkedAccountsInfo.
     */
    @GET("v2/client/linkedAccounts?")
    @Headers("Content-type: application/json")
    suspend fun getLinkedAccounts(
            @Query("clientID") clientID: String?,
            @Query("siteID") siteID: String?,
            @Query("sessionID") sessionID: String?,
            @Query("sessionDate") sessionDate: String?
    ): Response<NetworkResponseArray<LinkedAccountsInfo>>

    /**
     * Posts AcceptBuddyRequest and decodes AcceptBuddyAccountInfo.
     */
    @POST("/v2/client/acceptBuddy")
    @Headers("Content-type: application/json")
    suspend fun postAcceptBuddyAccount(@Body request: AcceptBuddyRequest): Response<NetworkResponse<AcceptBuddyAccountInfo>>

    /**
     * DELETE with three non-null query values that are always sent.
     */
    @DELETE("/v2/client/removeBuddy")
    @Headers("Content-type: application/json")
    suspend fun unlinkBuddyAccount(
            @Query("siteID") siteID: String,
            @Query("clientID") clientID: String,
            @Query("buddyID") buddyID: String
    ): Response<NetworkResponse<UnLinkedBuddyAccountInfo>>

    /**
     * DELETE keyed by client and metricTrackingId, sent as query parameters.
     */
    @DELETE("/api/metrics/deleteMetricData")
    @Headers("Content-type: application/json")
    suspend fun deleteMetricData(
            @Query("clientId") clientId: String,
            @Query("metricTrackingId") metricTrackingId: String
    ): Response<NetworkResponse<MessageInfo>>

    /**
     * PUT with an EditMetricDataRequest body; only a message comes back.
     */
    @PUT("/api/metrics/editMetricData")
    @Headers("Content-type: application/json")
    suspend fun editMetricData(@Body editMetricDataRequest: EditMetricDataRequest): Response<NetworkResponse<MessageInfo>>

    /**
     * Takes only siteID; a null value leaves the query empty.
     */
    @GET("v2/site/refer?")
    @Headers("Content-type: application/json")
    suspend fun getRefer(@Query("siteID") siteID: String?): Response<NetworkResponse<ReferAFriendDataInfo>>

    /**
     * PUT with FavoriteSiteRequest; makeFavoriteInstructor below follows the same pattern.
     */
    @PUT("/v2/client/favoriteSite")
    @Headers("Content-type: application/json")
    suspend fun makeFavoriteSite(@Body request: FavoriteSiteRequest): Response<NetworkResponse<MessageInfo>>

    /**
     * PUT with FavoriteInstructorRequest on its own path.
     */
    @PUT("/v2/client/favoriteInstructor")
    @Headers("Content-type: application/json")
    suspend fun makeFavoriteInstructor(@Body request: FavoriteInstructorRequest): Response<NetworkResponse<MessageInfo>>

    /**
     * POST carrying SetDefaultPaymentMethod as the JSON body.
     */
    @POST("/v2/client/updateDefaultPaymentMethod")
    @Headers("Content-type: application/json")
    suspend fun setDefaultPaymentMethod(@Body request: SetDefaultPaymentMethod): Response<NetworkResponse<MessageInfo>>

    /**
     * Site and client ids; the gift card types come back inside a single NetworkResponse object.
     */
    @GET("/v2/site/giftCards")
    @Headers("Content-type: application/json")
    suspend fun getGiftCardTypeList(
            @Query("siteID") siteID: String?,
            @Query("clientID") clientID: String?
    ): Response<NetworkResponse<GiftCardTypeInfo>>

    /**
     * Posts RedeemGiftCardRequest and decodes RedeemGiftCardInfo.
     */
    @POST("/v2/client/redeemGiftCard")
    @Headers("Content-type: application/json")
    suspend fun redeemGiftCard(@Body request: RedeemGiftCardRequest): Response<NetworkResponse<RedeemGiftCardInfo>>


    /**
     * Posts CancelMembershipRequest with no query parameters and decodes CancelMembershipInfo.
     */
    @POST("/v2/client/cancelMembership?")
    @Headers("Content-type: application/json")
    suspend fun cancelMembership(@Body request: CancelMembershipRequest?): Response<NetworkResponse<CancelMembershipInfo>>

    /**
     * Non-null UpdateAutoRenewRequest body; only a message is returned.
     */
    @POST("v2/client/updateAutoRenew?")
    @Headers("Content-type: application/json")
    suspend fun updateAutoRenew(@Body request: UpdateAutoRenewRequest): Response<NetworkResponse<MessageInfo>>

    /**
     * Named companion object, reachable as RestApiService.create(...) or
     * RestApiService.Factory.create(...). It holds no state: every call to create or createGeneric
     * builds a separate OkHttpClient with its own connection pool and dispatcher.
     */
    companion object Factory {

        // Builds the default service: the response interceptor is outermost with the BASIC logger
        // inside it, responses are decoded by Gson, and enqueue callbacks are posted to the main
        // thread.
        fun create(application: Application): RestApiService {
            val okHttpClient = OkHttpClient.Builder()
            // Added first, so it runs outermost: it sees the request before the logger and the
            // final response after it. Each time it calls chain.proceed, that attempt passes
            // through the logger.
            okHttpClient.addInterceptor(ResponseInterceptor(application))

            // Request and response lines only; headers and bodies carry tokens and passwords
            val interceptor = HttpLoggingInterceptor()
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            okHttpClient.addInterceptor(interceptor)
            // Allows two minutes to connect and one minute for each read. The write timeout and
            // whole-call timeout keep OkHttp's defaults of 10 seconds and no limit.
            okHttpClient.connectTimeout(2, TimeUnit.MINUTES)
            okHttpClient.readTimeout(1, TimeUnit.MINUTES)
            // Built anew on every create call and not cached here, so a caller that calls create
            // repeatedly gets separate clients.
            val client = okHttpClient.build()

            // GsonConverterFactory.create() uses a default Gson, so JSON keys must match property
            // names unless the data classes annotate them. The URL that Constants.hostUrl returns
            // must have a path ending in '/', or baseUrl throws IllegalArgumentException.
            val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .baseUrl(Constants.hostUrl("https://app.booking-platform.example/"))
                    // enqueue() callbacks set LiveData values: run them on the main thread, as
                    // Retrofit does by itself only when it detects a Dalvik VM
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                    .build()
            // Returns a proxy whose methods build a fresh Call or suspend request on each
            // invocation. Nothing is sent until execute, enqueue or the suspend call runs.
            return retrofit.create(RestApiService::class.java)
        }

        // Same stack as create, but GenericResponseInterceptor is given genericApiType and the
        // caller chooses the base URL. No callbackExecutor is set, so enqueue callbacks use
        // Retrofit's platform default. Leading-slash paths still resolve from that base URL's host
        // root.
        fun createGeneric(application: Application, genericApiType: String, baseUrl: String): RestApiService {
            val okHttpClient = OkHttpClient.Builder()
            okHttpClient.addInterceptor(GenericResponseInterceptor(application, genericApiType))

            // Request and response lines only; headers and bodies carry tokens and passwords
            val interceptor = HttpLoggingInterceptor()
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            okHttpClient.addInterceptor(interceptor)
            okHttpClient.connectTimeout(2, TimeUnit.MINUTES)
            okHttpClient.readTimeout(1, TimeUnit.MINUTES)
            // A separate client from any made by create, with the same timeouts.
            val client = okHttpClient.build()

            // baseUrl passes through Constants.hostUrl; the result must end its path in '/' for
            // Retrofit to accept it.
            val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .baseUrl(Constants.hostUrl(baseUrl))
                    .build()
            return retrofit.create(RestApiService::class.java)
        }

        // Takes the request to resend and the chain it came through, so it runs inside an OkHttp
        // interceptor; its return value stands as that interceptor's response. For example, if the
        // refresh yields an accessToken of abc, preferences get accessToken=abc and req goes out
        // again carrying that token as a Bearer value.
        fun retryWithFreshToken(req: Request, chain: Interceptor.Chain, application: Application): okhttp3.Response {
            LogEx.d("Refresh Token","Retrying with new token")
            // The refresh is a synchronous execute() on the calling thread, so an IOException from
            // it leaves this method and fails the original call. If the refresh gets a non-2xx
            // status, an empty body or no data, the stored token is kept and req is sent again as
            // it was.
            val token = refreshToken(application)?.data?.accessToken ?: return chain.proceed(req)
            // Saved before the retry, so the new token stays stored even if the resent request
            // then fails.
            PreferenceHelper
                    .defaultPrefs(application)["accessToken"] = token
            // header() replaces any existing Authorization header on the copy. req itself is
            // unchanged, because OkHttp requests are immutable.
            val newRequest = req.newBuilder()
                    .header(
                            "Authorization",
                            " Bearer $token"
                    )
                    .build()
            // Sent through the same chain, so the remaining interceptors, including the logger,
            // see the retry as a separate request.
            return chain.proceed(newRequest)
        }

        // Builds a whole new service with create, including a new ResponseInterceptor and
        // OkHttpClient, for this one call. execute() blocks the calling thread until the refresh
        // completes or hits create's timeouts.
        private fun refreshToken(application: Application): NetworkResponse<RefreshTokenInfo>? {
            return create(application)
                    .postRefreshToken().execute().body()
        }
    }
}
