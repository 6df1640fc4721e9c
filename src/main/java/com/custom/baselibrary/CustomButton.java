/*
 * Reads two mandatory-check attributes once at inflation, and DashBoardActivity.CheckViews reads
 * the resulting public fields.
 */
package com.custom.baselibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that CheckMandatory can require (app:IsButtonMandatory); its text equal to
 * app:MandatoryDefaultText counts as not chosen.
 */
public class CustomButton extends Button {
    public boolean mBlIsMandatory;
    public String mStrMandatoryDefaultText;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        mBlIsMandatory = a.getBoolean(R.styleable.CustomButton_IsButtonMandatory, false);
        // Null when the attribute is absent. Then equalsIgnoreCase matches nothing, so only empty
        // text fails the check.
        mStrMandatoryDefaultText = a.getString(R.styleable.CustomButton_MandatoryDefaultText);
        a.recycle();
    }
}
