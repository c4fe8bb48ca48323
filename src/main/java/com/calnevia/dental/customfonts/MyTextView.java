/*
 * TextView that applies one typeface in each constructor. The typeface is loaded from the app's
 * assets on first use and kept in a static field that MyEditText also reads, so the asset is read
 * once per process and every custom view shares the same Typeface object.
 */
package com.calnevia.dental.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private static Typeface font;

    /** The project's one font, loaded once from its asset. */
    static Typeface font(Context context) {
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/Cocogoose Pro Ultralight-trial.ttf");
        }
        return font;
    }

    private void init() {
        setTypeface(font(getContext()));
    }
}
