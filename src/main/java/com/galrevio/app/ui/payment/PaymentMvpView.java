/*
 * View contract the payment presenter calls to update the card screen, open card editing and hand
 * over loaded cards.
 */
package com.galrevio.app.ui.payment;

import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.ui.base.MvpView;

import java.util.List;

public interface PaymentMvpView extends MvpView{

    /**
     * The throws clause lets implementations throw CloneNotSupportedException; PaymentFragment's
     * version declares none.
     */
    void setParams() throws CloneNotSupportedException;

    void goEditCard(PaymentType card, boolean isDeleteBtnNeeded);

    void setPaymentCards(List<PaymentType> cards);
}
