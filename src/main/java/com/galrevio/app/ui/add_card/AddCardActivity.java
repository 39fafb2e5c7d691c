/*
 * Hosts the add-card flow: it opens with a CreditCardFragment created with an empty argument, then
 * adds a CardTypeFragment when it receives a credit-card ProfileEvent, passing on that event's
 * value as the fragment's uuid. Back navigation, from both the toolbar icon and the system back
 * key, finishes the activity with a slide-out transition.
 */
package com.galrevio.app.ui.add_card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrevio.app.R;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.ui.base.ToolbarActivity;
import com.galrevio.app.ui.profile.creditcard.CreditCardFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCardActivity extends ToolbarActivity {

    /**
     * Puts the given string into the intent under the "addCard" key; onCreateActivity does not
     * read it.
     */
    public static Intent getStartIntent(Context context, String addCard) {
        Intent intent = new Intent(context, AddCardActivity.class);
        intent.putExtra("addCard", addCard);
        return intent;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        addFragmentToActivity(CreditCardFragment.newInstance(""), CreditCardFragment.class.getSimpleName());

        setToolbarLabel(getString(R.string.label_add_card));
        setToolbarNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setToolbarNavigationIconClickListener(v -> onBackPressed());
    }

    @Override
    protected String getScreenName() {
        return "";
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is applied after finish so the closing screen slides right while the
        // previous one slides in from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEvent(ProfileEvent event) {
        switch (event.getEventType()) {

            case EVENT_CREDIT_CARD:
                // Runs on the main thread, as the fragment transaction requires; other event types
                // fall through and change nothing.
                addFragmentToActivity(CardTypeFragment.newInstance(event.getValue()), CardTypeFragment.class.getSimpleName());
                break;
        }
    }
}
