/*
 * Declares what the launch screen must offer its presenter: splash animations, showing errors,
 * opening device settings and navigating onward.
 */
package com.galrevio.app.ui.launch

import com.galrevio.app.ui.base.MvpView

interface LaunchMvpViewKt : MvpView {

    fun showUserNotLoggedIn()

    fun startMainAnimation()

    fun exitRevealAnimation()

    fun showNoInternetConnectionError()

    fun showError()

    fun hideError()

    fun showDeviceSettings()

    fun startMainActivity()
}
