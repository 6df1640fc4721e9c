/*
 * Reads one boolean attribute at inflation, defaulting to false. DashBoardActivity.CheckViews
 * reads it and treats blank text as missing.
 */
package com.custom.baselibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView that CheckMandatory can require (app:IsTextMandatory). */
public class CustomText extends TextView {
    public boolean mBlIsMandatory;

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomText);
        mBlIsMandatory = a.getBoolean(R.styleable.CustomText_IsTextMandatory, false);
        a.recycle();
    }
}
