/*
 * View callbacks for the name screen: text watching, error coloring and navigation with an
 * accepted name.
 */
package com.galrevio.app.ui.profile.name;

import com.galrevio.app.ui.base.MvpView;

public interface ProfileNameMvpView extends MvpView {

    void setNameFormatWatcher();

    void setNameError();

    void clearNameError();

    void setNavigation(String name);
}
