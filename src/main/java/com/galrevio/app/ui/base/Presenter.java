package com.galrevio.app.ui.base;

/**
 * Every presenter in the app must either implement this interface or extend BasePresenter
 * indicating the MvpView type that wants to be attached with.
 */
public interface Presenter<V extends MvpView> {

  /**
   * The presenter may use the view only between attachView and detachView.
   */
  void attachView(V mvpView);

  void detachView();
}
