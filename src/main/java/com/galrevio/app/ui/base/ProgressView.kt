/*
 * Contract for a progress dialog that ends with a success or failure animation.
 */
package com.galrevio.app.ui.base

interface ProgressView {

    fun showProgressDialog()

    fun showSuccessAnimation()

    fun showFailedAnimation()
    
    fun dismissAnimation()
}
