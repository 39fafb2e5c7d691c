/*
 * Keeps a single view reference. attachView replaces any earlier view and detachView clears it,
 * and presenters guard view calls with isViewAttached or checkViewAttached.
 */
package com.galrevio.app.ui.base;

/**
 * Holds the attached view between attachView and detachView; subclasses reach it through
 * getMvpView().
 */
public class BasePresenter<T extends MvpView> implements Presenter<T> {

    private T mMvpView;

    @Override
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    /**
     * Returns null before attachView and after detachView, so callers check first.
     */
    public T getMvpView() {
        return mMvpView;
    }

    /**
     * Throws the unchecked MvpViewNotAttachedException when no view is attached.
     */
    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("No view attached: call attachView first");
        }
    }
}
