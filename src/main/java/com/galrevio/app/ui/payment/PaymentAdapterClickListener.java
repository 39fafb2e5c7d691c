/*
 * Callbacks from a payment-card row: selecting it and opening its edit action, each given the
 * row's position.
 */
package com.galrevio.app.ui.payment;

public interface PaymentAdapterClickListener {

    void onItemClick(int position);

    void onEditCardItemClick(int position);
}
