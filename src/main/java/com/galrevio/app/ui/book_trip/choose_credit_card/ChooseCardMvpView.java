/*
 * Callback through which the presenter hands the loaded cards to the dialog, which passes them on
 * to its adapter.
 */
package com.galrevio.app.ui.book_trip.choose_credit_card;

import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.ui.base.MvpView;

import java.util.List;

public interface ChooseCardMvpView extends MvpView {

    void showCards(List<PaymentType> cards);
}
