/*
 * A lazily created singleton that loads the MANGAL font asset using the first context passed in
 * and applies it to TextViews. Contexts passed in later are ignored once the instance exists.
 */
package com.norledor.liveindia.english.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceUtils {

	private static TypefaceUtils mInstance = null;
	private Typeface mMangal;
	private Typeface mMangal_bold;
	public static final int BOLD = 1;
	public static final int REGULAR = 2;

	public static TypefaceUtils getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new TypefaceUtils(c);
		}
		return mInstance;
	}

	private TypefaceUtils(Context c) {
		this.mMangal = Typeface.createFromAsset(c.getAssets(),
				"font/MANGAL.TTF");
		// Both fields load the same file; bold comes only from the Typeface.BOLD style that
		// applyTypeface passes, not from this field.
		this.mMangal_bold = Typeface.createFromAsset(c.getAssets(),
				"font/MANGAL.TTF");
	}

	public void applyTypeface(TextView mTextView, int style) {
		if (mTextView != null) {
			switch (style) {
			case BOLD:
				mTextView.setTypeface(mMangal_bold, Typeface.BOLD);
				break;
			case REGULAR:
				mTextView.setTypeface(mMangal, Typeface.NORMAL);
				break;
			// Any style other than BOLD or REGULAR sets the font without an explicit style
			// argument.
			default:
				mTextView.setTypeface(mMangal);
				break;
			}
		}
	}

	private TypefaceUtils() {

	}

	public Typeface getTypeface() {
		return mMangal;
	}

	public void applyTypeface(TextView mTextView) {
		applyTypeface(mTextView, REGULAR);
	}

	public Typeface getTypeface(int style) {
		Typeface mFont;
		switch (style) {
		case BOLD:
			mFont = mMangal_bold;
			break;
		// Unknown styles fall through to the regular font.
		default:
		case REGULAR:
			mFont = mMangal;
			break;
		}
		return mFont;
	}
}
