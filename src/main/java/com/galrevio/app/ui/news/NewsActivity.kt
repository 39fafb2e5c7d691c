/*
 * Shows a news screen of one of two kinds, chosen by EXTRA_NEWS_FOR: PREF_DANTAXI_NEWS or
 * PREF_VIA_NEWS. Callers use displayFor(), which builds the texts from string resources and, after
 * a 500 ms delay, starts the activity with getStartIntent(), which packs every extra onCreate
 * reads. onCreate picks the layout by kind and fills the title, description, footer, image and
 * button. For PREF_VIA_NEWS it also records the current phone number in shared preferences, and
 * displayFor skips that kind for a number already in the record. The action button always closes
 * the screen; for PREF_DANTAXI_NEWS it first opens the store page and logs two tracking events.
 */
package com.galrevio.app.ui.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.galrevio.app.GlideApp
import com.galrevio.app.R
import com.galrevio.app.analytics.Analytics
import com.galrevio.app.analytics.trackDantaxiDialog
import com.galrevio.app.analytics.trackEvent
import com.galrevio.app.data.DataManager
import com.galrevio.app.data.model.frogne.UserProfile
import com.galrevio.app.ui.base.BaseActivity
import com.galrevio.app.ui.custom.FontButton
import com.galrevio.app.util.AndroidUtil
import com.galrevio.app.util.BitmapUtil
import com.galrevio.app.util.sharedPrefHelper
import javax.inject.Inject
import timber.log.Timber

class NewsActivity : BaseActivity() {

    /**
     * Injected only in the PREF_DANTAXI_NEWS branch of onCreate, and read only in that branch's
     * click handler.
     */
    @Inject
    lateinit var mDataManager: DataManager

    override fun getScreenName(): String = "News Screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val newsFor = intent.extras?.getString(EXTRA_NEWS_FOR) ?: ""

        when (newsFor) {
            PREF_DANTAXI_NEWS -> {
                activityComponent().inject(this)
                setContentView(R.layout.layout_dantaxi_news)
                val imageClose = findViewById<AppCompatImageView>(R.id.image_close)
                imageClose.setOnClickListener { finish() }
            }
            PREF_VIA_NEWS -> {
                setContentView(R.layout.activity_news)
                // Remember the phone number the news has been shown for
                val prefHelper = sharedPrefHelper()
                // Appends rather than replaces: a stored "1111" plus phone "2222" becomes
                // "11112222". Because displayFor later tests containment, each number recorded on
                // this device stays recognised.
                val shownViaNewsFor = prefHelper.getString(PREF_VIA_NEWS)
                val phoneNumber = UserProfile.mInstance?.phoneNo
                prefHelper.saveString(PREF_VIA_NEWS, shownViaNewsFor + phoneNumber)
            }
        }

        val textNewsTitle = findViewById<TextView>(R.id.text_news_title)
        val textNewsDescription = findViewById<TextView>(R.id.text_news_description)
        val textNewsFooter = findViewById<TextView>(R.id.text_news_footer)
        val imageNews = findViewById<ImageView>(R.id.image_news)
        val buttonAction = findViewById<AppCompatButton>(R.id.btn_action)

        // Read with casts rather than defaults, so the activity is meant to be started with the
        // intent built by getStartIntent, which puts every one of these extras.
        val newsTitle = intent.extras?.get(EXTRA_NEWS_TITLE) as String
        val newsDescription = intent.extras?.get(EXTRA_NEWS_DESCRIPTION) as String
        val newsFooter = intent.extras?.get(EXTRA_NEWS_FOOTER) as String
        val newsImageResId = intent.extras?.get(EXTRA_IMAGE_RES_ID) as Int
        val newsButtonText = intent.extras?.getString(EXTRA_TEXT_ACTION) as String

        if (newsFor == PREF_DANTAXI_NEWS) {
            // The bitmap is sized to the title's line height so the icon matches the text.
            val bitmap = BitmapUtil.vectorToBitmapWithHeight(this, R.drawable.ic_exclamation, textNewsTitle.lineHeight)
            val exclamationMark = ImageSpan(this, bitmap, ImageSpan.ALIGN_BASELINE)
            val imagedTitle = SpannableString(newsTitle)
            // The span covers only the last character and draws the icon in its place. For a
            // 10-character title that is index 9 to 10, so the title must not be empty.
            imagedTitle.setSpan(exclamationMark, imagedTitle.length - 1, imagedTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textNewsTitle.text = imagedTitle
        } else {
            textNewsTitle.text = newsTitle
        }

        textNewsDescription.text = newsDescription
        textNewsFooter.text = newsFooter

        GlideApp.with(this)
                .load(newsImageResId)
                .into(imageNews)

        // An empty text keeps the button label set by the layout.
        if (newsButtonText.isNotEmpty()) buttonAction.text = newsButtonText

        // Same view as buttonAction, looked up again as FontButton.
        findViewById<FontButton>(R.id.btn_action).setOnClickListener {
            if (newsFor == PREF_DANTAXI_NEWS) {
                val webStore = Intent(Intent.ACTION_VIEW)
                webStore.data = Uri.parse(DANTAXI_APP_URI)
                startActivity(webStore)

                Analytics.trackEvent(
                        trackEvent(
                                "Update to Dantaxi",
                                "Goto PlayStore")
                )

                // The device id goes into the tracking event sent through the data manager,
                // alongside the analytics event above.
                val deviceId = AndroidUtil.getDeviceId(this)
                mDataManager.trackMooveEvent(trackDantaxiDialog(deviceId))
            }
            finish()
        }

    }

    companion object {
        const val EXTRA_NEWS_FOR = "com.galrevio.app.ui.news.EXTRA_NEWS_FOR"
        const val EXTRA_NEWS_TITLE = "com.galrevio.app.ui.news.EXTRA_NEWS_TITLE"
        const val EXTRA_NEWS_DESCRIPTION = "com.galrevio.app.ui.news.EXTRA_NEWS_DESCRIPTION"
        const val EXTRA_NEWS_FOOTER = "com.galrevio.app.ui.news.EXTRA_NEWS_FOOTER"
        const val EXTRA_IMAGE_RES_ID = "com.galrevio.app.ui.news.EXTRA_IMAGE_RES_ID"
        const val EXTRA_TEXT_ACTION = "com.galrevio.app.ui.news.EXTRA_TEXT_ACTION"
        const val PREF_DANTAXI_NEWS = "PREF_DANTAXI_NEWS"
        const val PREF_VIA_NEWS = "PREF_VIA_NEWS"
        const val DANTAXI_APP_URI = "https://play.google.com/store/apps/details?id=dk.dantaxi.app"

        /**
         * textAction defaults to an empty string, which onCreate treats as keeping the layout's
         * button label.
         */
        fun getStartIntent(context: Context, newsFor: String, newsTitle: String, newsDescription: String, newsFooter: String, @DrawableRes imageResId: Int, textAction: String = "") =
                Intent(context, NewsActivity::class.java)
                        .apply {
                            putExtra(EXTRA_NEWS_FOR, newsFor)
                            putExtra(EXTRA_NEWS_TITLE, newsTitle)
                            putExtra(EXTRA_NEWS_DESCRIPTION, newsDescription)
                            putExtra(EXTRA_NEWS_FOOTER, newsFooter)
                            putExtra(EXTRA_IMAGE_RES_ID, imageResId)
                            putExtra(EXTRA_TEXT_ACTION, textAction)
                        }

        /**
         * Both kinds wait 500 ms on a Handler bound to the calling thread's looper before starting
         * the activity. Each try covers only the work done before posting; the delayed block runs
         * later, outside it.
         */
        fun displayFor(context: Context, newsFor: String) {
            when (newsFor) {
                PREF_DANTAXI_NEWS -> {
                    try {
                        Handler().postDelayed({
                            val title = context.getString(R.string.text_dantaxi_news_title)
                            val description = context.getString(R.string.text_dantaxi_news_decscription)
                            val footer = context.getString(R.string.text_dantaxi_news_footer)
                            val buttonText = context.getString(R.string.label_download_new_app)
                            context.startActivity(getStartIntent(context, PREF_DANTAXI_NEWS, title, description, footer, R.drawable.ic_logo_dantaxi, buttonText))
                        }, 500)
                    } catch (npe: NullPointerException) {
                        Timber.e(npe.toString())
                    }
                }

                PREF_VIA_NEWS -> {
                    // This branch needs context to be a BaseActivity, for its shared preferences
                    // helper.
                    val shownViaNews = (context as BaseActivity).sharedPrefHelper().getString(PREF_VIA_NEWS)
                    try {
                        // True when the record written by onCreate already contains the current
                        // phone number, in which case nothing is shown.
                        val isShown = shownViaNews.contains(UserProfile.mInstance.phoneNo)
                        if (!isShown) Handler().postDelayed({
                            val title = context.getString(R.string.label_news_in_moove)
                            val description = context.getString(R.string.text_via_news_description)
                            val footer = context.getString(R.string.text_via_news_footer)
                            context.startActivity(getStartIntent(context, PREF_VIA_NEWS, title, description, footer, R.drawable.image_map_news_via))
                        }, 500)
                    } catch (npe: NullPointerException) {
                        Timber.e(npe.toString())
                    }
                }
            }
        }
    }

}
