/*
 * Forwards game-request dialog outcomes to a caller object through reflection. A success becomes a
 * JSON string passed to onSuccess(String), while cancel and error call onCancel() and
 * onError(String). With a null target the outcomes are dropped, and a failed reflective call is
 * printed, not thrown.
 */
package com.talvavia.dysdk.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GameRequestCallback implements FacebookCallback {

	final FacebookSdk2 sdk;
	final Object callbackTarget;

	GameRequestCallback(FacebookSdk2 sdk,Object callbackTarget) {
		this.sdk = sdk;
		this.callbackTarget = callbackTarget;
	}

	public void handleResult(GameRequestDialog.Result result) {
		String requestId = result.getRequestId();
		// Builds {"request": id, "to": [recipients]}; id "42" with recipients "a" and "b" gives
		// {"request":"42","to":["a","b"]}. A null or empty list gives an empty "to" array, and a
		// null id leaves the "request" key out.
		JSONObject json = new JSONObject();
		try {
			json.put("request", requestId);
			JSONArray array = new JSONArray();
			List<String> recipients = result.getRequestRecipients();
			if (recipients != null && recipients.size() > 0) {
				for (int i = 0; i < recipients.size(); i++) {
					array.put(recipients.get(i));
				}
			}
			json.put("to", array);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The JSON is sent even if building it threw part way, since the catch above only prints.
		if (callbackTarget != null) {
			try {
				Method method = callbackTarget.getClass().getMethod("onSuccess",
						String.class);
				method.setAccessible(true);
				method.invoke(callbackTarget, json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((GameRequestDialog.Result) result);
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
				// A null error is sent as the fixed text " FacebookException is null", leading
				// space included.
				method.invoke(callbackTarget,
						error == null ? " FacebookException is null"
								: error.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
