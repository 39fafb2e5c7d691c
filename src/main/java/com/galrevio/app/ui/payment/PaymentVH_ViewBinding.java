/*
 * Binds PaymentVH's view fields to their layout views by id when created and clears them on
 * unbind. Each lookup is required, so a view that is missing from the layout or has the wrong type
 * fails at bind time.
 */
package com.galrevio.app.ui.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;

public class PaymentVH_ViewBinding implements Unbinder {
	private PaymentVH target;

	@UiThread
	public PaymentVH_ViewBinding(PaymentVH target, View source) {
		this.target = target;

		target.imgCard = Utils.findRequiredViewAsType(source, R.id.image_card, "field 'imgCard'", ImageView.class);
		target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.text_card_title, "field 'tvCardTitle'", FontTextView.class);
		target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.text_card_number, "field 'tvCardNumber'", FontTextView.class);
		target.cbCardChecked = Utils.findRequiredViewAsType(source, R.id.image_card_check, "field 'cbCardChecked'", CheckBox.class);
		target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
	}

	@Override
	@CallSuper
	public void unbind() {
		PaymentVH target = this.target;
		// A second unbind throws because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgCard = null;
		target.tvCardTitle = null;
		target.tvCardNumber = null;
		target.cbCardChecked = null;
		target.mViewDivider = null;
	}
}
