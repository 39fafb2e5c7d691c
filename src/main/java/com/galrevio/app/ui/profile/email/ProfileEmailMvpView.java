/*
 * Callbacks the email presenter drives: text watching, error coloring, stored API errors, the
 * error dialog and navigation.
 */
package com.galrevio.app.ui.profile.email;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

public interface ProfileEmailMvpView extends MvpView {

    void setEmailFormatWatcher();

    void setEmailError();

    void clearEmailError();

    void setNavigation(String email);

    void setApiError(ApiError error);

    void showApiErrorDialog();
}
