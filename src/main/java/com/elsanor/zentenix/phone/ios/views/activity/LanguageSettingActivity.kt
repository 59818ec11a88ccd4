/*
 * Language-settings screen built on BaseAdActivity, which supplies the binding and layout. This
 * subclass provides the ad unit id and the close and main-screen navigation, and it centers the
 * title and wires the back button.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import adbase.BaseAdActivity
import common.Analytics
import common.ViewUtils

class LanguageSettingActivity : BaseAdActivity() {
    override fun getAdUnitId(): String {
        return "ca-app-pub-0000000000000000/0000000000"
    }

    override fun closeScreen() {
        finish()
    }

    override fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // These flags clear the existing task, so MainActivity starts as the only activity and
            // back does not return here.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.setup(this)

        binding.tvTitle.gravity = Gravity.CENTER_HORIZONTAL

        ViewUtils.applyBackButton(binding.backScreen)

        // Back closes only this screen, unlike openMainScreen, which restarts the task.
        binding.backScreen.setOnClickListener {
            finish()
        }


    }


}
