/*
 * Row of the payment-card list: bindItem fills the title, masked number, default checkbox and card
 * image from a PaymentType, and onClick routes taps back to the adapter's listener by layout
 * position. Two static fields shared by every row shape the display: sPaymentLabels, filled by
 * setPaymentLabels, maps payment-type names to display labels, and sCardsCount decides whether the
 * default checkbox shows. Both must be set before rows bind; otherwise names show unmapped and the
 * checkbox stays hidden.
 */
package com.galrevio.app.ui.payment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrevio.app.GlideApp;
import com.galrevio.app.R;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.ui.base.BaseViewHolder;
import com.galrevio.app.ui.custom.FontTextView;
import com.galrevio.app.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class PaymentVH extends BaseViewHolder implements View.OnClickListener {

	@BindView(R.id.view_divider) View mViewDivider;
	@BindView(R.id.image_card) ImageView imgCard;
	@BindView(R.id.text_card_number) FontTextView tvCardNumber;
	@BindView(R.id.text_card_title) FontTextView tvCardTitle;
	@BindView(R.id.image_card_check) CheckBox cbCardChecked;

	/*
	To display specific name by payment type
	 */
	private static Map<String, String> sPaymentLabels = null;

	private PaymentAdapterClickListener mListener;

	/**
	 * Set from outside this class; the checkbox is shown only when the count is greater than 2,
	 * and the default of 0 hides it.
	 */
	static int sCardsCount;

	PaymentVH(@NonNull View itemView, PaymentAdapterClickListener paymentAdapterClickListener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		mListener = paymentAdapterClickListener;

		itemView.setOnClickListener(this);
		cbCardChecked.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// A checkbox tap chooses the default card, while a tap on the row itself opens
			// editing.
			if (v.getId() == cbCardChecked.getId()) {
				mListener.onItemClick(getLayoutPosition());
			}

			if (v.getId() == itemView.getId()) {
				mListener.onEditCardItemClick(getLayoutPosition());
			}
		}
	}


	@Override
	public <T> void bindItem(@NonNull T data) {
		PaymentType paymentType = (PaymentType) data;

		// Names with no label mapping, and every name before setPaymentLabels runs, are shown as
		// they are.
		if (sPaymentLabels != null && sPaymentLabels.containsKey(paymentType.getName())) {
			tvCardTitle.setText(sPaymentLabels.get(paymentType.getName()));
		} else {
			tvCardTitle.setText(paymentType.getName());
		}

		// The tag keeps the raw name even when a label is displayed.
		tvCardTitle.setTag(paymentType.getName());

		// Shows the characters from index 12 on, e.g. the last four of a 16-digit number; a number
		// shorter than 12 characters throws.
		tvCardNumber.setText(String.format(itemView.getContext().getString(
				R.string.credit_card_mask),
				paymentType.getCardNo().substring(12)));

		if (paymentType.getDefault()) {
			cbCardChecked.setChecked(true);
		} else {
			cbCardChecked.setChecked(false);
		}

		// An empty profile marks the add-card row built by PaymentPresenter.loadCards, drawn as a
		// plus icon with no number or checkbox.
		if (paymentType.getProfile().isEmpty()) {
			imgCard.setImageResource(R.drawable.ic_add_blue_24dp);
			cbCardChecked.setVisibility(View.GONE);
			tvCardNumber.setVisibility(View.GONE);
			mViewDivider.setVisibility(View.INVISIBLE);

		} else {
			// The icon is looked up by resource name from the lowercased type, e.g. type X gives
			// drawable ic_x.
			GlideApp.with(itemView.getContext())
					.load(ViewUtil.getResourceId(itemView.getContext(),
							"drawable",
							"ic_" + paymentType.getType().toLowerCase()))
					.into(imgCard);
			if (sCardsCount > 2) {
				cbCardChecked.setVisibility(View.VISIBLE);
			} else {
				cbCardChecked.setVisibility(View.GONE);
			}
			tvCardNumber.setVisibility(View.VISIBLE);
			mViewDivider.setVisibility(View.VISIBLE);
		}
	}


	static void setPaymentLabels(Context context) {
		// Replaces any previous map; keys and labels come from string resources, so they follow
		// the given context's locale.
		sPaymentLabels = new HashMap<String, String>() {{
			put(context.getString(R.string.payment_type_private),
					context.getString(R.string.label_private));
			put(context.getString(R.string.payment_type_business),
					context.getString(R.string.label_business));
			put(context.getString(R.string.payment_type_joint),
					context.getString(R.string.label_joint));
			put(context.getString(R.string.payment_type_other),
					context.getString(R.string.label_other));
		}};
	}
}
