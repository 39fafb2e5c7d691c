/*
 * Lets any view show progress, success, failure and dismissal through one progress view object.
 * Each default method does nothing when getProgressViewImpl returns null, and otherwise calls
 * getProgressViewImpl twice.
 */
package com.galrevio.app.ui.base;

public interface ProgressMvpView {

    default void showProgressDialog() {
        if (getProgressViewImpl() != null)
            getProgressViewImpl().showProgressDialog();
    }

    default void showSuccessAnimation() {
        if (getProgressViewImpl() != null)
            getProgressViewImpl().showSuccessAnimation();
    }

    default void showFailedAnimation() {
        if (getProgressViewImpl() != null)
            getProgressViewImpl().showFailedAnimation();
    }

    default void dismissAnimation() {
        if (getProgressViewImpl() != null)
            getProgressViewImpl().dismissAnimation();
    }

    ProgressView getProgressViewImpl ();

}
