/*
 * Shows a full-screen splash with no title bar, starts loading an ad, and after eight seconds
 * hands control to SplashNavigationRunnable on the main thread. Its rateDialogShown flag is shared
 * with MainActivity, which reads and clears it in the back-button rating flow.
 */
package com.melvetra.documentscannerpro.views

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import androidx.appcompat.app.AppCompatActivity

import com.melvetra.documentcardscanner.R

import app.binding.ProgressBinding

import app.handlers.SplashNavigationRunnable

import ads.AdManager

class SplashActivity : AppCompatActivity() {
    /**
     * Holds this activity once onCreate starts.
     */
    @JvmField var context: Context? = null
    lateinit var adHelper: AdManager

    companion object {
        @JvmField var rateDialogShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        context = this
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        try {
            super.onCreate(savedInstanceState)
            val splashBinding: ProgressBinding =
                DataBindingUtil.setContentView<ProgressBinding>(this, R.layout.activity_splash)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        adHelper = AdManager(this)
        adHelper.loadAd()
        val looper = Looper.myLooper()
        // The runnable is posted on this thread's looper and runs after 8000 ms.
        Handler(looper!!).postDelayed(
            SplashNavigationRunnable(this),
            8000L
        )
    }
}
