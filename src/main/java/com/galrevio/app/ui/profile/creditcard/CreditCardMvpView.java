/*
 * Contract that CreditCardPresenter drives: report the outcome of the card check and build or
 * reload the payment-form WebView.
 */
package com.galrevio.app.ui.profile.creditcard;

import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.MvpView;

public interface CreditCardMvpView extends MvpView {

	void showCreditCardFailed(ApiError apiError);

	void showCreditCardSuccess();

	void setWebView();

	void loadWebView();
}
