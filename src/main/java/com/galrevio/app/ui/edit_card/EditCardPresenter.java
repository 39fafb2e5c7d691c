/*
 * Renames or deletes a saved payment type for the edit-card screen. The server call through
 * DataManager runs first; on success the cached list in UserProfile is updated, and the attached
 * EditCardMvpView gets a success or failure animation. Both public operations share one
 * Disposable, so starting either one cancels a request still in flight from the other. On success
 * each also fires a secondary moove request, and its result and errors are ignored. Without
 * connectivity both show the failure animation and never call the data layer.
 */
package com.galrevio.app.ui.edit_card;

import android.content.Context;

import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.moove.MooveCard;
import com.galrevio.app.data.model.moove.UpdateCard;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class EditCardPresenter extends BasePresenter<EditCardMvpView> {

    private Context mContext;
    private DataManager mDataManager;
    /**
     * Holds the current server request. Each update or delete disposes it and then replaces it.
     */
    private Disposable mDisposable;

    /**
     * The context is fragment-scoped and is used for connectivity checks, error parsing and
     * UserProfile access.
     */
    @Inject
    public EditCardPresenter(@FragmentContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }


    /**
     * Renames the payment type oldName to name. The local cache changes only after the server call
     * completes, so a failed rename leaves the cached list untouched.
     */
    public void updatePaymentType(String type, String oldName, String name) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // Cancels any earlier update or delete first, so only the latest request can call back
            // into the view.
            RxUtil.dispose(mDisposable);
            mDisposable = mDataManager.modifyPaymentType(type, oldName, name)
                    .subscribe(() -> {

                        // The moove request is built from the stored phone number, with the new
                        // name passed before the old one.
                        UpdateCard updateCard = new UpdateCard(UserProfile.getInstance(mContext).getPhoneNo(), name, oldName);

                        // moove update
                        mDataManager.mooveUpdateCardName(updateCard)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(() -> {
                                }, throwable -> {

                                });

                        // The local rename and the success animation do not wait for the moove
                        // request, so they happen whatever that request returns.
                        updatePaymentLocal(oldName, name);
                        getMvpView().showSuccessAnimation();
                    }, error -> {
                        // When parsing yields null, no error is stored for the view, but the
                        // failure animation and flag below still run.
                        ApiError apiError = ErrorUtil.parseError(mContext, error, "ModifyPayment");
                        if (apiError != null) {
                            getMvpView().setApiError(apiError);
                        }
                        getMvpView().showFailedAnimation();
                        // A failed rename sets flag 2, while a failed delete sets 1.
                        getMvpView().setDeleteFlag(2);
                    });
        } else {
            // Offline, only the failure animation runs: no API error is set and the flag is left
            // unchanged.
            getMvpView().showFailedAnimation();
        }
    }


    /**
     * Deletes the named payment type on the server, then removes it locally and shows success
     * before it sends the moove delete. The local list and the animation therefore never depend on
     * the moove call.
     */
    public void deletePayment(String type, String name) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            RxUtil.dispose(mDisposable);
            mDisposable = mDataManager.deletePaymentType(type, name)
                    .subscribe(() -> {
                        deletePaymentLocal(name);
                        getMvpView().showSuccessAnimation();

                        // Any exception thrown while building or subscribing the moove delete is
                        // discarded, so it cannot turn an already completed delete into a failure.
                        try {
                            mDataManager
                                    .mooveDeleteCard(new MooveCard(name, UserProfile.getInstance(mContext).getPhoneNo()))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(() -> {
                                    }, throwable -> {

                                    });
                        } catch (Exception e) {

                        }


                    }, error -> {
                        ApiError apiError = ErrorUtil.parseError(mContext, error, "ModifyPayment");
                        if (apiError != null) {
                            getMvpView().setApiError(apiError);
                        }
                        getMvpView().showFailedAnimation();
                        getMvpView().setDeleteFlag(1);
                    });
        } else {
            getMvpView().showFailedAnimation();
        }
    }

    /**
     * Renames the first cached entry whose name equals oldName and writes the list back. If
     * nothing matches, the list is written back unchanged. Example: [Visa, Amex] with oldName Amex
     * and newName Work becomes [Visa, Work].
     */
    private void updatePaymentLocal(String oldName, String newName) {
        List<PaymentType> paymentTypes = UserProfile.getInstance(mContext).getPaymentTypes();

        for (int index = 0; index < paymentTypes.size(); index++) {
            if (paymentTypes.get(index).getName().equals(oldName)) {
                paymentTypes.get(index).setName(newName);
                break;
            }
        }

        // Storing the list back through setPaymentTypes makes the change reach UserProfile even if
        // the getter handed out a copy.
        UserProfile.getInstance(mContext).setPaymentTypes(paymentTypes);
    }

    /**
     * Removes the first entry with the given name. If that entry was the default, the entry now at
     * index 0 becomes the default. Example: [A default, B, C] minus A gives [B default, C]; minus
     * B gives [A default, C].
     */
    private void deletePaymentLocal(String name) {
        List<PaymentType> paymentTypes = UserProfile.getInstance(mContext).getPaymentTypes();

        for (int index = 0; index < paymentTypes.size(); index++) {
            if (paymentTypes.get(index).getName().equals(name)) {
                if (paymentTypes.get(index).getDefault()) {
                    // Removing first makes index 0 refer to the remaining list. If the list is now
                    // empty, nothing is marked default.
                    paymentTypes.remove(index);
                    // the first remaining payment type becomes the default
                    if (!paymentTypes.isEmpty()) {
                        paymentTypes.get(0).setDefault(true);
                    }
                    // The loop stops after the first match, because the indices shift once an
                    // entry is removed.
                    break;
                } else {
                    paymentTypes.remove(index);
                    break;
                }

            }
        }

        UserProfile.getInstance(mContext).setPaymentTypes(paymentTypes);
    }
}
