package com.galrevio.app.ui.edit_card;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

/**
 * View side of the edit card screen, driven by EditCardPresenter.
 */
public interface EditCardMvpView extends MvpView {

    void setApiError(ApiError apiError);

    /**
     * 1 when a delete failed, 2 when a rename failed.
     */
    void setDeleteFlag(int deleteFlag);
}
