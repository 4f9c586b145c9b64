package com.talvavia.dysdk.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.lang.reflect.Method;

/**
 * Passes share dialog results to the target by reflection. getMethod finds only public methods; a
 * missing target or method is skipped and failures are only printed.
 */
class ShareDialogCallback implements FacebookCallback {

	final FacebookSdk2 sdk;
	final Object callbackTarget;

	ShareDialogCallback(FacebookSdk2 sdk, Object callbackTarget) {
		this.sdk = sdk;
		this.callbackTarget = callbackTarget;
	}

	public void handleResult(Sharer.Result result) {
		if (callbackTarget != null) {
			try {
				Method tmp = callbackTarget.getClass().getMethod("onSuccess",
						String.class);
				tmp.setAccessible(true);
				// Unlike ShareCallback, the post id is passed as returned, with no null or blank
				// turned into "".
				tmp.invoke(callbackTarget, result.getPostId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(Object arg0) {
		handleResult((Sharer.Result) arg0);
	}

	@Override
	public void onCancel() {
		if (callbackTarget != null) {
			try {
				Method tmp = callbackTarget.getClass().getMethod("onCancel");
				tmp.setAccessible(true);
				tmp.invoke(callbackTarget);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(FacebookException error) {
		if (error != null) {
			error.printStackTrace();
		}

		if (callbackTarget != null) {
			try {
				Method tmp = callbackTarget.getClass().getMethod("onError",
						String.class);
				tmp.setAccessible(true);
				tmp.invoke(callbackTarget,
						error == null ? " FacebookException is null"
								: error.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
