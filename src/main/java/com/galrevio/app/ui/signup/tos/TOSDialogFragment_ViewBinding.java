/*
 * ButterKnife binding that finds the dialog's action button and web view by id and assigns them to
 * its fields; unbind clears both again.
 */
package com.galrevio.app.ui.signup.tos;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontButton;

public class TOSDialogFragment_ViewBinding implements Unbinder {
  private TOSDialogFragment target;

  @UiThread
  public TOSDialogFragment_ViewBinding(TOSDialogFragment target, View source) {
    this.target = target;

    target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", FontButton.class);
    // A missing id or a view of another type throws, naming the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TOSDialogFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAction = null;
    target.mWebView = null;
  }
}
