/*
 * Exposes one process-wide facade for the SDK that forwards every call to the object returned by
 * SdkManager.getInstance(). An enum holder builds the facade lazily: its constructor runs once,
 * when Singleton is first used, and the delegate is fetched during that same construction. Most
 * methods pass their arguments straight through. The exceptions are the one-argument
 * setLogoutListener, which fixes logoutEnabled to true, and the two result getters, which return
 * clone() and copy().
 */
package com.talvavia.dysdk;

import android.app.Activity;

import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.RoleData;

/**
 * <p>ShunbDySdk singleton.
 */
public final class ShunbDySdk implements IShunbDySdk {
    /**
     * Resolved once when the facade is constructed, so every later call goes to that same object
     * even if SdkManager.getInstance() would later return another one.
     */
    private IShunbDySdk delegate = SdkManager.getInstance();

    /**
     * Private so that the only instance is the one Singleton builds.
     */
    private ShunbDySdk() {
    }

    /**
     * Enum holder: the JVM initializes Singleton on first access, so getInstance stays lazy and
     * needs no locking.
     */
    private enum Singleton {
        INSTANCE;

        private IShunbDySdk singleton;

        // JVM保证只实例化一次
        Singleton() {
            // Runs during class initialization, which also runs SdkManager.getInstance() through
            // the field initializer; a failure there surfaces as an error from the first
            // getInstance call.
            singleton = new ShunbDySdk();
        }

        public IShunbDySdk getInstance() {
            return singleton;
        }
    }

    /**
     * Returns the interface type, so callers cannot reach members outside IShunbDySdk.
     */
    public static IShunbDySdk getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    @Override
    public boolean isLogin() {
        return delegate.isLogin();
    }

    @Override
    public LoginResult getLoginResult() {
        // Throws NullPointerException if the delegate has no login result, since clone() is called
        // on it directly.
        return delegate.getLoginResult().clone();
    }

    @Override
    public InitResult getInitResult() {
        // The same rule applies here: a null InitResult from the delegate makes copy() throw.
        return delegate.getInitResult().copy();
    }

    @Override
    public void initSdk(Activity activity, ShunbDySdkListener.InitListener initListener) {
        delegate.initSdk(activity, initListener);
    }

    @Override
    public void initSdk(Activity activity, InitParams initParams, ShunbDySdkListener.InitListener initListener) {
        delegate.initSdk(activity, initParams, initListener);
    }

    @Override
    public void showLoginDialog(Activity activity, boolean autoLogin) {
        delegate.showLoginDialog(activity, autoLogin);
    }

    @Override
    public void showExitDialog(Activity activity) {
        delegate.showExitDialog(activity);
    }

    @Override
    public void pay(Activity activity, PayParams payParams, ShunbDySdkListener.PayListener payListener) {
        // Pay parameters and listener go to the delegate unchanged, and no validation happens at
        // this layer.
        delegate.pay(activity, payParams, payListener);
    }

    @Override
    public void showShareDialog(Activity activity) {
        delegate.showShareDialog(activity);
    }

    @Override
    public void uploadRoleInfo(RoleData roleData, ShunbDySdkListener.UploadRoleDataListener listener) {
        delegate.uploadRoleInfo(roleData, listener);
    }

    @Override
    public void onPause(Activity activity) {
        delegate.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        delegate.onResume(activity);
    }

    @Override
    public void setLoginListener(ShunbDySdkListener.LoginListener listener) {
        delegate.setLoginListener(listener);
    }

    @Override
    public void setLogoutListener(ShunbDySdkListener.LogoutListener listener) {
        // Defaults logoutEnabled to true instead of forwarding the one-argument form to the
        // delegate.
        setLogoutListener(listener, true);
    }

    @Override
    public void setLogoutListener(ShunbDySdkListener.LogoutListener listener, boolean logoutEnabled) {
        delegate.setLogoutListener(listener, logoutEnabled);
    }

    @Override
    public void setExitListener(ShunbDySdkListener.ExitListener listener) {
        delegate.setExitListener(listener);
    }

    @Override
    public void uploadCompletedTutorial(String tutorialId, String tutorialName, boolean success) {
        // The argument names differ from SdkExtensions, but the positions match: id, name,
        // success.
        delegate.uploadCompletedTutorial(tutorialId, tutorialName, success);
    }

    @Override
    public void showCafeUI(Activity activity) {
        delegate.showCafeUI(activity);
    }

    @Override
    public void twitterShare(Activity activity) {
        delegate.twitterShare(activity);
    }

    @Override
    public void lineShare(Activity activity) {
        delegate.lineShare(activity);
    }

    @Override
    public void facebookShare(Activity activity, ShunbDySdkListener.ShareListener listener) {
        delegate.facebookShare(activity, listener);
    }

    @Override
    public void uploadAchievedLevel(String level) {
        delegate.uploadAchievedLevel(level);
    }

    @Override
    public void uploadSpentCredits(String itemId, String itemName, String itemType, double numItems) {
        delegate.uploadSpentCredits(itemId, itemName, itemType, numItems);
    }

    @Override
    public void uploadUnlockedAchievement(String description) {
        delegate.uploadUnlockedAchievement(description);
    }

    @Override
    public void uploadViewedContent(String contentId, String contentType, String contentName, Currency currency, double price) {
        delegate.uploadViewedContent(contentId, contentType, contentName, currency, price);
    }

    @Override
    public void uploadRole() {
        delegate.uploadRole();
    }

    @Override
    public void uploadPassNum(int count) {
        delegate.uploadPassNum(count);
    }

    @Override
    public void initLoadCompleted() {
        delegate.initLoadCompleted();
    }

    @Override
    public void enterGame() {
        delegate.enterGame();
    }

    @Override
    public void startTutorial() {
        delegate.startTutorial();
    }

    @Override
    public void firstTotalPay(Currency currency, float totalMoney) {
        // totalMoney is a float and is passed on without rounding or currency conversion.
        delegate.firstTotalPay(currency, totalMoney);
    }

    @Override
    public void buyZhiZunCard(Currency currency, float totalMoney) {
        delegate.buyZhiZunCard(currency, totalMoney);
    }

    @Override
    public void keepLogin2() {
        delegate.keepLogin2();
    }

    @Override
    public void keepLogin3() {
        delegate.keepLogin3();
    }

    @Override
    public void keepLogin7() {
        delegate.keepLogin7();
    }

    @Override
    public void enterOrCreateGonghui() {
        delegate.enterOrCreateGonghui();
    }

    @Override
    public void special1() {
        // This is the last of the forwarding methods; as with the others, any exception thrown by
        // the delegate reaches the caller.
        delegate.special1();
    }
}
