/*
 * Relays outcomes of a share dialog built by FacebookSdk2.getShareDialog to a caller object
 * through reflection, calling onSuccess(String), onCancel() or onError(String). Unlike the inner
 * share callback in FacebookSdk2, it keeps one fixed target and shows no toasts.
 */
package com.talvavia.dysdk.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.lang.reflect.Method;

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
				Method method = callbackTarget.getClass().getMethod("onSuccess",
						String.class);
				method.setAccessible(true);
				// The post id is passed unchanged and may be null, whereas the inner share
				// callback turns a null or blank id into an empty string.
				method.invoke(callbackTarget, result.getPostId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((Sharer.Result) result);
	}

	@Override
	public void onCancel() {
		if (callbackTarget != null) {
			try {
				Method method = callbackTarget.getClass().getMethod("onCancel");
				method.setAccessible(true);
				method.invoke(callbackTarget);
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
				Method method = callbackTarget.getClass().getMethod("onError",
						String.class);
				method.setAccessible(true);
				// A null error is reported as the fixed text " FacebookException is null".
				method.invoke(callbackTarget,
						error == null ? " FacebookException is null"
								: error.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
