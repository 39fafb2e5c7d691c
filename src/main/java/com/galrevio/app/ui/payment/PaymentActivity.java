/*
 * Screen that hosts the payment-card list. getStartIntent builds the launch intent, and
 * onCreateActivity puts a new PaymentFragment into the base toolbar activity.
 */
package com.galrevio.app.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrevio.app.ui.base.ToolbarActivity;

public class PaymentActivity extends ToolbarActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PaymentActivity.class);
    }

    @Override
    protected String getScreenName() {
        // An empty screen name is returned here; the hosted fragment supplies its own.
        return "";
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.addFragmentToActivity(PaymentFragment.newInstance(),
                PaymentFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
