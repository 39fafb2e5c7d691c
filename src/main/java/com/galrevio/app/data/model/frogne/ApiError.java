/*
 * Wraps an error response whose body nests code and message under an error key. The outer getters
 * and setters forward to that nested Error; when it is absent the getters return empty strings and
 * the setters do nothing.
 */
package com.galrevio.app.data.model.frogne;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ApiError {

    public ApiError(String code, String message) {
        mError = new Error(code, message);
    }

    public static class Error {

        @SerializedName("code")
        private String mCode;

        /**
         * Has no serialized name; in the code shown it is only set through setTitle.
         */
        private String mTitle;

        @SerializedName("message")
        private String mMessage;

        public Error(String code, String message) {
            this.mCode = code;
            this.mMessage = message;
        }

        public String getCode() {
            return mCode;
        }

        public String getTitle() {
            // Falls back to the code when no title is set, so an error that carries only a code
            // still has a title.
            return TextUtils.isEmpty(mTitle) ? mCode : mTitle;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    @SerializedName("error")
    private Error mError;

    public Error getError() {
        return mError;
    }

    public String getCode() {
        // mError is null when the response body had no error object.
        return mError != null ? mError.getCode() : "";
    }

    public void setCode(String code) {
        if (mError != null) {
            mError.mCode = code;
        }
    }

    public String getTitle() {
        return mError != null ? mError.getTitle() : "";
    }

    public void setTitle(String title) {
        if (mError != null) {
            mError.mTitle = title;
        }
    }

    public String getMessage() {
        return mError != null ? mError.getMessage() : "";
    }

    public void setMessage(String message) {
        if (mError != null) {
            mError.mMessage = message;
        }
    }
}
