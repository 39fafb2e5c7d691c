/*
 * Reads the stored access token from preferences under the key AccessToken, builds an
 * authorization value from it and clears it. The instance field holds a token parsed from a
 * response.
 */
package com.galrevio.app.data.model.frogne;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galrevio.app.data.local.PreferencesHelper;

public class AccessToken {

  @SerializedName("accessToken")
  private String mAccessToken;

  public String getAccessToken() {
    return mAccessToken;
  }

  public static String getAccessToken(Context context) {
    return PreferencesHelper.getInstance(context).getString(
        "AccessToken");
  }

  public static String getAuthorizationToken(Context context) {
    // Example: a stored token abc gives Access token=abc.
    return "Access token=" + getAccessToken(context);
  }

  public static void clear(Context context) {
    PreferencesHelper.getInstance(context).saveString("AccessToken", "");
  }
}
