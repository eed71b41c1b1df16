/*
 * Loads one HTML text into a WebView and picks its source from the intent. With an "agreementID"
 * extra it fetches a package agreement in a coroutine and takes the toolbar title from the "name"
 * extra. Otherwise it enqueues a Retrofit callback for the policy text and takes the title from
 * the response. Both paths read clientID from default preferences and hide the progress bar when
 * they finish. On failure both show a message in a snackbar.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.solvilin.client.R
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.PolicyDetailsTextInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One policy's text (extras policyID and siteID), as PrivateReviewBookingActivity and Policies and
 * Agreements open it; with agreementID (and name), a signed package agreement's text.
 */
class PolicyDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_termsdetails_screen)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val webView = findViewById<WebView>(R.id.webView)

        // The progress bar is shown before either request, and each completion branch below hides
        // it again.
        progressBar.visibility = View.VISIBLE
        val repository = RepositoryProvider.provideGetRepository(application)
        val clientID = PreferenceHelper.defaultPrefs(this).getString("clientID", null)
        intent.getStringExtra("agreementID")?.let { agreementID ->
            findViewById<TextView>(R.id.toolbarTitle).text = intent.getStringExtra("name")
            // lifecycleScope ties the request to this activity, so the coroutine is cancelled when
            // the activity is destroyed.
            lifecycleScope.launch {
                // runCatching turns any thrown network or parsing error into a null body. That
                // null then takes the snackbar branch below with a null message.
                val body = runCatching { repository.fetchClientPackageAgreement(intent.getStringExtra("siteID"), agreementID, clientID).body() }.getOrNull()
                progressBar.visibility = View.GONE
                // `success == true` treats a null body and a null flag alike as failure. The text
                // is loaded with no base URL.
                if (body?.success == true) webView.loadDataWithBaseURL(null, body.data.agreementText, "text/html", "UTF-8", null)
                else MethodHelper.snackBarMessage(webView, body?.message)
            }
            // Leaving onCreate here keeps the policy-text request below from also being sent for
            // an agreement.
            return
        }
        // A missing siteID or policyID is sent as an empty string, while clientID may be null if
        // it was never stored.
        repository.getClientPolicyDetailsText(
            intent.getStringExtra("siteID") ?: "", intent.getStringExtra("policyID") ?: "", clientID
        ).enqueue(object : Callback<NetworkResponse<PolicyDetailsTextInfo>> {
            override fun onResponse(
                call: Call<NetworkResponse<PolicyDetailsTextInfo>>,
                response: Response<NetworkResponse<PolicyDetailsTextInfo>>
            ) {
                progressBar.visibility = View.GONE
                val body = response.body()
                if (body?.success == true) {
                    findViewById<TextView>(R.id.toolbarTitle).text = body.data.policyName
                    // A null policyText renders as an empty page instead of failing.
                    webView.loadDataWithBaseURL(null, body.data.policyText ?: "", "text/html", "UTF-8", null)
                } else {
                    // The server's own message comes first; without a body, the HTTP status
                    // message is shown instead.
                    MethodHelper.snackBarMessage(webView, body?.message ?: response.message())
                }
            }

            override fun onFailure(call: Call<NetworkResponse<PolicyDetailsTextInfo>>, t: Throwable) {
                progressBar.visibility = View.GONE
                MethodHelper.snackBarMessage(webView, t.message)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen, and the result of super is still returned for
        // every item.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
