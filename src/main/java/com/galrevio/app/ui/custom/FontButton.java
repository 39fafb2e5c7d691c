/*
 * AppCompatButton with just the code and XML constructors, so its look comes entirely from the
 * layout's attributes and styles.
 */
package com.galrevio.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FontButton extends AppCompatButton {

    public FontButton(Context context) {
        super(context);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
