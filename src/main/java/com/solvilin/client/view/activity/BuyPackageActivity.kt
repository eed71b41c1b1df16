/*
 * Hosts BuyPackageFragment as the whole content with no tab title and hands it the "sessionTypeID"
 * extra through its arguments.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.view.fragment.BuyPackageFragment

/**
 * The package store on its own (BuyPackageFragment, which has its own toolbar and back button);
 * the booking screens pass the session type whose packages are shown.
 */
class BuyPackageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            val fragment = BuyPackageFragment.newInstance(null)
            fragment.requireArguments().putString("sessionTypeID", intent.getStringExtra("sessionTypeID") ?: "")
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
