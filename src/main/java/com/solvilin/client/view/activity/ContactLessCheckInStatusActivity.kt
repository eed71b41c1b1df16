/*
 * Shows a check-in result whose text and background come only from the launch extras; nothing is
 * loaded.
 */
package com.solvilin.client.view.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R

/**
 * The result of a contactless check-in: "checkInStatus" says whether the member is checked in,
 * shown on the "checkInStatusColor" background. OK closes the screen.
 */
class ContactLessCheckInStatusActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_less_check_in_status)
        // A missing extra counts as a failed check-in, and a missing color leaves a gray
        // background.
        val checkedIn = intent.getBooleanExtra("checkInStatus", false)
        findViewById<android.view.View>(R.id.mainLayout)
            .setBackgroundColor(intent.getIntExtra("checkInStatusColor", Color.GRAY))
        findViewById<TextView>(R.id.message).text =
            getString(if (checkedIn) R.string.labelCheckInSuccess else R.string.labelCheckInFailed)
        findViewById<Button>(R.id.btnContinue).setOnClickListener {
            finish()
            // Called right after finish, so the screen closes with the back animations instead of
            // the default ones.
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }
}
