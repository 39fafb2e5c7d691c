/*
 * Declares what the edit-profile screen offers its presenter: opening child fragments, refreshing
 * the shown values, restoring the toolbar and keyboard, and storing or showing an ApiError.
 */
package com.galrevio.app.ui.edit_profile;

import androidx.fragment.app.Fragment;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

public interface EditProfileMvpView extends MvpView {

    void openFragment(Fragment fragment);

    void setParams();

    void setParamLayout();

    void setViewsOnPhone();

    void setToolbar(String string);

    void hideKeyboard();

    void showKeyboard();

    void setApiError(ApiError apiError);

    void showErrorDialog(ApiError apiError);
}
