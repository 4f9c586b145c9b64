/*
 * Touch listener for the like button that always returns false, so touches pass on to the button's
 * own handling.
 */
package com.talvavia.dysdk.facebook;

import android.view.MotionEvent;
import android.view.View;

class LikeTouchListener implements View.OnTouchListener {

	final FacebookSdk2 sdk;

	LikeTouchListener(FacebookSdk2 sdk){
		this.sdk = sdk;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
