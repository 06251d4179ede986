package com.garrorel;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen, opened from Radio's menu: the app's name and what it offers.
 */
public class Tentang extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RadioTest reads the app name from this layout's first child.
		setContentView(R.layout.tentang);
	}
}
