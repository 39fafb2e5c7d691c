/*
 * Runs the launch screen: on every resume it checks connectivity, and either shows a blocking
 * dialog that leads to wireless settings or resolves a Firebase dynamic link and then asks the
 * presenter to sync. The presenter drives the screen through the LaunchMvpViewKt callbacks.
 * showSuccessAnimation and showFailedAnimation switch progress_view's state, and the end listener
 * registered in onCreate turns that into the letter animation or the error banner. The resolved
 * deepLinkUri is the shared state that is handed on as the "DeepLinkUri" extra to whichever
 * activity comes next: intro, trip monitoring or booking.
 */
package com.galrevio.app.ui.launch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.TranslateAnimation

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.galrevio.app.R
import com.galrevio.app.data.local.PreferencesHelper
import com.galrevio.app.ui.base.BaseActivity
import com.galrevio.app.ui.book_trip.BookTripActivity
import com.galrevio.app.ui.custom.ReflowText
import com.galrevio.app.ui.intro.IntroActivity
import com.galrevio.app.ui.monitor_trip.MonitorTripActivity
import com.galrevio.app.util.NetworkUtil
import com.galrevio.mooveprogressview.AnimationListener
import com.galrevio.mooveprogressview.AnimationState

import io.codetail.animation.ViewAnimationUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_launch.*

import timber.log.Timber

class LaunchActivityKt: BaseActivity(), LaunchMvpViewKt {


    @Inject
    lateinit var launchPresenter: LaunchPresenterKt

    /**
     * Stays null when there is no dynamic link or the lookup fails; the next activity then
     * receives a null "DeepLinkUri" extra.
     */
    private var deepLinkUri: Uri? = null

    /**
     * Filled once in onCreate; its pixel width is the slide distance used by startMainAnimation
     * and showError.
     */
    private lateinit var displayMetrics : DisplayMetrics

    override fun getScreenName(): String {
        return "Launch Screen"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, since launchPresenter is lateinit and would throw
        // if read first.
        activityComponent().inject(this)
        setContentView(R.layout.activity_launch)
        launchPresenter.attachView(this)
        displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        // Running init here rather than in onCreate means returning from the settings screen
        // re-checks the network; it also means sync is requested again on every resume.
        init()
    }

    override fun onDestroy() {
        launchPresenter.detachView()
        super.onDestroy()
    }


    private fun setListeners() {
        progress_view.setOnAnimationEndListener(object : AnimationListener {
            override fun onAnimationEnd() {
                // Only the end of the splash and sad states leads anywhere; ending in any other
                // state does nothing.
                if (progress_view.state == AnimationState.STATE_STOP_SPLASH) {
                    startMainAnimation()
                } else if (progress_view.state == AnimationState.STATE_SAD) {
                    showError()
                }
            }
        })
    }

    private fun init() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            showNoInternetConnectionError()
        } else {
            // Listeners are registered with the activity, so the Tasks API drops them once the
            // activity stops.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener(this) { pendingDynamicLinkData ->

                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            deepLinkUri = pendingDynamicLinkData.link
                        }
                        Timber.i("Dynamic Link: %s", deepLinkUri?.toString())

                        // Sync runs on both the success and the failure path, so a failed lookup
                        // only loses the deep link.
                        launchPresenter.sync()
                    }
                    .addOnFailureListener(this
                    ) { e ->
                        Timber.w("%s getDynamicLink:onFailure ", e.toString())
                        launchPresenter.sync()
                    }
        }
    }


    override fun startMainAnimation() {
        // Letter m starts one screen width to the left and slides to its laid-out position, while
        // v and e come in from the right; on a 1080 px wide screen m starts at -1080 and v at
        // +1080.
        val translate1 = TranslateAnimation(-displayMetrics.widthPixels.toFloat(), 0f, 0f, 0f)
        val translate2 = TranslateAnimation(displayMetrics.widthPixels.toFloat(), 0f, 0f, 0f)
        val translate3 = TranslateAnimation(displayMetrics.widthPixels.toFloat(), 0f, 0f, 0f)


        // Starts are staggered by 100 ms and each slide lasts 500 ms, so e settles at 800 ms,
        // before the one-second timers below fire.
        translate1.startOffset = 100
        translate1.duration = 500
        translate2.startOffset = 200
        translate2.duration = 500
        translate3.startOffset = 300
        translate3.duration = 500

        tv_letter_m.visibility = View.VISIBLE
        tv_letter_m.startAnimation(translate1)
        tv_letter_v.visibility = View.VISIBLE
        tv_letter_v.startAnimation(translate2)
        tv_letter_e.visibility = View.VISIBLE
        tv_letter_e.startAnimation(translate3)

        Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(
                        Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // On Lollipop and later the progress view is swapped for the image, which is
                    // the view shared under the name "mpv" in startMainActivity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        progress_view.visibility = View.GONE
                        image.visibility = View.VISIBLE
                    }
                })
        // A separate one-second timer triggers navigation.
        Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(
                        Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    startMainActivity()
                }

    }

    override fun exitRevealAnimation() {
        // Worked example: a 1080 by 1920 view at left 0 and top 0 gives cx 540, cy 960 and
        // finalRadius hypot(540, 960), about 1101, which is the distance to the farthest corner.
        val cx = (exit_reveal.left + exit_reveal.right) / 2
        val cy = (exit_reveal.top + exit_reveal.bottom) / 2
        val finalRadius = Math.hypot(Math.max(cx, exit_reveal.width - cx).toDouble(), Math.max(cy, exit_reveal.height - cy).toDouble()).toFloat()

        // Circular reveal shrinking towards the center of the view
        val animator = ViewAnimationUtils.createCircularReveal(
                exit_reveal,
                cx,
                cy, finalRadius, 0f)


        // The radius runs from finalRadius down to 0 over one second, so the overlay closes in on
        // its centre.
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 1000
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // The splash animation starts only after the overlay is gone; its end is then
                // handled by the listener from setListeners.
                exit_reveal.visibility = View.GONE
                progress_view.visibility = View.VISIBLE
                progress_view.startSplashAnimation()
            }
        })
        animator.start()

    }

    override fun showUserNotLoggedIn() {
        val intent = Intent(this, IntroActivity::class.java)
        intent.putExtra("DeepLinkUri", deepLinkUri)
        startActivity(intent)
        // Finishing removes the launch screen from the back stack.
        finish()
    }

    override fun showSuccessAnimation() {
        progress_view.changeAnimation(AnimationState.STATE_STOP_SPLASH)
    }

    override fun showFailedAnimation() {
        progress_view.changeAnimation(AnimationState.STATE_SAD)
    }

    override fun showDeviceSettings() {
        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }

    override fun startMainActivity() {
        // Navigation is skipped when isAppInForeground is false.
        if (!isAppInForeground) return

        var intent: Intent
        val orderId = PreferencesHelper.getInstance(this).getString("orderId")
        // TextUtils.isDigitsOnly returns true for an empty string, so the isNotEmpty check is what
        // sends a missing orderId to booking: "12345" opens monitoring, while "" or "12a" opens
        // booking.
        if (orderId.isNotEmpty() && TextUtils.isDigitsOnly(orderId)) {
            intent = MonitorTripActivity.getStartIntent(this, orderId)
        } else {
            intent = Intent(this, BookTripActivity::class.java)
        }
        intent.putExtra("DeepLinkUri", deepLinkUri)

        // Posting to the letter view defers the transition until work already queued on the UI
        // thread has run.
        tv_letter_m.post {
            val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                val pair1 = Pair.create<View, String>(tv_letter_m, "m")
                val pair2 = Pair.create<View, String>(tv_letter_v, "v")
                val pair3 = Pair.create<View, String>(tv_letter_e, "e")
                val pair4 = Pair.create<View, String>(image, "mpv")

                val reflowableTextView1 = ReflowText.ReflowableTextView(tv_letter_m)
                val reflowableTextView2 = ReflowText.ReflowableTextView(tv_letter_v)
                val reflowableTextView3 = ReflowText.ReflowableTextView(tv_letter_e)
                // The ReflowText extras use the same keys as the transition names m, v and e.
                ReflowText.addExtras(intent, "m", reflowableTextView1)
                ReflowText.addExtras(intent, "v", reflowableTextView2)
                ReflowText.addExtras(intent, "e", reflowableTextView3)

                ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        pair1, pair2, pair3, pair4)
            } else null
            if (options != null) {
                startActivity(intent, options.toBundle())
            } else {
                startActivity(intent)
            }
            // The launch activity finishes two seconds after the next one starts, rather than at
            // once, so its views stay in place while the transition runs.
            Observable.just(1).delay(2, TimeUnit.SECONDS).subscribe { finish() }
        }
    }

    override fun showNoInternetConnectionError() {

        // The dialog cannot be cancelled and offers only the button that opens wireless settings;
        // coming back triggers onResume and a new connectivity check.
        AlertDialog.Builder(this).setMessage(getString(R.string.text_no_internet_dialog_description))
                .setCancelable(false).setPositiveButton(R.string.label_yes) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    showDeviceSettings()
                }.show()
    }

    override fun showError() {
        // The banner is visible from the start of its slide, so later calls return early.
        if (tv_server_error.visibility == View.VISIBLE) return

        // The banner slides from the right screen edge (x equals width) to x 0 over 500 ms.
        val animator = ObjectAnimator
                .ofFloat(tv_server_error, "x", displayMetrics.widthPixels.toFloat(), 0f)
        animator.duration = 500
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                tv_server_error.visibility = View.VISIBLE
            }
        })
        animator.start()
    }

    override fun hideError() {
        TODO("not implemented")
    }
}
