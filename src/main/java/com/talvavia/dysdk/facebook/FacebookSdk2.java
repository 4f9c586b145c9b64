/*
 * Wraps the Facebook SDK. An AppEventsLogger made by the public constructor records analytics
 * events, including the AnalyticsEventReporter hooks, and each logging method returns quietly when
 * the logger is null. Login, share, game-request and app-link helpers take CallbackManager and
 * dialog handles typed as Object, check the runtime type and ignore anything else. Outcomes reach
 * a caller-supplied target object through reflective calls made by the separate callback classes
 * or by the inner ShareCallback. A manager from getCallbackManager must be registered with a
 * dialog or the login, then given activity results through onActivityResult, before any of those
 * callbacks can fire.
 */
package com.talvavia.dysdk.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.internal.LikeButton;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.talvavia.dysdk.common.AnalyticsEventReporter;
import com.talvavia.dysdk.common.utils.LogHelper;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

public final class FacebookSdk2 implements AnalyticsEventReporter {

	/**
	 * Stays null only through the private constructor; every logging method checks it first and
	 * sends nothing when it is null.
	 */
	private AppEventsLogger logger;
	/**
	 * One callback shared by every call of the Activity-based shareLink; it holds the target and
	 * activity of the latest share until an outcome clears them.
	 */
	private ShareCallback shareCallback = new ShareCallback();

	private FacebookSdk2() {
	}

	/**
	 * Throws on a null context, so an instance built here always has a logger.
	 */
	public FacebookSdk2(Context context) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}

		logger = AppEventsLogger.newLogger(context);
	}

	/**
	 * Static SDK call on the given Application; it does not use this instance's logger.
	 */
	public void activateApp(Application application) {
		AppEventsLogger.activateApp(application);
	}

	/**
	 * begainInit, initSuccess, begainLogin, begainRegister and uploadLogin all log the given name
	 * unchanged, with no parameters.
	 */
	public void begainInit(String event) {
		if (logger == null) {
			return;
		}
		logger.logEvent(event);
	}

	public void initSuccess(String event) {
		if (logger == null) {
			return;
		}
		logger.logEvent(event);

	}

	public void begainLogin(String event) {
		if (logger == null) {
			return;
		}
		logger.logEvent(event);

	}

	public void begainRegister(String event) {
		if (logger == null) {
			return;
		}
		logger.logEvent(event);

	}

	// 普通登录
	public void uploadLogin(String eventName) {
		if (null == logger) {
			return;
		}
		logger.logEvent(eventName);
	}

	/**
	 * Logs the standard completed-registration event with the method under fb_registration_method,
	 * which the two wrappers below set to "normal" or "oneKey".
	 */
	private void uploadRegister(String method) {
		if (null == logger) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("fb_registration_method", method);
		logger.logEvent("fb_mobile_complete_registration", parameters);
	}

	// 普通注册
	public void uploadNormalRegister() {
		uploadRegister("normal");
	}

	// 一键注册
	public void uploadOneKeyRegister() {
		uploadRegister("oneKey");
	}

	public void uploadOrder(String currency, double totalPrice) {
		// Runs before the logger check, so the price is written to the log even when no event is
		// sent.
		LogHelper.e("uploadOrder", "facebook uploadOrder price " + totalPrice);
		if (logger == null) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("currency", currency);
		parameters.putDouble("fee", totalPrice);
		// A custom "order" event with the price as a parameter, unlike uploadPurchase, which uses
		// the SDK's purchase call.
		logger.logEvent("order", parameters);
	}

	/**
	 * BigDecimal.valueOf goes through the double's string form, so 9.99 stays 9.99 rather than
	 * becoming its binary expansion. Currency.getInstance throws IllegalArgumentException for a
	 * string that is not an ISO 4217 code and NullPointerException for null, and neither is caught
	 * here.
	 */
	public void uploadPurchase(double totalPrice, String currency) {
		if (logger == null) {
			return;
		}
		// Log a purchase

		logger.logPurchase(BigDecimal.valueOf(totalPrice), Currency.getInstance(currency), null);
	}

	public void uploadInvite() {
		if (logger == null) {
			return;
		}
		logger.logEvent("invite");
	}

	public void uploadShare() {
		if (logger == null) {
			return;
		}
		logger.logEvent("share");
	}

	public void uploadCompletedTutorial(String contentView, String contentId, boolean success) {
		if (logger == null) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("fb_mobile_content_view", contentView);
		parameters.putString("fb_content_id", contentId);
		// The flag travels as an int: 1 for success, 0 otherwise.
		parameters.putInt("fb_success", success ? 1 : 0);
		logger.logEvent("fb_mobile_tutorial_completion", parameters);
	}

	public void uploadAchievedLevel(String level) {
		if (logger == null) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("fb_level", level);
		logger.logEvent("fb_mobile_level_achieved", parameters);
	}

	public void uploadSpentCredits(String content, String contentId, String contentType, double virtualCurrency) {
		if (logger == null) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("fb_mobile_content_view", content);
		parameters.putString("fb_content_id", contentId);
		parameters.putString("fb_content_type", contentType);
		// virtualCurrency is the event's value to sum, not a Bundle entry.
		logger.logEvent("fb_mobile_spent_credits", virtualCurrency, parameters);
	}

	public void uploadUnlockedAchievement(String description) {
		if (logger == null) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("fb_description", description);
		logger.logEvent("fb_mobile_achievement_unlocked", parameters);
	}

	public void uploadViewedContent(String contentType, String content, String contentId, String currency,
			double totalPrice) {
		if (logger == null) {
			return;
		}
		// Log a content view
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", contentType);
		parameters.putString("fb_mobile_content_view", content);
		parameters.putString("fb_content_id", contentId);
		parameters.putString("fb_currency", currency);
		// totalPrice is the value to sum; the currency appears only as the fb_currency string
		// parameter.
		logger.logEvent("fb_mobile_content_view", totalPrice, parameters);
	}

	public void uploadPassNum(int num) {
		if (logger == null) {
			return;
		}
	}

	/**
	 * Each overridden AnalyticsEventReporter hook maps to one fixed event name, for example
	 * enterGame to "Lead", enterOrCreateGonghui to "Contact" and special1 to "Search".
	 */
	@Override
	public void initLoadCompleted() {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		logger.logEvent("Loading_completed", params); // 加载完成
	}

	@Override
	public void enterGame() {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		logger.logEvent("Lead", params); // 进入游戏
	}

	@Override
	public void startTutorial() {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		logger.logEvent("StartTutorial", params); // 新手教程
	}

	/**
	 * Delegates to uploadOrder with the float widened to double; currency must be non-null because
	 * getValue is called on it directly.
	 */
	@Override
	public void makePayOrder(com.talvavia.dysdk.common.Currency currency, float totalPrice) {
		if (logger == null) {
			return;
		}
		// 付费发起
		uploadOrder(currency.getValue(), totalPrice);
	}

	@Override
	public void firstTotalPay(com.talvavia.dysdk.common.Currency currency, float price) {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		params.putString("fb_currency", currency.getValue()); // 货币种类
		// The float price is widened to double, so 0.99f is stored as about 0.9900000095, not
		// exactly 0.99.
		params.putDouble("price", price); // 付费价格
		logger.logEvent("PremiumProduct", params);
	}

	@Override
	public void buyZhiZunCard(com.talvavia.dysdk.common.Currency currency, float price) {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		params.putString("fb_currency", currency.getValue()); // 货币种类
		params.putDouble("price", price); // 付费价格
		logger.logEvent("CustomizeProduct", params);
	}

	@Override
	public void keepLogin2() {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		logger.logEvent("next_day_login", params);
	}

	@Override
	public void keepLogin3() {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		logger.logEvent("days_login_3", params);
	}

	@Override
	public void keepLogin7() {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		logger.logEvent("days_login_7", params);
	}

	@Override
	public void enterOrCreateGonghui() {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		logger.logEvent("Contact", params);

	}

	@Override
	public void special1() {
		if (logger == null) {
			return;
		}
		Bundle params = new Bundle();
		logger.logEvent("Search", params);
	}

	/**
	 * The SDK fetch runs asynchronously and its result reaches callbackTarget through
	 * AppLinkFetchCallback; with a null target the fetch still runs but nothing is reported.
	 */
	public void fetchDeferredAppLinkData(Activity activity,
			final Object callbackTarget) {
		AppLinkData.fetchDeferredAppLinkData(activity,
				new AppLinkFetchCallback(this,callbackTarget));
	}

	/**
	 * Clears the SDK's current login, after which isExpiredOfCurrentAccessToken returns true.
	 */
	public void logOut() {
		LoginManager.getInstance().logOut();
	}

	/**
	 * Returns the LikeView typed as FrameLayout, to be given a page URL later by
	 * setObjectIdAndType. The cast chain expects the view's first child to be a LinearLayout whose
	 * first child is a LikeButton, and throws ClassCastException otherwise.
	 */
	public FrameLayout getLikeView(Context context) {
		final LikeView likeView = new LikeView(context);
		likeView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		likeView.setLikeViewStyle(LikeView.Style.BUTTON);

		((LikeButton) ((LinearLayout) likeView.getChildAt(0)).getChildAt(0))
				.setOnTouchListener(new LikeTouchListener(this));

		return likeView;
	}

	public void setObjectIdAndType(FrameLayout likeView, String url) {
		if (likeView == null) {
			return;
		}
		// FrameLayouts that are not LikeViews are ignored, and the URL is always registered as a
		// page object.
		if (likeView instanceof LikeView) {
			((LikeView) likeView).setObjectIdAndType(url, LikeView.ObjectType.PAGE);
		}
	}

	/**
	 * Each call makes a new manager; the same instance must go to the register and dialog methods
	 * and to onActivityResult so outcomes reach their callbacks.
	 */
	public Object getCallbackManager() {
		return CallbackManager.Factory.create();
	}

	/**
	 * Call from the host activity's onActivityResult; without it, registered login and dialog
	 * callbacks do not fire. Objects that are not a CallbackManager are ignored.
	 */
	public void onActivityResult(Object callbackManager, int requestCode,
			int resultCode, Intent data) {
		if (callbackManager == null) {
			return;
		}
		if (callbackManager instanceof CallbackManager) {
			((CallbackManager) callbackManager).onActivityResult(requestCode,
					resultCode, data);
		}
	}

	/**
	 * Returns null for a null or foreign manager; the returned dialog suits the Context-based
	 * shareLink, and its outcomes go to callbackTarget through ShareDialogCallback.
	 */
	public Object getShareDialog(Activity activity, Object callbackManager,
			final Object callbackTarget) {
		if (callbackManager == null) {
			return null;
		} else if (callbackManager instanceof CallbackManager) {
			ShareDialog shareDialog = new ShareDialog(activity);
			shareDialog.registerCallback((CallbackManager) callbackManager,
					new ShareDialogCallback(this,callbackTarget));
			return shareDialog;
		} else {
			return null;
		}

	}

	public void shareLink(Context context, Object shareDialog, String photoUrl,
			String canNotShowShareMessage) {
		if (shareDialog == null) {
			return;
		}
		if (shareDialog instanceof ShareDialog) {
			// When sharing is unavailable the message is toasted, but only if a context was
			// supplied.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent content = new ShareLinkContent.Builder()
						.setContentUrl(Uri.parse(photoUrl)).build();
				((ShareDialog) shareDialog).show(content, ShareDialog.Mode.FEED);
			} else {
				if (context != null) {
					Toast.makeText(context, canNotShowShareMessage,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Builds a new dialog per call but reuses the single shareCallback. A second share started
	 * before the first ends rebinds it to the newer target.
	 */
	public void shareLink(Activity activity, Object callbackManager,
			String photoUrl, Object callbackTarget,
			String canNotShowShareMessage) {
		// Unlike the Context-based overload, a null activity also aborts, since both the dialog
		// and the toast need it.
		if (activity == null || callbackManager == null) {
			return;
		}
		if (callbackManager instanceof CallbackManager) {
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				// Bound before show so an outcome finds the current target; when canShow fails no
				// binding happens, so any earlier binding stays in place.
				shareCallback.bind(callbackTarget, activity);
				ShareLinkContent content = new ShareLinkContent.Builder()
						.setContentUrl(Uri.parse(photoUrl)).build();
				ShareDialog shareDialog = new ShareDialog(activity);
				shareDialog.registerCallback((CallbackManager) callbackManager,
						shareCallback);
				shareDialog.show(content, ShareDialog.Mode.FEED);
			} else {
				Toast.makeText(activity, canNotShowShareMessage,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reports share outcomes to the bound target by reflection, or by a short toast when no target
	 * is bound, then clears the binding so a later outcome is not sent to a previous target.
	 */
	private class ShareCallback implements
			FacebookCallback {
		private Object callbackTarget;
		private Activity activity;

		public ShareCallback bind(Object callbackTarget, Activity activity) {
			this.callbackTarget = callbackTarget;
			this.activity = activity;
			return this;
		}

		private void showToast(String msg) {
			// Skips blank messages, and does nothing once the binding has been cleared.
			if (activity != null && msg != null && !msg.trim().isEmpty()) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}

		public void handleResult(final Sharer.Result result) {
			LogHelper.e("shareLink", "postId= " + result.getPostId());
			if (callbackTarget == null) {
				showToast("ok");
				bind(null, null);
			} else {
				try {
					Method method = callbackTarget.getClass().getMethod(
							"onSuccess", String.class);
					method.setAccessible(true);
					// A null or blank post id is sent as an empty string; for example "  " becomes
					// "".
					method.invoke(
							callbackTarget,
							result.getPostId() == null
									|| result.getPostId().trim().isEmpty() ? ""
									: result.getPostId());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// finally clears the binding even when the target lacks a public
					// onSuccess(String) and the invoke fails.
					bind(null, null);
				}
			}
		}

		@Override
		public void onSuccess(Object result) {
			handleResult((Sharer.Result) result);
		}

		@Override
		public void onCancel() {
			LogHelper.e("shareLink", "cancel ");
			if (callbackTarget == null) {
				showToast("cancel");
				bind(null, null);
			} else {
				try {
					// getMethod finds only public methods, inherited ones included, so the target
					// needs a public no-argument onCancel.
					Method method = callbackTarget.getClass().getMethod("onCancel");
					method.setAccessible(true);
					method.invoke(callbackTarget);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					bind(null, null);
				}
			}
		}

		@Override
		public void onError(FacebookException error) {
			LogHelper.e("shareLink", "error= " + error.getMessage());
			if (callbackTarget == null) {
				showToast("error " + error.getMessage());
				bind(null, null);
			} else {
				try {
					Method method = callbackTarget.getClass().getMethod("onError",
							String.class);
					method.setAccessible(true);
					// A null message is sent as "unknown error".
					method.invoke(
							callbackTarget,
							error == null || error.getMessage() == null ? "unknown error"
									: error.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					bind(null, null);
				}
			}
		}
	}

	/**
	 * Returns null for a missing activity or manager, or a manager of another type; otherwise the
	 * dialog's outcomes reach callbackTarget through GameRequestCallback once showInvite displays
	 * it.
	 */
	public Object getInviteDialog(Activity activity, Object callbackManager,
			final Object callbackTarget) {
		if (activity == null || callbackManager == null) {
			return null;
		}
		if (callbackManager instanceof CallbackManager) {
			GameRequestDialog gameRequestDialog = new GameRequestDialog(
					activity);
			gameRequestDialog.registerCallback(
					(CallbackManager) callbackManager, new GameRequestCallback(this,callbackTarget));

			return gameRequestDialog;
		} else {
			return null;
		}
	}

	/**
	 * The request carries only the message; dialogs of other types are ignored.
	 */
	public void showInvite(Object dialog, String message) {
		if (dialog == null) {
			return;
		}
		if (dialog instanceof GameRequestDialog) {
			GameRequestContent content = new GameRequestContent.Builder()
					.setMessage(message)
					.build();
			((GameRequestDialog) dialog).show(content);
		}
	}

	/**
	 * True when no token exists or it has expired; getCurrentUserId and getCurrentToken return ""
	 * in that case.
	 */
	public boolean isExpiredOfCurrentAccessToken() {
		if (AccessToken.getCurrentAccessToken() == null
				|| AccessToken.getCurrentAccessToken().isExpired()) {
			return true;
		} else {
			return false;
		}
	}

	public String getCurrentUserId() {
		if (this.isExpiredOfCurrentAccessToken()) {
			return "";
		} else {
			return AccessToken.getCurrentAccessToken().getUserId();
		}
	}

	public String getCurrentToken() {
		if (this.isExpiredOfCurrentAccessToken()) {
			return "";
		} else {
			return AccessToken.getCurrentAccessToken().getToken();
		}
	}

	/**
	 * Requests public_profile and email; NATIVE_WITH_FALLBACK tries the installed app first and
	 * falls back to a web login. The outcome arrives only through a callback set by
	 * registerLoginCallback on a manager fed by onActivityResult.
	 */
	public void toFBLogin(Activity activity) {
		if (activity == null) {
			return;
		}

		List<String> permissions = new ArrayList<String>();
		permissions.addAll(Arrays.asList("public_profile"));
		permissions.add("email"); // 请求用户电子邮箱信息
		LoginManager.getInstance()
				.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
				.logInWithReadPermissions(activity, permissions);

	}

	/**
	 * Outcomes go to callbackTarget through LoginCallback; nothing is registered for a null
	 * argument or one that is not a CallbackManager.
	 */
	public void registerLoginCallback(final Object callbackManager,
			final Object callbackTarget) {
		if (callbackManager == null) {
			return;
		}
		if (callbackManager instanceof CallbackManager) {
			LoginManager.getInstance().registerCallback(
					(CallbackManager) callbackManager,
					new LoginCallback(this,callbackTarget));
		}
	}
}
