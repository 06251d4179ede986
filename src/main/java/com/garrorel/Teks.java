/*
 * A TextView that, when inflated from XML with a namaFont attribute, loads that font from
 * assets/fonts and applies it. The context-only constructor passes null, so it keeps the default
 * typeface.
 */
package com.garrorel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Teks extends TextView {

	public Teks(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public Teks(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public Teks(Context context) {
		super(context);
		init(null);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = getContext()
					.obtainStyledAttributes(attrs, R.styleable.Teks);
			// font file name under assets/fonts
			String namaFont = typedArray.getString(R.styleable.Teks_namaFont);
			if (namaFont != null) {
				Typeface myTypeface = Typeface.createFromAsset(getContext()
						.getAssets(), "fonts/" + namaFont);
				setTypeface(myTypeface);
			}
			// The TypedArray is returned to the framework here and must not be read afterwards.
			typedArray.recycle();
		}
	}
}
