/*
 * Reads a mandatory flag and two handler names from layout attributes. Through one focus listener
 * it records the text when focus arrives, and it calls the named Activity handler on every focus
 * change.
 */
package com.custom.baselibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * EditText that CheckMandatory can require (app:IsEditTextMandatory) and that calls the Activity
 * methods named by app:EditTextOnGotFocus / app:EditTextOnLostFocus with (View, boolean).
 */
public class CustomEditText extends EditText {
    public boolean mBlIsMandatory;
    /** The text when the field last got focus. */
    public String mStrOldValue = "";
    /**
     * Null when the attribute is absent, and Commons.Invoke then does nothing.
     */
    String mStrOnGotFocus, mStrOnLostFocus;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        mBlIsMandatory = a.getBoolean(R.styleable.CustomEditText_IsEditTextMandatory, false);
        mStrOnGotFocus = a.getString(R.styleable.CustomEditText_EditTextOnGotFocus);
        mStrOnLostFocus = a.getString(R.styleable.CustomEditText_EditTextOnLostFocus);
        a.recycle();
        // A later call to setOnFocusChangeListener replaces this listener, which stops both the
        // old-value record and the handler calls.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The text is recorded before the handler runs, so a lost-focus handler can
                // compare getText() with the value the field had on entry.
                if (hasFocus)
                    mStrOldValue = getText().toString();
                Commons.Invoke(v, hasFocus ? mStrOnGotFocus : mStrOnLostFocus,
                        new Class<?>[] { View.class, boolean.class }, v, hasFocus);
            }
        });
    }
}
