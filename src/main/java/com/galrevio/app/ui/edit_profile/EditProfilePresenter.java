/*
 * Sends profile edits from the edit-profile screen to the server and mirrors them locally. Each
 * modify method prepares the view, builds a key-value map of the fields being changed, hands the
 * map to modifyProfile and logs an analytics event. modifyProfile runs one request at a time, held
 * in mDisposable. On success it copies the changed name, phone or email into the shared
 * UserProfile instance, refreshes the view and then pushes the whole profile through
 * mooveUpdateUserInfo. detachView disposes any pending request.
 */
package com.galrevio.app.ui.edit_profile;

import android.content.Context;

import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.DataManager;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.data.model.moove.UserModify;
import com.galrevio.app.injection.FragmentContext;
import com.galrevio.app.ui.base.BasePresenter;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.RxUtil;
import com.galrevio.app.util.TextUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class EditProfilePresenter extends BasePresenter<EditProfileMvpView>{

    private DataManager mDataManager;
    private Context mContext;
    /**
     * Holds the single in-flight profile request; every modifyProfile call replaces it and
     * detachView disposes it.
     */
    private Disposable mDisposable;

    @Inject
    public EditProfilePresenter(@FragmentContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtil.dispose(mDisposable);
    }

    public void modifyName(String name) {
        getMvpView().showProgressDialog();
        getMvpView().setParamLayout();

        Map<String, String> map = new HashMap<>();

        // The name is normalised by TextUtil.removeInvalidSpaces and then split at its first space.
        // The first word is sent as firstName and the rest as lastName.
        name = TextUtil.removeInvalidSpaces(name);
        String fname = name.split(" ", 2)[0];
        // Indexing [1] needs at least one space to remain after normalisation, so callers must
        // pass at least two words: for "Ann Lee Berg" the limit of 2 gives firstName "Ann" and
        // lastName "Lee Berg".
        String lname = name.split(" ", 2)[1];

        map.put("firstName", fname);
        map.put("lastName", lname);

        modifyProfile(map);

        // The event is logged as soon as the request starts, so it is recorded whatever the server
        // answers.
        trackEditProfile("Name");
    }


    public void modifyEmail(String email) {
        // Unlike the other modify methods, this one shows no progress dialog before the request.
        getMvpView().setParamLayout();

        Map<String, String> map = new HashMap<>();

        map.put("email", email);

        modifyProfile(map);

        trackEditProfile("Email");

    }

    public void modifyPhone(String phoneNumber, String smsCode) {
        getMvpView().showProgressDialog();
        getMvpView().setViewsOnPhone();

        Map<String, String> map = new HashMap<>();

        map.put("phoneNo", phoneNumber);
        map.put("regcode", smsCode);

        modifyProfile(map);

        trackEditProfile("Phone");
    }

    public void modifyPassword(String pass, String oldPass) {
        getMvpView().showProgressDialog();
        getMvpView().setViewsOnPhone();

        Map<String, String> map = new HashMap<>();

        map.put("password", pass);
        map.put("oldPassword", oldPass);

        modifyProfile(map);

        trackEditProfile("Password");
    }

    public void modifyProfile(Map<String, String> map) {
        // Disposing the earlier request first means only the reply for the latest map reaches the
        // view.
        RxUtil.dispose(mDisposable);

        if (NetworkUtil.isNetworkConnected(mContext)) {
            mDisposable = mDataManager.modifyProfile(map)
                    .subscribe(() -> {
                        // Only one group of fields is copied into UserProfile, checked in this
                        // order: a map with both name keys wins over phone, and phone wins over
                        // email. A password map matches none of them and leaves the local profile
                        // unchanged.
                        if (map.get("firstName") != null && map.get("lastName") != null) {
                            UserProfile.getInstance(mContext).setFirstName(map.get("firstName"));
                            UserProfile.getInstance(mContext).setLastName(map.get("lastName"));
                        } else if (map.get("phoneNo") != null) {
                            UserProfile.getInstance(mContext).setPhoneNo(map.get("phoneNo"));
                        } else if (map.get("email") != null) {
                            UserProfile.getInstance(mContext).setEmail(map.get("email"));
                        }

                        getMvpView().setParams();

                        try {
                            // The follow-up sync runs on the io scheduler and its outcome is
                            // ignored, including any exception raised while building it. setParams
                            // has already refreshed the screen whatever happens here.
                            UserModify.UserModifyModel userModifyModel = UserModify.create(UserProfile.getInstance(mContext));
                            mDataManager.mooveUpdateUserInfo(new UserModify(userModifyModel)).subscribeOn(Schedulers.io()).subscribe(() -> {
                            }, error -> {
                            });
                        } catch (Exception e) {
                        }

                    }, error -> {
                        // On failure the keyboard is hidden and the failure animation is played.
                        // Error details are shown only when ErrorUtil could turn the throwable
                        // into an ApiError.
                        ApiError apiError = ErrorUtil.parseError(mContext, error);
                        getMvpView().hideKeyboard();
                        getMvpView().showFailedAnimation();

                        if (apiError != null) {
                            getMvpView().setApiError(apiError);
                        }
                    });
        } else {
            // Without a connection no request is made and only the failure animation is shown.
            getMvpView().showFailedAnimation();
        }
    }

    private void trackEditProfile(String action) {
        // Every edit is logged under the Edit Profile category, with the edited field as the
        // action.
        Analytics.INSTANCE.trackEvent(EventsKt.trackEvent("Edit Profile", action, ""));
    }

}
