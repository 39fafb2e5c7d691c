/*
 * Default progress-dialog methods for anything holding a nullable ProgressView; each call does
 * nothing and returns null when none is set.
 */
package com.galrevio.app.ui.base

interface ProgressMvpViewKt {

    val progressViewImpl : ProgressView?

    fun showProgressView() = progressViewImpl?.showProgressDialog()

    fun showProgressSuccess() = progressViewImpl?.showSuccessAnimation()

    fun showProgressFailed() = progressViewImpl?.showFailedAnimation()
    
    fun dismissAnimation() = progressViewImpl?.dismissAnimation()

}
