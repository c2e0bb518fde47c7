/*
 * Hosts one AbsPreLoadingView as its entire content: onCreate obtains it by the launching intent,
 * reusing a preloaded view when one matches, then forwards every lifecycle callback and activity
 * result to it.
 */
package com.ixdevia.preloading.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kotlin.reflect.KClass

abstract class AbsPreLoadingActivity : Activity() {

    private lateinit var preLoadingView: AbsPreLoadingView

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        preLoadingView.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Must run before other callbacks touch the lateinit field, which would throw if still
        // unset.
        preLoadingView = getPreLoadingViewClass().getOrCreate(intent, this)
        setContentView(preLoadingView)
        // Does nothing for a preloaded view, so its layout and onViewCreate are not repeated.
        preLoadingView.inflateView(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        preLoadingView.destroy()
    }

    override fun onPause() {
        super.onPause()
        preLoadingView.pause()
    }

    override fun onResume() {
        super.onResume()
        preLoadingView.resume()
    }

    override fun onStart() {
        super.onStart()
        preLoadingView.start()
    }

    override fun onStop() {
        super.onStop()
        preLoadingView.stop()
    }

    abstract fun getPreLoadingViewClass(): KClass<out AbsPreLoadingView>

}
