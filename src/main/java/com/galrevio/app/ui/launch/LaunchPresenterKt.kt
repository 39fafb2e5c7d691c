/*
 * Decides at launch whether the user goes to login or to the main flow, and loads the startup data
 * for the main flow. sync() waits one second and then reads the stored access token on the main
 * thread. With no token it tells the view the user is not logged in; otherwise it starts
 * loadInitData(), which fetches the user profile and system config together and stores both before
 * signalling success. Both subscriptions are kept in fields so detachView() can dispose them.
 */
package com.galrevio.app.ui.launch

import android.content.Context
import com.galrevio.app.data.DataManager
import com.galrevio.app.data.model.frogne.AccessToken
import com.galrevio.app.data.model.frogne.InitApisResponse
import com.galrevio.app.data.model.frogne.SystemConfig
import com.galrevio.app.data.model.frogne.UserProfile
import com.galrevio.app.injection.ActivityContext
import com.galrevio.app.ui.base.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.HttpException

class LaunchPresenterKt @Inject constructor(@ActivityContext val context: Context,
                                             val dataManager: DataManager) : BasePresenter<LaunchMvpViewKt>() {

    /**
     * Subscription of loadInitData(). It stays uninitialized until the first load, which is why
     * every read checks isInitialized first.
     */
    private lateinit var disposable: Disposable

    /** The delayed token check of sync(). */
    private var syncDisposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        // Neither the check nor the load may call back into a destroyed view.
        syncDisposable?.dispose()
        if (::disposable.isInitialized) disposable.dispose()
    }

    fun sync() {
        // The emitted value is unused: the stream only provides the one-second delay before the
        // check, delivered on the main thread so the view may be touched.
        syncDisposable = Observable.just(1)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (AccessToken.getAccessToken(context).isNullOrEmpty()) {
                        mvpView.showUserNotLoggedIn()
                    } else {
                        // Only start loading when no load is running yet
                        if (!::disposable.isInitialized || disposable.isDisposed) {
                            mvpView.exitRevealAnimation()
                            loadInitData()
                        }
                    }
                }
    }

    fun loadInitData() {
        val loadUserProfile = dataManager.userProfile
        val loadSystemConfig = dataManager.systemConfig

        // zip pairs one profile with one config, so the success callback waits for both requests;
        // if either fails, the error callback runs instead.
        disposable = Observable.zip(loadUserProfile, loadSystemConfig,
                BiFunction<UserProfile, SystemConfig, InitApisResponse> { userProfile, systemConfig ->
                    InitApisResponse(userProfile, systemConfig)
                })
                .subscribe({ response ->
                    UserProfile.setInstance(context, response.userProfile)
                    SystemConfig.setInstance(context, response.systemConfig)
                    dataManager.userBackup(response.userProfile)
                    mvpView?.showSuccessAnimation()
                }, { error ->
                    mvpView?.showFailedAnimation()
                    // A 401 means the stored token was rejected; clearing it makes the next sync()
                    // report the user as not logged in.
                    if (error is HttpException && error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        AccessToken.clear(context)
                    }
                })
    }

}
