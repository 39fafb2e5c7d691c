/*
 * Base class for fragments that builds a per-fragment Dagger component when the fragment is
 * created. It forwards resume and pause to the Adform tracking SDK. On each resume it logs a
 * screen event under the name the subclass returns from getScreenName.
 */
package com.galrevio.app.ui.base

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.adform.adformtrackingsdk.AdformTrackingSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.galrevio.app.GalreVioApplication
import com.galrevio.app.analytics.Analytics
import com.galrevio.app.analytics.trackScreen
import com.galrevio.app.injection.component.DaggerFragmentComponent
import com.galrevio.app.injection.component.FragmentComponent
import com.galrevio.app.injection.module.FragmentModule

abstract class BaseFragmentKt : Fragment(), MvpView {

    private lateinit var fragmentComponent : FragmentComponent

    /**
     * The !! throws NullPointerException if this is read while the fragment has no context, so
     * read it only between attach and detach.
     */
    val nonNullContext : Context get() = context!!

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component is built only here, so fragmentComponent() and getProgressViewImpl work
        // only after onCreate has run; reading earlier fails the lateinit check.
        fragmentComponent = DaggerFragmentComponent.builder()
            .applicationComponent(GalreVioApplication.get(nonNullContext).component)
            .fragmentModule(FragmentModule(this))
            .build()
    }

    open override fun onResume() {
        super.onResume()
        AdformTrackingSdk.onResume(nonNullContext)
        FirebaseAnalytics.getInstance(nonNullContext)
        Analytics.trackEvent(trackScreen(getScreenName()))
    }

    override fun onPause() {
        super.onPause()
        AdformTrackingSdk.onPause()
    }

    fun fragmentComponent() : FragmentComponent {
        return fragmentComponent
    }

    override fun getProgressViewImpl() : ProgressView? =
        fragmentComponent?.let { it.mooveProgressViewImpl() }

    abstract fun getScreenName() : String
}
