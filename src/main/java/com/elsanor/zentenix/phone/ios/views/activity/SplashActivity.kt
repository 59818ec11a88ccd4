package com.elsanor.zentenix.phone.ios.views.activity

import android.content.Intent
import android.widget.FrameLayout
import ads.extensions.AppInitializer
import app.splash.BaseSplashActivity
import com.elsanor.zentenix.phone.ios.R

/**
 * The launcher: shows the splash, lets BaseSplashActivity fetch config, gather consent, check
 * billing and show the splash ad, then opens the first-run flow or, once that flow is done,
 * MainActivity.
 */
class SplashActivity : BaseSplashActivity() {
    override val splashAdContainer: FrameLayout?
        get() = findViewById(R.id.splash_ad_container)

    /** Splash ads are on; the ads switch (billing) turns them off for a pro user. */
    override fun isAdsEnabled(): Boolean = true

    override fun initSplashUi() {
        setContentView(R.layout.activity_splash)
    }

    /** Interstitial unless remote "splash_ads_type" says otherwise. */
    override val defaultAdsType: Int = 2

    /** True until the first-run flow has been completed once (it starts the launch counter). */
    override fun isStartMode(): Boolean = AppInitializer.getCount(this) == 0

    override fun finishToSettings() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun finishToStart() {
        startActivity(Intent(this, LanguageStartActivity::class.java).putExtra("isStartLanguage", true))
        finish()
    }
}
