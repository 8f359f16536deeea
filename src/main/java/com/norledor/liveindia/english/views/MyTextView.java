/*
 * Both constructors, the one used from code and the one used when a layout is inflated, call
 * setTypeface right after super, so each view draws in the typeface that TypefaceUtils hands out
 * for its context.
 */
package com.norledor.liveindia.english.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norledor.liveindia.english.utils.TypefaceUtils;

/**
 * A TextView in the app's font.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
		setTypeface(TypefaceUtils.getInstance(context).getTypeface());
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TypefaceUtils.getInstance(context).getTypeface());
	}
}
