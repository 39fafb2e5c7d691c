/*
 * Receives a service result: an error code, detail and text, plus a success flag held as a string.
 * No code here sets these fields; Gson fills them.
 */
package com.galrevio.app.data.model.moove;

import com.google.gson.annotations.SerializedName;

public class MooveResponse {
    @SerializedName("ErrorCode")
    private String mErrorCode;
    @SerializedName("ErrorDetail")
    private String mErrorDetail;
    @SerializedName("ErrorText")
    private String mErrorText;
    @SerializedName("IsSucess")
    private String mIsSucess;
}
