package com.galrevio.app.util

import com.galrevio.app.GalreVioApplication
import com.galrevio.app.data.local.PreferencesHelper
import com.galrevio.app.ui.base.BaseActivity

/**
 * Requires the application to be GalreVioApplication; any other type throws ClassCastException.
 */
fun BaseActivity.sharedPrefHelper(): PreferencesHelper {
    return (this.application as GalreVioApplication).component.preferencesHelper()
}
