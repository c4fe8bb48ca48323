/*
 * EditText that sets the typeface shared through MyTextView.font in each constructor, so instances
 * built in code or from XML, with or without a style, all use the same font.
 */
package com.calnevia.dental.customfonts;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTypeface(MyTextView.font(getContext()));
    }
}
