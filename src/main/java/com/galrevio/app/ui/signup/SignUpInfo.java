/*
 * Callbacks through which sign-up pages hand over each collected value and read back the phone
 * number.
 */
package com.galrevio.app.ui.signup;

public interface SignUpInfo {

    void setName(String name);

    void setPhone(String phone);

    void setRegCode(String regCode);

    void setEmail(String email);

    void setPassword(String password);

    void setCreditCard();

    void setOnSignUpCompleted();

    String getPhoneNumber();
}
