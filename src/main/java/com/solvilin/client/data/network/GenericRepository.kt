/*
 * Wraps RestApiService for scan records, member management, device registration and metric
 * tracking. Every argument passes through unchanged except the optional metric variable in
 * getUserMetricsHistory. The non-suspending methods return an unexecuted Retrofit Call, so the
 * caller decides when and how it runs. The suspend methods return the completed Response and must
 * be called from a coroutine. The repository keeps no state of its own beyond the service
 * reference.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.AccuroFitMemberListInfo
import com.solvilin.client.data.response.AccuroFitSessionHistoryInfo
import com.solvilin.client.data.response.AddMemberInfo
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.data.response.InfinityEvoltMHRDataInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.MetricInfoDBId
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.perftracking.data.MetricData
import com.solvilin.client.perftracking.data.MetricsData
import retrofit2.Call
import retrofit2.Response

class GenericRepository(val apiService: RestApiService) {
    /**
     * This only builds the Call; no request goes out until the caller executes or enqueues it, and
     * any failure surfaces there.
     */
    fun getEvoltRecords(userEmail: String):Call<EvoltScanInfo>{
        return apiService.getEvoltRecords(userEmail)
    }

    fun getInfinityEvoltData(clientID: String):Call<InfinityEvoltMHRDataInfo>{
        return apiService.getInfinityEvoltData(clientID)
    }

    /**
     * pageNumber is forwarded as given; nothing here checks its range, so the caller chooses the
     * page.
     */
    fun getAccuroFitSessionHistory(
        clientId: String,
        pageNumber: Int,
        memberId: String,

        ):Call<NetworkResponse<AccuroFitSessionHistoryInfo>>
    {
        return apiService.getAccuroFitSessionHistory(
            clientId,
            pageNumber,
            memberId,
        )
    }

    /**
     * This returns the same AddMemberInfo payload type as upDateMemberProfile.
     */
    fun addNewMember(
        clientId: String,
        addNewMemberRequest: AddNewMemberRequest
    ):Call<NetworkResponse<AddMemberInfo>>{
        return apiService.addNewMember(
            clientId,
            addNewMemberRequest,
        )

    }

    fun upDateMemberProfile(
        clientId: String,
        memberId: String,
        updateMemberProfileRequest: UpdateMemberProfileRequest
    ):Call<NetworkResponse<AddMemberInfo>>{
        return apiService.upDateMemberProfile(
            clientId,
            memberId,
            updateMemberProfileRequest
        )

    }

    fun getAccuroFitClientMember(
        clientId: String
    ):Call<NetworkResponse<AccuroFitMemberListInfo>>
    {
        return apiService.getAccuroFitClientMember(
            clientId
        )
    }

    /**
     * The service method called is postAccuroFitMemberDeviceId, and it receives memberId between
     * clientId and the request.
     */
    fun postAccuroFitDeviceId(
        clientId: String,
        memberId: String,
        request: AccruoFitDeviceIdRequest
    ):Call<NetworkResponse<MessageInfo>> {
        return apiService.postAccuroFitMemberDeviceId(
            clientId,
            memberId,
            request
        )
    }

    suspend fun getUserMetricsHistory(
        metricId: String,
        clientId: String,
        metricVariable: String?,
        skip : Int,
        conversionType : Int,
        pbType : Int
    ):Response<NetworkResponse<MetricsData>>{
        // A null, empty or whitespace-only metricVariable is sent as null, so "" and "  " behave
        // the same as omitting it, while "weight" passes through unchanged.
        return apiService.getUserMetricsHistory(
            metricId,
            clientId,
            if(!metricVariable.isNullOrBlank()) metricVariable else null,
            skip,
            conversionType,
            pbType,
        )
    }

    /**
     * The request is typed Any, so the compiler accepts any object here and checks nothing about
     * its shape.
     */
    suspend fun submitMetricData(
        submitMetricDataRequest: Any
    ):Response<NetworkResponse<MessageInfo>> {
        return apiService.submitMetricData(submitMetricDataRequest)
    }

    suspend fun editMetricData(
        editMetricDataRequest: EditMetricDataRequest
    ):Response<NetworkResponse<MessageInfo>> {
        return apiService.editMetricData(editMetricDataRequest)
    }

    suspend fun updateClientInfo(
        metricClientInfo: MetricClientInfo,
    ):Response<NetworkResponse<MetricInfoDBId>> {
        return apiService.updateClientInfo(metricClientInfo)
    }

    suspend fun deleteMetricData(
        clientId: String,
        metricTrackingId: String
    ):Response<NetworkResponse<MessageInfo>> {
        return apiService.deleteMetricData(clientId, metricTrackingId)
    }

    /**
     * page and limit are forwarded as given, and the result is wrapped in NetworkResponseArray
     * rather than NetworkResponse.
     */
    suspend fun getlastUpdatedMetrics(
        clientId: String,
        page:Int,
        limit: Int
    ):Response<NetworkResponseArray<MetricData>> {
        return apiService.getlastUpdatedMetrics(clientId,page, limit)
    }
}
