/*
 * Signs the member in. login checks the two fields and LoginViewModel posts them. The result
 * arrives through observers that either move on to NavigateActivity or show a snackbar. The class
 * is open, so other activities can extend it.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.databinding.ActivityLandingScreenBinding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.LoginViewModel

/**
 * The sign-in screen that every log-out opens: email and password through LoginViewModel, then
 * NavigateActivity, which loads the settings and site and goes on to the dashboard.
 */
open class LandingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLandingScreenBinding
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLandingScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loginViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(LoginViewModel::class.java)
        // renderLogin and onMessageErrorObserver are property initializers, so they exist before
        // onCreate runs even though they are declared later.
        loginViewModel.loginLiveData.observe(this, renderLogin)
        loginViewModel.isViewLoading.observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        loginViewModel.onMessageError.observe(this, onMessageErrorObserver)
        binding.btnLogin.setOnClickListener { login() }
    }

    private fun login() {
        // The email is trimmed, but the password is sent exactly as typed, spaces included.
        val email = binding.emailEditText.text.toString().trim()
        val password = binding.passwordEditText.text.toString()
        // Only emptiness is checked here, and the email comes first. For example, an empty email
        // with a password gives invalidEmailId, and any pair of non-empty fields goes to
        // postLogin.
        when {
            email.isEmpty() -> MethodHelper.snackBarShortMessage(binding.root, getString(R.string.invalidEmailId))
            password.isEmpty() -> MethodHelper.snackBarShortMessage(binding.root, getString(R.string.enterPassword))
            else -> loginViewModel.postLogin(email, password)
        }
    }

    private val renderLogin = Observer<UserInfo> {
        startActivity(Intent(this, NavigateActivity::class.java))
        // Finishing takes sign-in off the back stack, so back from the next screen does not return
        // here.
        finish()
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> { error ->
        val message = if (NetworkResponseErrorType.entries[error.errorType] == NetworkResponseErrorType.NoConnection)
            getString(R.string.noInternetLongText) else error.errorDescription
        MethodHelper.snackBarShortMessage(binding.root, message)
    }
}
