/*
 * Forwards booking cancellation, invite decline, buddy unlinking, payment-method deletion and
 * shared-user removal to the injected RestApiService, passing each argument through unchanged. The
 * two non-suspending methods return an unexecuted Retrofit Call that the caller must execute or
 * enqueue. The suspend methods return the finished Response and must be called from a coroutine.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.UnLinkedBuddyAccountInfo
import retrofit2.Call
import retrofit2.Response

class DeleteRepository(val apiService: RestApiService) {
    /**
     * Nothing is sent here; the request runs only once the caller executes or enqueues the
     * returned Call.
     */
    fun cancelBooking(
        clientID: String,
        bookingID: String
    ): Call<NetworkResponse<MessageInfo>> {
        return apiService.cancelBooking(clientID, bookingID)
    }

    fun declineInvite(
        clientID: String,
        sessionID: String,
        sessionDate: String
    ): Call<NetworkResponse<MessageInfo>> {
        return apiService.declineInvite(clientID, sessionID, sessionDate)
    }

    suspend fun unlinkBuddyAccount(
        siteID: String,
        clientID: String,
        buddyID: String
    ): Response<NetworkResponse<UnLinkedBuddyAccountInfo>> {
        return apiService.unlinkBuddyAccount(siteID, clientID, buddyID)
    }

    suspend fun deletePaymentMethod(
        dbPaymentMethodID: String
    ): Response<NetworkResponse<MessageInfo>> {
        return apiService.deletePaymentMethod(dbPaymentMethodID)
    }

    /**
     * Arguments go to the service in the same order they are declared.
     */
    suspend fun removeSharedCreditsUser(
        siteID:String,
        clientID:String,
        packageSubscriptionID:String,
        sharedUserID:String
    ): Response<NetworkResponse<MessageInfo>> {
        return apiService.removeSharedCreditsUser(
            siteID,
            clientID,
            packageSubscriptionID,
            sharedUserID
        )
    }
}
