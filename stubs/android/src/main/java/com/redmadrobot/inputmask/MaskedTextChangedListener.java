// Stand-in for input-mask's MaskedTextChangedListener (served at no version): the app only declares a field of this type.
package com.redmadrobot.inputmask;

public class MaskedTextChangedListener {
}
