/*
 * Polls the server for the result of a submitted card form identified by a UUID ticket.
 * checkTicket asks DataManager: success resets the retry count and shows success, a NotFound error
 * schedules checkTicket again a second later, and any other error or a lack of network shows
 * failure. The retry counter and the single in-flight Disposable are shared across these calls.
 * detachView disposes the request, and cancelCheckTicket also resets the counter.
 */
package com.galrevio.app.ui.profile.creditcard;

import android.content.Context;
import android.os.Handler;

import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class CreditCardPresenter extends BasePresenter<CreditCardMvpView> {

	private static final String ERROR_NOT_FOUND = "NotFound";
	private static final int CHECK_TICKET_LIMIT = 5;

	private Context mContext;
	private DataManager mDataManager;

	/**
	 * Starts at 1; with a limit of 5, a ticket that keeps returning NotFound is retried at counts
	 * 1 through 5 and fails at count 6, which makes up to six requests per submission.
	 */
	private int mCheckTicketCount = 1;

	private Disposable mDisposable;


	@Inject
	public CreditCardPresenter(@FragmentContext Context context, DataManager dataManager) {
		mContext = context;
		mDataManager = dataManager;
	}


	@Override
	public void detachView() {
		super.detachView();

		RxUtil.dispose(mDisposable);
	}


	public void checkTicket(String uuid) {
		// A check queued before the view left (the first one or a retry) finds it detached and
		// does nothing.
		if (!isViewAttached()) {
			return;
		}

		// Only one ticket request runs at a time; a new call drops the previous one.
		RxUtil.dispose(mDisposable);

		if (NetworkUtil.isNetworkConnected(mContext)) {
			mDisposable = mDataManager.checkTicket(uuid)
					.subscribe(
							() -> {
								// The next form starts with the full count of retries.
								resetCheckTicketCount();
								if (!isViewAttached()) {
									return;
								}

								try {
									getMvpView().showSuccessAnimation();

									getMvpView().showCreditCardSuccess();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}, error -> {
								ApiError apiError =
										ErrorUtil.parseError(mContext, error, "CheckTicket");

								if (apiError != null) {
									if (ERROR_NOT_FOUND.equals(apiError.getCode())) {
										// ticket not found yet, retry after a second
										if (mCheckTicketCount <= CHECK_TICKET_LIMIT) {
											mCheckTicketCount++;

											new Handler().postDelayed(
													() -> checkTicket(uuid),
													1000);
										} else {
											// Out of retries: shows the NotFound error and resets
											// the count for the next form.
											getMvpView().showFailedAnimation();
											getMvpView().showCreditCardFailed(apiError);
											resetCheckTicketCount();
										}
									} else {
										// CardValidationFailed, or any other code.
										getMvpView().showFailedAnimation();
										getMvpView().showCreditCardFailed(apiError);
										resetCheckTicketCount();
									}
								} else {
									// An error that gives no ApiError shows only the animation,
									// with no message.
									getMvpView().showFailedAnimation();
									resetCheckTicketCount();
								}
							});
		} else {
			getMvpView().showFailedAnimation();
			resetCheckTicketCount();
		}
	}


	public void cancelCheckTicket() {
		// Stops the current request; a retry already posted to the Handler still runs checkTicket.
		RxUtil.dispose(mDisposable);

		resetCheckTicketCount();
	}


	private void resetCheckTicketCount() {
		mCheckTicketCount = 1;
	}
}
