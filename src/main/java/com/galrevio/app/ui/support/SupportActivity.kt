/*
 * Runs the support screen, whose three controls act through click handlers set up in init. A
 * toolbar close icon finishes the screen with a custom exit animation. A website link opens a
 * configured URL in a Chrome Custom Tab. An email button records an analytics event and then hands
 * a send intent to a chooser; the body carries the user's name, contact details and app and OS
 * versions only when a stored profile exists. init looks up views by id, so it has to run after
 * the layout is set.
 */
package com.galrevio.app.ui.support

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import com.galrevio.app.R
import com.galrevio.app.analytics.Analytics
import com.galrevio.app.analytics.trackEvent
import com.galrevio.app.data.model.frogne.UserProfile
import com.galrevio.app.ui.base.BaseActivity
import com.galrevio.app.ui.custom.DebouncedOnClickListener
import com.galrevio.app.ui.custom.FontButton
import com.galrevio.app.ui.custom.FontTextView
import com.galrevio.app.util.AndroidUtil

class SupportActivity : BaseActivity() {

    companion object {
        /**
         * Returns an explicit intent for this screen; the caller starts it.
         */
        fun getStartIntent(context: Context): Intent
        {
            return Intent(context, SupportActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)
        // Must follow setContentView, since every findViewById in init needs the inflated layout.
        init()
    }

    fun init()
    {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.findViewById<FontTextView>(R.id.text_toolbar_label).text = getString(R.string.label_support_toolbar_title)
        val backIcon = toolbar.findViewById<ImageView>(R.id.ic_toolbar_navigation)
        backIcon.setImageResource(R.drawable.ic_close_24dp)
        backIcon.setOnClickListener(object : DebouncedOnClickListener(){
            override fun doClick(v: View) {
                finish()
                // Called right after finish so the default transition is replaced: the screen
                // beneath uses do_nothing as its enter animation while this one leaves with
                // push_down_out.
                overridePendingTransition(R.anim.do_nothing, R.anim.push_down_out)
            }
        })

        findViewById<FontTextView>(R.id.text_website).setOnClickListener(object : DebouncedOnClickListener(){
            override fun doClick(v: View) {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(Color.WHITE)
                builder.setStartAnimations(this@SupportActivity, R.anim.slide_in_right, R.anim.slide_out_left)
                builder.setExitAnimations(this@SupportActivity, R.anim.slide_in_left, R.anim.slide_out_right)
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(this@SupportActivity, Uri.parse(com.galrevio.app.AppConfig.WEBSITE_URL))
            }
        })

        findViewById<FontButton>(R.id.btn_send_email).setOnClickListener(object : DebouncedOnClickListener(){
            override fun doClick(v: View) {
                trackSendEmail()
                val intent = Intent(Intent.ACTION_SEND)
                // This MIME type limits the chooser to apps that accept email messages.
                intent.type = "message/rfc822"
                // EXTRA_EMAIL takes an array of recipient addresses.
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.info_support_email)))
                val userInfo = UserProfile.getInstance(this@SupportActivity)
                if (userInfo != null)
                {
                    // Leading blank lines leave space for the user's message above the dashed
                    // separator and the details block.
                    intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n--------------------\nName: ${userInfo.firstName} ${userInfo.lastName}\nEmail: ${userInfo.email}\nPhone: ${userInfo.phoneNo}\nApp Version: ${AndroidUtil.getAppVersion()}\nOS Version: ${AndroidUtil.getOSVersion()}")
                }
                try {
                    // Any ActivityNotFoundException from starting the chooser is shown as a short
                    // toast.
                    startActivity(Intent.createChooser(intent, "Send mail..."))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(this@SupportActivity, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun trackSendEmail()
    {
        Analytics.trackEvent(trackEvent("Contact Support", "Email Sent", "1")
        )
    }

    override fun getScreenName() = "Support Screen"
}
