/*
 * Relays the result of a deferred app-link fetch to a caller object by calling that object's
 * public fetchDeferredAppLinkData_callBack(String) method through reflection.
 */
package com.talvavia.dysdk.facebook;

import com.facebook.applinks.AppLinkData;

import java.lang.reflect.Method;

class AppLinkFetchCallback implements AppLinkData.CompletionHandler {

	final FacebookSdk2 sdk;
	final Object callbackTarget;

	AppLinkFetchCallback(FacebookSdk2 sdk,Object callbackTarget) {
		this.sdk = sdk;
		this.callbackTarget = callbackTarget;
	}

	@Override
	public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
		if (callbackTarget != null) {
			try {
				Method method = callbackTarget.getClass().getMethod("fetchDeferredAppLinkData_callBack", String.class);
				method.setAccessible(true);
				// A missing link or target URI is passed as an empty string, so the target gets a
				// non-null value even when nothing was deferred.
				method.invoke(callbackTarget, appLinkData == null || appLinkData.getTargetUri() == null ? "" : appLinkData.getTargetUri().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
