/*
 * Backs ProgressView with one injected MooveProgressDialog. Show and dismiss go straight to the
 * dialog, while success and failure switch it to its tick or sad animation state.
 */
package com.galrevio.app.ui.common

import com.galrevio.app.injection.PerActivity
import com.galrevio.app.ui.base.ProgressView
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog
import com.galrevio.mooveprogressview.AnimationState

import javax.inject.Inject

/**
 * Scoped with PerActivity, so within one component of that scope the same instance, and therefore
 * the same dialog, is shared.
 */
@PerActivity
class MooveProgressViewImpl @Inject constructor(val mooveProgressDialog : MooveProgressDialog) : ProgressView {
    override fun showProgressDialog() {
        mooveProgressDialog.show()
    }
    
    override fun showSuccessAnimation() {
        mooveProgressDialog.changeAnimation(AnimationState.STATE_TICK)
    }

    override fun showFailedAnimation() {
        mooveProgressDialog.changeAnimation(AnimationState.STATE_SAD)
    }

    override fun dismissAnimation() {
        mooveProgressDialog.dismiss()
    }
}
