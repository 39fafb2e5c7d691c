/*
 * Shows an embedded payment-form page in a WebView for adding a credit card. The page is built
 * from the ePay.html asset with its placeholders filled in, including a fresh UUID. When the page
 * loads the accept URL, the client waits a second and calls CreditCardPresenter.checkTicket with
 * that UUID, and on success the fragment posts a ProfileEvent carrying it. The form loads at view
 * creation only when the fragment was created with the add-card argument; otherwise onClear starts
 * the load.
 */
package com.galrevio.app.ui.profile.creditcard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrevio.app.R;
import com.galrevio.app.data.events.ProfileEvent;
import com.galrevio.app.data.model.frogne.ApiError;
import com.galrevio.app.ui.base.BaseFragment;
import com.galrevio.app.ui.base.ProgressViewKt;
import com.galrevio.app.ui.signup.SignUpActivity;
import com.galrevio.app.util.ErrorUtil;
import com.galrevio.app.util.NetworkUtil;
import com.galrevio.app.util.ViewUtil;
import com.galrevio.mooveprogressview.AnimationState;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CreditCardFragment extends BaseFragment implements CreditCardMvpView,
		SignUpActivity.ClearScreen {

	/**
	 * Loading any URL that contains this string is treated as submission of the form.
	 */
	private final String FORM_SUBMISSION = com.galrevio.app.AppConfig.EPAY_URL + "accept.html";
	public static final String PARAM_ADD_CARD = "addCard";

	/**
	 * Each loadWebView creates a new value, so a reload replaces the ticket id of the previous
	 * form; checkTicket and the success event both use the current value.
	 */
	private String uuid;

	@Inject CreditCardPresenter mCreditCardPresenter;

	private WebView mWebView;

	public static CreditCardFragment newInstance() {
		return new CreditCardFragment();
	}


	/**
	 * The argument is not read; this overload differs from the other only by setting
	 * PARAM_ADD_CARD.
	 */
	public static CreditCardFragment newInstance(String nullable) {
		CreditCardFragment fragment = new CreditCardFragment();
		Bundle args = new Bundle();
		args.putBoolean(PARAM_ADD_CARD, true);
		fragment.setArguments(args);

		return fragment;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentComponent().inject(this);
	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// Attached before any load so that presenter callbacks can reach this view.
		mCreditCardPresenter.attachView(this);

		setWebView();

		// close the screen on the SAD animation state
		ProgressViewKt.setProgressListener(getProgressViewImpl(), state -> {
			if (state == AnimationState.STATE_SAD && getActivity() != null) {
				getActivity().onBackPressed();
			}
		});

		// Without the flag no page is loaded here, and the WebView stays empty until onClear runs.
		if (getArguments() != null && getArguments().getBoolean(PARAM_ADD_CARD)) {
			showProgressDialog();
			if (NetworkUtil.isNetworkConnected(getContext())) {

				loadWebView();
			} else {
				showFailedAnimation();
			}
		}

		// The WebView itself is the fragment's whole layout.
		return mWebView;
	}


	@Override
	public void onResume() {
		super.onResume();
		ViewUtil.showKeyboard(getActivity(), mWebView);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		mCreditCardPresenter.detachView();
	}


	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebView() {
		mWebView = new WebView(getActivity());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// block mixed HTTP/HTTPS content
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Cached content is used when available instead of the network.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}


	@Override
	public void loadWebView() {
		try {
			// replaceAll reads each replacement as a pattern, so the configured URLs and the
			// disclaimer text must not contain $ or backslash characters.
			String html = NetworkUtil.streamToString(getResources().getAssets().open("ePay.html"));
			uuid = UUID.randomUUID().toString();
			String data = html.replaceAll("UUID", uuid)
					.replaceAll("replace_url_here", com.galrevio.app.AppConfig.EPAY_BACKEND_URL)
					.replaceAll("replace_merchant_number_here",
							"YOUR_MERCHANT_NUMBER")
					.replaceAll("replace_css_url_here",
							com.galrevio.app.AppConfig.EPAY_URL + "_style.css")
					.replaceAll("replace_accept_url", FORM_SUBMISSION)
					.replaceAll("creditcard_disclaimer_text_here",
							getString(R.string.text_credit_card_disclaimer));
			// With a null base URL the page is loaded from the string itself, so links inside it
			// need absolute URLs.
			mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void showCreditCardFailed(ApiError apiError) {
		try {
			// The error's retry action reloads the form, which also creates a new UUID.
			ErrorUtil.showApiError(getActivity(), apiError,
					view -> loadWebView());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void showCreditCardSuccess() {
		// Subscribers identify the added card by the UUID of the current form.
		EventBus.getDefault().post(new ProfileEvent(uuid,
				ProfileEvent.EventType.EVENT_CREDIT_CARD));
	}


	@Override
	public void onClear() {
		showProgressDialog();
		// Builds the WebView here if onCreateView has not already done so.
		if (mWebView == null) {
			setWebView();
		}

		loadWebView();
	}


	@Override
	public String getScreenName() {
		return "Epay Screen";
	}


	class MyWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			// Each matching resource load schedules another check a second later; checkTicket
			// disposes any request still running.
			if (url.contains(FORM_SUBMISSION)) {
				showProgressDialog();

				new Handler().postDelayed(() -> mCreditCardPresenter.checkTicket(uuid), 1000);
			}

			super.onLoadResource(view, url);
		}


		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Progress is dismissed two seconds after a page finishes loading.
			new Handler().postDelayed(() -> dismissAnimation(), 2000);
		}


		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
		                            String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Replaces the failed page with a blank one before showing the failure.
			view.loadUrl("about:blank");
			showFailedAnimation();
		}


		/**
		 * Overload used from API 23 on; it reacts in the same way as the older one.
		 */
		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
		                            WebResourceError error) {
			super.onReceivedError(view, request, error);

			view.loadUrl("about:blank");
			showFailedAnimation();
		}
	}
}
