/*
 * EditText that moves the cursor to the end of its text whenever focus changes and lets code swap
 * its left compound drawable by resource id.
 */
package com.evsanor.iframework.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class IEditText extends EditText {
    /**
     * Runs after the superclass constructor, so it captures any left drawable set from XML
     * attributes.
     */
    private Drawable leftIcon = getCompoundDrawables()[0];

    private Context context;

    public IEditText(Context context) {
        super(context);

        this.context = context;
    }

    public IEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public IEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
    }
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // For text abc the cursor lands at position 3, on focus gain and on focus loss alike.
        setSelection(getText().length());
    }

    public void setLeftIcon(int iconRed) {
        leftIcon = context.getResources().getDrawable(iconRed);
        leftIcon.setBounds(0, 0, leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        // Keeps the existing top and bottom drawables, puts the new one on the left and sets the
        // right one to null.
        setCompoundDrawablesWithIntrinsicBounds(leftIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }
}
