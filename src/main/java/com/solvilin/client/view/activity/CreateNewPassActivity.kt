/*
 * Sets a new password by relabelling the sign-in layout, with the email field as the new password
 * and the password field as its confirmation. The button only checks the fields locally and then
 * calls createNewPassword. Success arrives through createNewPassLiveData, and the loading and
 * error LiveData drive the progress bar and snackbars.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityLandingScreenBinding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.CreateNewPassViewModel

/**
 * The forced password reset after sign-in: a new password typed twice, sent through
 * CreateNewPassViewModel, then NavigateActivity. It reuses the sign-in layout's two fields.
 */
class CreateNewPassActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLandingScreenBinding
    private lateinit var viewModel: CreateNewPassViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLandingScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.welcomeTitle.setText(R.string.createNewPasswordTitle)
        binding.emailEditText.setHint(R.string.placeHolderCreateNewPassword)
        // Replacing the input type makes the reused email field mask its text like a password
        // field.
        binding.emailEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordEditText.setHint(R.string.placeHolderConfirmNewPassword)
        binding.btnLogin.setText(R.string.btnSave)
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(CreateNewPassViewModel::class.java)
        viewModel.isViewLoading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.onMessageError.observe(this) { MethodHelper.snackBarShortMessage(binding.root, it.errorDescription) }
        viewModel.createNewPassLiveData.observe(this) {
            startActivity(Intent(this, NavigateActivity::class.java))
            // Finishing keeps back from returning to the reset screen.
            finish()
        }
        binding.btnLogin.setOnClickListener {
            val password = binding.emailEditText.text.toString()
            // The checks run in order, so an empty first field is reported before any mismatch.
            // For example, "abc" with "abd" gives passNotMatch, and "abc" with an empty
            // confirmation is also a mismatch.
            when {
                password.isEmpty() -> MethodHelper.snackBarShortMessage(binding.root, getString(R.string.enterPassword))
                password != binding.passwordEditText.text.toString() -> MethodHelper.snackBarShortMessage(binding.root, getString(R.string.passNotMatch))
                else -> viewModel.createNewPassword(password)
            }
        }
    }
}
