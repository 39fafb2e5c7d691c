/*
 * Lists what the intro screen exposes: listener setup, showing, hiding and loading the pager, and
 * opening sign-in.
 */
package com.galrevio.app.ui.intro;

import com.galrevio.app.ui.base.MvpView;

public interface IntroMvpView extends MvpView{
    void setListeners();
    boolean toggleIntroPager(boolean requiredState);
    void setupAndLoadIntroPager();
    void openSignInDialog();
}
