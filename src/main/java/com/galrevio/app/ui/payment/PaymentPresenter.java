/*
 * Loads the user's stored payment cards into the payment list view and sets one of them as the
 * default. loadCards reads the cards from the UserProfile singleton into mCards and hands the view
 * cloned copies plus a trailing add-card row. setDefaultCard looks the tapped position up in
 * mCards, so loadCards must run first. setDefault asks the server through DataManager; on success
 * it moves the default flag in the stored profile and shows the success animation, and on failure
 * or with no network it shows the failed animation.
 */
package com.galrevio.app.ui.payment;

import android.content.Context;

import com.galrevio.app.R;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.moove.MooveCard;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PaymentPresenter extends BasePresenter<PaymentMvpView> {

	/**
	 * Holds the profile's own card objects, not the clones given to the view; valid positions run
	 * from 0 to mCards.size() - 1, while the add-card row sits at mCards.size().
	 */
	List<PaymentType> mCards = new ArrayList<>();
	private Context mContext;
	private DataManager mDataManager;
	private Disposable mDisposable;

	@Inject
	public PaymentPresenter(@FragmentContext Context context, DataManager dataManager) {
		mContext = context;
		mDataManager = dataManager;
	}


	public void loadCards() {
		try {
			mCards = UserProfile.getInstance(mContext).getPaymentTypes();
			// The view receives clones rather than the profile's own objects; a clone failure
			// abandons the whole load and the view gets no list.
			List<PaymentType> paymentTypes = new ArrayList<>(mCards.size());

			for (PaymentType card : mCards) {
				paymentTypes.add((PaymentType) card.clone());
			}

			// placeholder entry for the "add card" row
			PaymentType card = new PaymentType("", 0,
					mContext.getString(R.string.label_betaling_add_card),
					false, "1122334455667788", "");
			// Appended last, so with three stored cards the view gets four items and the add-card
			// row is at position 3; its empty profile string is what PaymentVH uses to draw it as
			// the add row.
			paymentTypes.add(card);

			getMvpView().setPaymentCards(paymentTypes);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Progress is shown before the request; pos must be a stored-card position in mCards as last
	 * loaded.
	 */
	public void setDefaultCard(int pos) {
		getMvpView().showProgressDialog();
		setDefault(mCards.get(pos).getProfile(), mCards.get(pos).getName(), pos);
	}


	public void setDefault(String paymentType, String paymentName, int pos) {
		// Drops any earlier request still running, so only the newest default change reports back.
		RxUtil.dispose(mDisposable);

		if (NetworkUtil.isNetworkConnected(mContext)) {
			mDisposable = mDataManager.setDefaultCard(paymentType, paymentName)
					.subscribe(
					() -> {
						MooveCard card = new MooveCard(paymentName,
								UserProfile.getInstance(mContext).getPhoneNo());

						// Also sends the new default by name and phone number through
						// mooveSetDefaultCard; its outcome is ignored and does not affect which
						// animation is shown.
						mDataManager.mooveSetDefaultCard(card)
								.observeOn(AndroidSchedulers.mainThread())
								.subscribeOn(Schedulers.io())
								.subscribe(
										() -> {
										},
										error -> {

										});

						// update the locally stored UserProfile
						setDefaultLocal(pos);

						// The stored profile is updated even when the view has gone; only the
						// animation needs an attached view.
						if (isViewAttached()) {
							getMvpView().showSuccessAnimation();
						}
					}, error -> {
						if (isViewAttached()) {
							getMvpView().showFailedAnimation();
							try {
								// setParams can throw CloneNotSupportedException, which is caught
								// here so the error path still completes.
								getMvpView().setParams();
							} catch (CloneNotSupportedException e) {
								e.printStackTrace();
							}
						}
					});
		} else {
			getMvpView().showFailedAnimation();
		}
	}


	/**
	 * Clears the first card found flagged default, then flags pos; e.g. cards [A default, B, C]
	 * with pos 2 become [A, B, C default].
	 */
	private void setDefaultLocal(int pos) {
		List<PaymentType> paymentTypes =
				UserProfile.getInstance(mContext).getPaymentTypes();

		for (int i = 0; i < paymentTypes.size(); i++) {
			if (paymentTypes.get(i).getDefault()) {
				UserProfile.getInstance(mContext).getPaymentTypes().get(i).setDefault(false);

				break;
			}
		}

		UserProfile.getInstance(mContext).getPaymentTypes().get(pos).setDefault(true);
	}
}
