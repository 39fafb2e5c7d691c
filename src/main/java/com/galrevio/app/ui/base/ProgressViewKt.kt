/*
 * Attaches a progress-end listener to a ProgressView only when it is a MooveProgressViewImpl; for
 * any other implementation the call does nothing.
 */
@file:JvmName("ProgressViewKt")

package com.galrevio.app.ui.base

import com.galrevio.app.ui.common.MooveProgressViewImpl
import com.galrevio.app.ui.common.custom_dialogs.MooveProgressDialog

fun ProgressView.setProgressListener(listener : MooveProgressDialog.OnProgressEndListener) {
    if(this is MooveProgressViewImpl) {
        mooveProgressDialog.setOnProgressEndListener(listener)
    }
}
