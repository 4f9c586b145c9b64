/*
 * Singleton behind the public SDK interface that holds init and login state, the game's listeners,
 * the plugin objects and the business API, and routes calls between the game, the SDK activities
 * and the tracking plugins. Initialization goes through initSdk, may wait for the advertising id
 * through GoogleAdvertCallback, then initAndStart and startInit send businessApi.init with an
 * InitCallback. UI entry points mostly require the main thread and check initResult and
 * loginResult before opening LoginActivity, UserActivity, ShareActivity, Share3Activity or
 * PayDialog. The SDK screens report back through finishLoginCallback, finishLogout, finishPay,
 * deliverPayResult and handleExit, which forward results to the stored listeners. Event methods
 * fan out to each plugin that is non-null, while eventPlugin exists from construction and is
 * called unchecked.
 */
package com.talvavia.dysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import com.talvavia.dysdk.business.BusinessApi;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.common.GoogleItemType;
import com.talvavia.dysdk.common.resource.ResourceHelper;
import com.talvavia.dysdk.common.ui.dialog.LoadingDialog;
import com.talvavia.dysdk.common.utils.EnvInitializer;
import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.data.DataStoreFactory;
import com.talvavia.dysdk.data.local.LocalDataStore;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.LogoutResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.entity.RoleData;
import com.talvavia.dysdk.helper.AppInfoUtil;
import com.talvavia.dysdk.helper.MapKeyBuilder;
import com.talvavia.dysdk.model.PurchaseVerifier;
import com.talvavia.dysdk.plugins.auxiliary.AuxiliaryPlugin;
import com.talvavia.dysdk.plugins.cafe.CafePlugin;
import com.talvavia.dysdk.plugins.event.EventPlugin;
import com.talvavia.dysdk.plugins.facebook.FacebookPlugin;
import com.talvavia.dysdk.plugins.google.GooglePlugin;
import com.talvavia.dysdk.plugins.google.PurchaseQuery;
import com.talvavia.dysdk.plugins.linesdk.LinePlugin;
import com.talvavia.dysdk.plugins.twitter.TwitterPlugin;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.activity.Share3Activity;
import com.talvavia.dysdk.ui.activity.ShareActivity;
import com.talvavia.dysdk.ui.activity.UserActivity;
import com.talvavia.dysdk.ui.dialog.PayDialog;
import com.talvavia.dysdk.ui.widget.FloatView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one instance exists; the constructor is private and getInstance returns the holder's
 * instance.
 */
public final class SdkManager implements IShunbDySdk {

    @Override
    public boolean isLogin() {
        // loginResult is set in the constructor and setLoginResult ignores null, so there is
        // always an object to ask.
        return loginResult.isSeccuss();
    }

    @Override
    public LoginResult getLoginResult() {
        // Returns the live object, not a copy; finishLoginCallback and setLoginResult work with
        // clone() instead.
        return loginResult;
    }

    @Override
    public InitResult getInitResult() {
        return initResult;
    }

    /**
     * Created in the constructor, unlike the plugins built in initSdk, so the event methods call
     * it without a null check.
     */
    EventPlugin eventPlugin;

    /**
     * These three are also built in the constructor, so cafe and share helpers have them before
     * any init.
     */
    CafePlugin cafePlugin;
    LinePlugin linePlugin;
    TwitterPlugin twitterPlugin;

    private SdkManager() {
        // initResult's field initializer runs before this constructor body, so the object already
        // exists here.
        initResult.setStatus(InitResult.Status.UNINIT);
        loginResult = new LoginResult();
        loginResult.setStatus(LoginResult.Status.NONE);
        loginResult.setErrorMsg("未登录");
        // Bound to the main looper; used to post initAndStart from GoogleAdvertCallback and the
        // role-data runnable.
        mainHandler = new Handler(Looper.getMainLooper());

        eventPlugin = new EventPlugin();

        cafePlugin = new CafePlugin();
        linePlugin = new LinePlugin();
        twitterPlugin = new TwitterPlugin();
    }

    public static SdkManager getInstance() {
        // The holder class is initialized, and the instance built, on the first call only; class
        // initialization makes this happen once even if several threads call at the same time.
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static SdkManager instance = new SdkManager();
    }

    /**
     * Log tag shared with GoogleAdvertCallback through this package-private field.
     */
    final String tag = SdkManager.class.getSimpleName();

    @Override
    public void initSdk(Activity activity, ShunbDySdkListener.InitListener initListener) {
        // Reads cpId and appId for this activity through AppInfoUtil and delegates to the
        // three-argument initSdk, which checks the thread again.
        checkMainThread();

        InitParams initParams = new InitParams();
        initParams.setCpId(AppInfoUtil.getCpId(activity));
        initParams.setAppId(AppInfoUtil.getAppId(activity));
        initSdk(activity, initParams, initListener);
    }

    @Override
    public void initSdk(Activity activity, InitParams initParams, ShunbDySdkListener.InitListener initListener) {
        checkMainThread();
        // 入参检查
        if (activity == null) {
            throw new RuntimeException("the activity is null ");
        }
        if (initParams == null) {
            throw new RuntimeException("the initParams is null ");
        }
        if (initListener == null) {
            throw new RuntimeException("the initListener is null");
        }
        // Read before the already-initialized return below, so every call refreshes androidId;
        // GoogleAdvertCallback may later replace it with the advertising id.
        androidId = Settings.System.getString(activity.getContentResolver(), Settings.System.ANDROID_ID);
        logDebug(initParams.toString());
        // checkValidity returns an empty string when the params are valid and a message otherwise;
        // invalid params mark initResult failed and throw.
        String validRet = initParams.checkValidity();
        if (!validRet.isEmpty()) {
            initResult.setFail().setErrorMsg("initParams参数非法  " + validRet);
            throw new RuntimeException(initResult.getErrorMsg());
        }

        // A repeated call after success returns here without calling the listener again.
        if (initResult.isSeccuss()) {
            logDebug("已初始化成功");
            return;
        }
        EnvInitializer.init(activity);
        // A retry after a failed init gets past the check above, so businessApi, application and
        // the plugins below are all built again.
        businessApi = BusinessFactory.create(activity.getApplication());

        application = activity.getApplication();
        // Registered on the Application, so every activity is seen. handleExit unregisters these
        // callbacks on a successful exit. An init that runs again after a failed one keeps one copy.
        application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        localDataStore = DataStoreFactory.create(application);
        resourceResolver = new ResourceHelper(application);
        facebookPlugin = new FacebookPlugin(application);
        facebookPlugin.init(application);
        googlePlugin = new GooglePlugin(application);
        auxiliaryPlugin = new AuxiliaryPlugin(application);
        loginResult.setStatus(LoginResult.Status.NONE);
        loginResult.setErrorMsg("未登录");
        // The current default handler is wrapped each time this line runs, so a second init that
        // reaches it adds another layer around the first.
        installExceptionHandler();
        // With an advertising id already available, init goes on synchronously; otherwise
        // fetchAdvertId reports to GoogleAdvertCallback, which posts initAndStart.
        if (googlePlugin.hasAdvertId()) {
            initAndStart(activity, initParams, initListener);
        } else {
            googlePlugin.fetchAdvertId(application, new GoogleAdvertCallback(this, activity, initParams, initListener));
        }

    }

    @Override
    public void showLoginDialog(Activity activity, boolean autoLogin) {
        checkMainThread();
        // 入参检查
        if (activity == null) {
            throw new RuntimeException("activity is null");
        }
        // While init is ING only a toast appears, and the login listener is not called.
        if (initResult.getStatus() == InitResult.Status.ING) {
            showToast(this.initResult.getStatus().desc());
            return;
        }
        // Init failed or never ran: the login listener gets a failed result at once, with
        // needFinish false so the game's own activity stays open.
        if (!initResult.isSeccuss()) {
            loginResult.setFail().setErrorMsg(this.initResult.getStatus().desc());
            finishLoginCallback(activity, false);
            return;
        }
        // Blocks a second LoginActivity while a login is ING; the message is looked up by resource
        // name through resourceResolver.
        if (loginResult.getStatus() == LoginResult.Status.ING) {
            showToast(activity.getResources().getString(resourceResolver.getStringId("shunbdy_sdk_msg_logining")));
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // LoginActivity reads autoLogin under LOGIN_EVENT; the exit flow opens the same activity
        // with EXIT_LOGIN_EVENT instead.
        intent.putExtra(Constants.Events.LOGIN_EVENT, autoLogin);
        activity.startActivity(intent);
    }

    @Override
    public void showExitDialog(Activity activity) {
        checkMainThread();
        // 入参检查
        if (activity == null) {
            throw new RuntimeException("activity is null");
        }
        if (initResult.getStatus() == InitResult.Status.ING) {
            // 提示Loading
            showToast(this.initResult.getStatus().desc());
            return;
        }
        if (!initResult.isSeccuss()) {
            // Without successful init, or below without login, the exit listener is told of
            // failure directly; handleExit ends the process only for a successful result, so these
            // paths never exit.
            handleExit(activity, new ExitResult().setFail().setErrorMsg(this.initResult.getStatus().desc()), false);
            return;
        }
        if (!loginResult.isSeccuss()) {
            handleExit(activity, new ExitResult().setFail().setErrorMsg(this.loginResult.getStatus().desc()), false);
            return;
        }
        // The exit confirmation runs inside LoginActivity, selected by EXIT_LOGIN_EVENT.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(Constants.Events.EXIT_LOGIN_EVENT, true);
        activity.startActivity(intent);
    }

    @Override
    public void pay(Activity activity, PayParams payParams, ShunbDySdkListener.PayListener payListener) {
        checkMainThread();
        // 入参检查
        if (activity == null) {
            throw new RuntimeException("activity is null");
        }
        if (payParams == null) {
            throw new RuntimeException("params is null");
        }
        // Not logged in: the stored error message is shown as a toast and payListener is neither
        // called nor stored.
        if (!loginResult.isSeccuss()) {
            showToast(loginResult.getErrorMsg());
            return;
        }
        // Pay needs role data from uploadRoleInfo and an uploadState other than its initial "-1".
        if (roleData == null || "-1".equals(uploadState)) {
            showToast(activity.getResources().getString(resourceResolver.getStringId("shunbdy_sdk_tips_not_upload_roledata")));
            return;
        }
        // Fills payParams in place with the session token, ids from initResult, the time in whole
        // seconds and the role fields; e.g. currentTimeMillis 12345678 gives "12345".
        payParams.withToken(getLoginResult().getToken())
                .withCpId(this.initResult.getCpId())
                .withAppId(this.initResult.getAppId())
                .withTimestamp("" + (System.currentTimeMillis() / 1000))
                .withRoleId(roleData.getRoleId())
                .withRoleName(roleData.getRoleName())
                .withServerId(roleData.getServerId())
                .withServerName(roleData.getServerName())
                .withUploadState(uploadState);
        // Only one pending pay listener is kept; a new pay call replaces it, and deliverPayResult
        // or finishPay clear it after one callback.
        this.payListener = payListener;
        new PayDialog(activity, payParams).show();
    }

    @Override
    public void uploadRoleInfo(RoleData data, ShunbDySdkListener.UploadRoleDataListener uploadRoleDataListener) {
        // Not logged in: with no listener the error becomes a toast, otherwise the listener gets
        // false and the message.
        if (!isLogin()) {
            if (uploadRoleDataListener == null) {
                showToast(loginResult.getErrorMsg());
            } else {
                uploadRoleDataListener.onCallBack(false, loginResult.getErrorMsg());
            }
            return;
        }
        if (data == null) {
            if (uploadRoleDataListener == null) {
                showToast("data is null");
            } else {
                uploadRoleDataListener.onCallBack(false, "data is null");
            }
        } else {
            // roleData is stored before the server answers; UploadRoleCallback receives the
            // caller's listener, which may be null.
            this.roleData = data;
            this.businessApi.uploadRoleInfo(data.toParamsMap(), new UploadRoleCallback(this, uploadRoleDataListener));
            // Removing first keeps at most one queued postRunnable when role data is uploaded
            // again before the queued one has run.
            mainHandler.removeCallbacks(postRunnable);
            mainHandler.post(postRunnable);
        }
    }

    Handler mainHandler;

    @Override
    public void onPause(Activity activity) {
        // Only the main-thread check runs; plugin pause and resume handling is in notifyPause and
        // notifyResume.
        checkMainThread();
    }

    @Override
    public void onResume(Activity activity) {
        checkMainThread();
    }

    @Override
    public void initLoadCompleted() {
        // This and the other event methods forward to each plugin that initSdk created; before
        // init those fields are null and the call does nothing.
        if (facebookPlugin != null) {
            facebookPlugin.logInitLoadCompleted();
        }
        if (googlePlugin != null) {
            googlePlugin.logInitLoadCompleted();
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logInitLoadCompleted();
        }
    }

    @Override
    public void enterGame() {
        if (facebookPlugin != null) {
            facebookPlugin.logEnterGame();
        }
        if (googlePlugin != null) {
            googlePlugin.logEnterGame();
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logEnterGame();
        }
    }

    @Override
    public void startTutorial() {
        if (facebookPlugin != null) {
            facebookPlugin.logStartTutorial();
        }
        if (googlePlugin != null) {
            googlePlugin.logStartTutorial();
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logStartTutorial();
        }
    }

    @Override
    public void firstTotalPay(Currency currency, float payAmount) {
        // The same currency and amount go unchanged to each plugin.
        if (facebookPlugin != null) {
            facebookPlugin.logFirstTotalPay(currency, payAmount);
        }
        if (googlePlugin != null) {
            googlePlugin.logFirstTotalPay(currency, payAmount);
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logFirstTotalPay(currency, payAmount);
        }
    }

    @Override
    public void buyZhiZunCard(Currency currency, float payAmount) {
        if (facebookPlugin != null) {
            facebookPlugin.logBuyZhiZunCard(currency, payAmount);
        }
        if (googlePlugin != null) {
            googlePlugin.logBuyZhiZunCard(currency, payAmount);
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logBuyZhiZunCard(currency, payAmount);
        }
    }

    @Override
    public void keepLogin2() {
        if (facebookPlugin != null) {
            facebookPlugin.logKeepLogin2();
        }
        if (googlePlugin != null) {
            googlePlugin.logKeepLogin2();
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logKeepLogin2();
        }
    }

    @Override
    public void keepLogin3() {
        if (facebookPlugin != null) {
            facebookPlugin.logKeepLogin3();
        }
        if (googlePlugin != null) {
            googlePlugin.logKeepLogin3();
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logKeepLogin3();
        }
    }

    @Override
    public void keepLogin7() {
        if (facebookPlugin != null) {
            facebookPlugin.logKeepLogin7();
        }
        if (googlePlugin != null) {
            googlePlugin.logKeepLogin7();
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logKeepLogin7();
        }
    }

    @Override
    public void enterOrCreateGonghui() {
        if (facebookPlugin != null) {
            facebookPlugin.logEnterOrCreateGonghui();
        }
        if (googlePlugin != null) {
            googlePlugin.logEnterOrCreateGonghui();
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logEnterOrCreateGonghui();
        }
    }

    @Override
    public void special1() {
        if (facebookPlugin != null) {
            facebookPlugin.logSpecial1();
        }
        if (googlePlugin != null) {
            googlePlugin.logSpecial1();
        }
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logSpecial1();
        }
    }

    @Override
    public void setLoginListener(ShunbDySdkListener.LoginListener loginListener) {
        this.loginListener = loginListener;
    }


    @Override
    public void setLogoutListener(ShunbDySdkListener.LogoutListener logoutListener) {
        // The one-argument form keeps logout enabled.
        setLogoutListener(logoutListener, true);
    }

    @Override
    public void setLogoutListener(ShunbDySdkListener.LogoutListener logoutListener, boolean logoutEnabled) {
        this.logoutListener = logoutListener;
        // logoutEnabled is only stored here; isLogoutEnabled exposes it to other SDK classes.
        this.logoutEnabled = logoutEnabled;
    }

    @Override
    public void setExitListener(ShunbDySdkListener.ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void openUserCenter(Activity activity) {
        checkMainThread();
        // 检查入参
        if (activity == null) {
            throw new RuntimeException("activity is null");
        }
        // Only ING and UNINIT are stopped here with a toast; a failed init falls through to the
        // login check.
        if (this.initResult.getStatus() == InitResult.Status.ING || this.initResult.getStatus() == InitResult.Status.UNINIT) {
            showToast(this.initResult.getStatus().desc());
            return;
        }
        if (this.loginResult.getStatus() == LoginResult.Status.SECCUSS) {
            Intent intent = new Intent(activity, UserActivity.class);
            activity.startActivity(intent);
        } else {
            // Not logged in: only a log line is written and nothing is shown to the user.
            LogHelper.e(tag, initResult.isSeccuss() ? "未登录" : initResult.getErrorMsg());
        }
    }

    @Override
    public void showShareDialog(Activity activity) {
        checkMainThread();
        // 入参检查
        if (activity == null) {
            throw new RuntimeException("activity is null");
        }
        if (!initResult.isSeccuss()) {
            // 提示初始化失败
            showToast(initResult.getStatus().desc());
            return;
        }
        if (!loginResult.isSeccuss()) {
            // 提示未登陆
            showToast(loginResult.getStatus().desc());
            return;
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void uploadCompletedTutorial(String tutorialId, String tutorialName, boolean success) {
        if (facebookPlugin != null) {
            facebookPlugin.logCompletedTutorial(tutorialId, tutorialName, success);
        }
        if (googlePlugin != null) {
            googlePlugin.logCompletedTutorial(tutorialId, tutorialName, success);
        }
        // eventPlugin gets no tutorial arguments, unlike the other plugins.
        eventPlugin.logCompletedTutorial();
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logCompletedTutorial(tutorialId, tutorialName, success);
        }
    }

    @Override
    public void uploadAchievedLevel(String level) {
        if (facebookPlugin != null) {
            facebookPlugin.logAchievedLevel(level);
        }
        if (googlePlugin != null) {
            googlePlugin.logAchievedLevel(level);
        }
        eventPlugin.logAchievedLevel(level);
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logAchievedLevel(level);
        }
    }

    @Override
    public void uploadSpentCredits(String itemId, String itemName, String itemType, double value) {
        if (facebookPlugin != null) {
            facebookPlugin.logSpentCredits(itemId, itemName, itemType, value);
        }
        if (googlePlugin != null) {
            googlePlugin.logSpentCredits(itemId, itemName, itemType, value);
        }
        eventPlugin.logSpentCredits(itemId, itemName, itemType, value);
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logSpentCredits(itemId, itemName, itemType, value);
        }
    }

    @Override
    public void uploadUnlockedAchievement(String achievementName) {
        if (facebookPlugin != null) {
            facebookPlugin.logUnlockedAchievement(achievementName);
        }
        if (googlePlugin != null) {
            googlePlugin.logUnlockedAchievement(achievementName);
        }
        eventPlugin.logUnlockedAchievement(achievementName);
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logUnlockedAchievement(achievementName);
        }
    }

    @Override
    public void uploadViewedContent(String contentId, String contentType, String contentName, Currency currency, double value) {
        if (facebookPlugin != null) {
            facebookPlugin.logViewedContent(contentId, contentType, contentName, currency, value);
        }
        if (googlePlugin != null) {
            googlePlugin.logViewedContent(contentId, contentType, contentName, currency, value);
        }
        eventPlugin.logViewedContent(contentId, contentType, contentName, currency, value);
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logViewedContent(contentId, contentType, contentName, currency, value);
        }
    }

    @Override
    public void uploadPassNum(int num) {
        if (facebookPlugin != null) {
            facebookPlugin.logPassNum(num);
        }
        if (googlePlugin != null) {
            googlePlugin.logPassNum(num);
        }
        eventPlugin.logPassNum(num);
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logPassNum(num);
        }
    }

    @Override
    public void uploadRole() {
        // Only auxiliaryPlugin receives this event.
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.logRole();
        }
    }

    @Override
    public void showCafeUI(final Activity activity) {
        // cafePlugin exists from construction, so there is no init or null check; showCafe does
        // the same.
        cafePlugin.showCafe(activity);
    }

    @Override
    public void twitterShare(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        Intent intent = new Intent(activity, Share3Activity.class);
        // SHARE_TYPE_KEY picks the share target in Share3Activity: 0 from facebookShare, 1 here, 2
        // from lineShare.
        intent.putExtra(Share3Activity.SHARE_TYPE_KEY, 1);
        activity.startActivity(intent);
    }

    @Override
    public void lineShare(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        Intent intent = new Intent(activity, Share3Activity.class);
        intent.putExtra(Share3Activity.SHARE_TYPE_KEY, 2);
        activity.startActivity(intent);
    }

    @Override
    public void facebookShare(Activity activity, ShunbDySdkListener.ShareListener shareListener) {
        // Stored so getShareListener can hand it to the share flow; setShareListener sets the same
        // field.
        this.shareListener = shareListener;
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        Intent intent = new Intent(activity, Share3Activity.class);
        intent.putExtra(Share3Activity.SHARE_TYPE_KEY, 0);
        activity.startActivity(intent);
    }

    public void setShareListener(ShunbDySdkListener.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShunbDySdkListener.ShareListener getShareListener() {
        return shareListener;
    }

    public boolean isLogoutEnabled() {
        return logoutEnabled;
    }

    public LoginResult setLoginResult(LoginResult loginResult) {
        // Stores a clone, so later changes made by the caller do not reach SDK state; null keeps
        // the current result, and the stored copy is returned.
        this.loginResult = loginResult == null ? this.loginResult : loginResult.clone();
        return this.loginResult;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getChannel() {
        // Null or blank gives ""; otherwise the trimmed value, e.g. " abc " becomes "abc".
        return channel == null || channel.trim().isEmpty() ? "" : channel.trim();
    }

    public String getGatType() {
        // A null or blank gatType is reset to "gat" and written back; a non-blank value is
        // returned untrimmed.
        this.gatType = this.gatType == null
                || this.gatType.trim().isEmpty() ? "gat" : this.gatType;
        return gatType;
    }

    /**
     * One instance for the singleton, so initSdk's unregister-then-register and handleExit's
     * unregister all act on the same object.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new SdkLifecycleCallbacks(this);

    /**
     * A single runnable instance lets removeCallbacks in uploadRoleInfo drop a copy that is still
     * queued.
     */
    private Runnable postRunnable = new RoleDataRunnable(this);

    public void onExitResult(Activity activity, ExitResult result) {
        // Entry for the exit screen itself: needFinish true finishes that activity before the
        // listener runs.
        handleExit(activity, result, true);
    }

    public void handleExit(Activity activity, ExitResult result, boolean needFinish) {
        if (needFinish) {
            activity.finish();
        }
        // With no exit listener the method ends here, even for a successful result, so the process
        // keeps running.
        if (exitListener == null) {
            return;
        }
        exitListener.onExitCallBack(result);
        // A successful exit finishes every remaining activity in activityStack, removing from
        // index 0 until it is empty, then marks init UNINIT and ends the process.
        if (result.isSeccuss()) {
            LogHelper.i(tag, "exitApp");
            Activity ac;
            while (activityStack.size() > 0) {
                ac = activityStack.remove(0);
                // Null entries and activities already finishing are removed without another finish
                // call.
                if (ac != null && !ac.isFinishing()) {
                    LogHelper.e("exitApp", ac.getComponentName().getShortClassName());
                    ac.finish();
                }
            }
            // The callbacks are unregistered only when init had succeeded and application is set.
            if (initResult.isSeccuss()) {
                if (application != null) {
                    application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
            this.initResult.setStatus(InitResult.Status.UNINIT);
            // System.exit(0) below runs only if killProcess returns.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    public void finishWithLogin(Activity activity) {
        finishLoginCallback(activity, true);
    }

    /**
     * The listener gets a clone so it cannot change the SDK's loginResult; with no listener the
     * result is dropped.
     */
    public void finishLoginCallback(Activity activity, boolean needFinish) {
        if (needFinish) {
            activity.finish();
        }

        if (loginListener == null) {
            return;
        }
        loginListener.onLoginCallBack(loginResult.clone());
    }

    public void finishLogout(Activity activity, LogoutResult logoutResult) {
        // The calling activity is always finished first; only a successful logout moves
        // loginResult to LOGOUT, whatever listener is set.
        activity.finish();
        if (logoutResult.isSeccuss()) {
            this.loginResult.setStatus(LoginResult.Status.LOGOUT);
        }

        if (logoutListener == null) {
            return;
        }

        logoutListener.onLogoutCallBack(logoutResult);
    }

    /**
     * Like finishPay but without finishing an activity; clearing payListener after the call means
     * one pay request is reported once.
     */
    public void deliverPayResult(PayResult payResult) {
        if (payListener == null) {
            return;
        }
        payListener.onPayCallBack(payResult);
        payListener = null;
    }

    public void finishPay(Activity activity, PayResult payResult, boolean needFinish) {
        if (needFinish) {
            activity.finish();
        }

        if (payListener == null) {
            return;
        }
        payListener.onPayCallBack(payResult);
        payListener = null;
    }

    private void logDebug(String message) {
        // Debug messages are written at error level through LogHelper.e.
        LogHelper.e(tag, message);
    }

    private void showToast(String message) {
        // application is null until initSdk, so toasts requested before init are dropped.
        if (application == null) {
            return;
        }
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
    }

    BusinessApi businessApi;
    Application application;

    private RoleData roleData;
    private ShunbDySdkListener.LoginListener loginListener;
    private ShunbDySdkListener.PayListener payListener;
    private ShunbDySdkListener.LogoutListener logoutListener;
    private ShunbDySdkListener.ExitListener exitListener;
    private ShunbDySdkListener.ShareListener shareListener;
    private LocalDataStore localDataStore;
    /**
     * Default true; setLogoutListener with one argument also sets it true.
     */
    private boolean logoutEnabled = true;

    /**
     * Created at declaration and never replaced; only its status, ids and error message change.
     */
    InitResult initResult = new InitResult();
    private LoginResult loginResult;
    /**
     * Built in initSdk; the string lookups in showLoginDialog, pay and startInit need it set.
     */
    private ResourceHelper resourceResolver;

    public void notifyPause() {
        if (facebookPlugin != null) {
            // Lifecycle fan-out: eventPlugin is always present, the other plugins only after
            // initSdk.
            facebookPlugin.notifyPause();
        }
        if (googlePlugin != null) {
            googlePlugin.notifyPause();
        }
        eventPlugin.notifyPause();
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.notifyPause();
        }
    }

    public void notifyResume() {
        if (facebookPlugin != null) {
            facebookPlugin.notifyResume();
        }
        if (googlePlugin != null) {
            googlePlugin.notifyResume();
        }
        eventPlugin.notifyResume();
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.notifyResume();
        }
    }

    public void notifyDestroy() {
        if (facebookPlugin != null) {
            facebookPlugin.notifyDestroy();
        }
        if (googlePlugin != null) {
            googlePlugin.notifyDestroy();
        }
        eventPlugin.notifyDestroy();
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.notifyDestroy();
        }
    }

    public void trackRevenue(Currency currency, double value) {
        // Sends revenue to all four plugins; each track*Revenue method below targets just one.
        if (facebookPlugin != null) {
            facebookPlugin.trackRevenue(currency, value);
        }
        if (googlePlugin != null) {
            googlePlugin.trackRevenue(currency, value);
        }
        eventPlugin.trackRevenue(currency, value);
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.trackRevenue(currency, value);
        }
    }

    /**
     * Parameters are value then currency, the reverse of trackRevenue.
     */
    public void trackGoogleRevenue(double value, Currency currency) {
        if (googlePlugin != null) {
            googlePlugin.trackAmount(value, currency);
        }
    }

    public void trackFacebookRevenue(double value, Currency currency) {
        if (facebookPlugin != null) {
            facebookPlugin.trackAmount(value, currency);
        }
    }

    public void trackExtraRevenue(double value, Currency currency) {
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.trackAmount(value, currency);
        }
    }

    public void trackEventRevenue(double value, Currency currency) {
        eventPlugin.trackAmount(value, currency);
    }

    public void trackEventSpend( double value, Currency currency) {
        eventPlugin.trackSpend( value, currency);
    }

    public void notifyGameStart() {
        if (facebookPlugin != null) {
            facebookPlugin.notifyGameStart();
        }
        if (googlePlugin != null) {
            googlePlugin.notifyGameStart();
        }
        eventPlugin.notifyGameStart();
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.notifyGameStart();
        }
    }

    public void notifyGameEnd() {
        if (facebookPlugin != null) {
            facebookPlugin.notifyGameEnd();
        }
        if (googlePlugin != null) {
            googlePlugin.notifyGameEnd();
        }
        eventPlugin.notifyGameEnd();
        if (auxiliaryPlugin != null) {
            auxiliaryPlugin.notifyGameEnd();
        }
    }

    FacebookPlugin facebookPlugin;
    GooglePlugin googlePlugin;
    AuxiliaryPlugin auxiliaryPlugin;

    LoadingDialog loadingDialog;
    /**
     * Keyed by MapKeyBuilder.buildKey of a purchase map; queryPurchases and PurchaseQueryCallback
     * start a verifier only for absent keys, and nothing in this class adds entries.
     */
    final Map<String, PurchaseVerifier> purchasedItems = new HashMap<>();
    /**
     * "-1" is the initial value that makes pay refuse with a role-data toast.
     */
    String uploadState = "-1";

    private void initFacebookLogin(Activity activity) {
        // Registers FacebookLoginCallback on the plugin for this activity before the server init
        // starts.
        facebookPlugin.setLoginCallback(activity, new FacebookLoginCallback(this));
    }

    /**
     * Package-private so GoogleAdvertCallback can call it; facebookPlugin and googlePlugin must
     * already have been built by initSdk.
     */
    final void initAndStart(Activity activity, InitParams initParams, ShunbDySdkListener.InitListener initListener) {
        initFacebookLogin(activity);

        startInit(activity, initParams, initListener);
    }

    private void startInit(final Activity activity, InitParams initParams, final ShunbDySdkListener.InitListener initListener) {
        facebookPlugin.onInitStart();
        googlePlugin.onInitStart();
        logDebug("packageName: " + activity.getPackageName());
        logDebug("inside_sdk_version " + BuildConfig.UI_VERSION_TAG);
        this.initResult.setCpId(initParams.getCpId()).setAppId(initParams.getAppId());
        // A new non-cancelable loading dialog is shown for each start and kept in the
        // package-private loadingDialog field.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(activity.getResources().getString(resourceResolver.getStringId("shunbdy_sdk_tips_initing")));
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Set after the dialog is shown; from now on showLoginDialog and showExitDialog only show
        // a toast until the status changes.
        this.initResult.setStatus(InitResult.Status.ING);

        // The server init request carries cpid and cpgameid from initParams; InitCallback gets the
        // activity and the game's listener.
        Map<String, String> clientInfo = new HashMap<>();
        clientInfo.put("cpid", initParams.getCpId());
        clientInfo.put("cpgameid", initParams.getAppId());
        businessApi.init(clientInfo, new InitCallback(this, activity, initListener));
    }

    public void queryPurchases(Activity activity, PurchaseQuery purchaseQuery) {
        // Before initSdk localDataStore is null, so the method returns and purchaseQuery is not
        // used either.
        if (localDataStore == null) {
            return;
        }
        // Locally stored purchases are checked first with StoredPurchaseListener, then the live
        // query below reports through PurchaseQueryCallback.
        List<Map<String, String>> history = localDataStore.getPurchases();
        if (history != null && history.size() > 0) {
            for (Map<String, String> purchaseMap : history) {
                if (purchaseMap == null) {
                    continue;
                }
                String key = MapKeyBuilder.buildKey(purchaseMap);
                // Maps whose key is already in purchasedItems are skipped.
                if (!purchasedItems.containsKey(key)) {
                    PurchaseVerifier verifier = new PurchaseVerifier(application, purchaseMap);
                    verifier.setListener(new StoredPurchaseListener(this));
                    verifier.run();
                }
            }
        }
        if (purchaseQuery != null) {
            // Only in-app item purchases are queried.
            purchaseQuery.uploadPurchases(GoogleItemType.ITEM_TYPE_INAPP, new PurchaseQueryCallback(this));
        }
    }

    private static void checkMainThread() {
        if (!isMainThread()) {
            throw new RuntimeException("该方法只能在主线程调用");
        }
    }

    private static boolean isMainThread() {
        // Compares the current thread with the main looper's thread; any other thread fails the
        // check.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private void installExceptionHandler() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // With no default handler yet, SdkExceptionHandler is installed on its own.
        if (handler == null) {
            Thread.setDefaultUncaughtExceptionHandler(new SdkExceptionHandler(this));
        } else {
            // 保留已有的处理器，由新处理器转交
            Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler(this, handler));
        }
    }

    public void flushFacebookEvents() {
        if (facebookPlugin != null) {
            facebookPlugin.flushEvents();
        }
    }

    public FacebookPlugin getFacebookPlugin() {
        return facebookPlugin;
    }

    public GooglePlugin getGooglePlugin() {
        return googlePlugin;
    }

    /**
     * Package-private and read through getChannel, which trims it.
     */
    String channel = "";

    public String getAndroidId() {
        return androidId;
    }

    /**
     * Set from Settings in initSdk and replaced by a non-blank advertising id in
     * GoogleAdvertCallback.
     */
    String androidId;
    String deeplink = "";
    String gatType = "gat";
    int retryCount = 3;

    public void reportDeeplink() {
        // Checks login through the public ShunbDySdk entry point rather than this object's own
        // isLogin.
        if (!ShunbDySdk.getInstance().isLogin()) {
            return;
        }
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("game_id", initResult.getAppId());
        reportMap.put("token", loginResult.getToken());
        reportMap.put("deeplink", deeplink);
        reportMap.put("deviceid", getAndroidId());
        // Sends the app id, token, deeplink and device id; deeplink stays "" unless its
        // package-private field is set.
        businessApi.reportDeeplink(reportMap, new DeeplinkReportCallback(this));
    }

    public RoleData getRoleData() {
        return roleData;
    }

    public TwitterPlugin getTwitterPlugin() {
        return twitterPlugin;
    }

    public LinePlugin getLinePlugin() {
        return linePlugin;
    }

    private FloatView2 floatView;
    /**
     * Emptied by a successful handleExit, which finishes each entry; nothing in this class adds to
     * it.
     */
    List<Activity> activityStack = new ArrayList<>();

    public void showCafe(Activity activity) {
        // Same as showCafeUI; cafePlugin needs no init.
        cafePlugin.showCafe(activity);
    }
}
