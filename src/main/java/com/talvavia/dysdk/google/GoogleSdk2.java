/*
 * Google-side implementation of the SDK's analytics reporter: each reporting method turns a game
 * event into a Firebase Analytics event, usually with a Bundle of parameters, and does nothing
 * when there is no logger. It also fetches the advertising ID asynchronously through AdvertIdTask,
 * which shares the advertId cache and lock with this class and answers through
 * onGetAdvertIdCallBack. Google sign-in takes two steps: showGoogleLogin launches the sign-in
 * activity, and the host passes the returned Intent to getIdToken. logoutGoogle signs out, with
 * SignOutListener as the completion listener.
 */
package com.talvavia.dysdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvavia.dysdk.common.Currency;
import com.talvavia.dysdk.common.AnalyticsEventReporter;
import com.talvavia.dysdk.common.utils.LogHelper;

import java.lang.reflect.Method;

public final class GoogleSdk2 implements AnalyticsEventReporter
{
    Handler handler;
    /**
     * Leaves logger and handler null, so every reporting method would return without logging.
     */
    private GoogleSdk2()
    {
    }

    /**
     * Fails fast on a null context because FirebaseAnalytics.getInstance needs it to obtain the
     * analytics instance.
     */
    public GoogleSdk2(Context context)
    {
        if(context == null)
        {
            throw new NullPointerException("context is null");
        }
        this.logger = FirebaseAnalytics.getInstance(context);
        // Bound to the main looper.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Target of every analytics event; the null check in each method guards the case where it was
     * never assigned.
     */
    private FirebaseAnalytics logger;

    /**
     * begainInit, initSuccess, begainLogin and begainRegister all log the caller-supplied event
     * name with no parameters and differ only in name.
     */
    public void begainInit(String event)
    {
        if(this.logger == null) return;
        this.logger.logEvent(event, null);
    }

    public void initSuccess(String event)
    {
        if(this.logger == null) return;
        this.logger.logEvent(event, null);
    }

    public void begainLogin(String event)
    {
        if(this.logger == null) return;
        this.logger.logEvent(event, null);
    }

    public void begainRegister(String event)
    {
        if(this.logger == null) return;
        this.logger.logEvent(event, null);
    }

    public void uploadLogin()
    {
        if(this.logger == null) return;
        this.logger.logEvent("login", null);
    }

    /**
     * Shared by the two public register methods, which differ only in the regWay value; for
     * example uploadOneKeyRegister logs Register with regWay set to oneKey.
     */
    private void uploadRegister(String way)
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("regWay", way);
        this.logger.logEvent("Register", bundle);
    }

    public void uploadNormalRegister()
    {
        this.uploadRegister("normal");
    }

    public void uploadOneKeyRegister()
    {
        this.uploadRegister("oneKey");
    }

    /**
     * The amount goes into both price and value, so a call with USD and 4.99 yields
     * add_payment_info carrying price 4.99 and value 4.99.
     */
    public void uploadOrder(String currency, double money)
    {
        if(this.logger == null) return;
        LogHelper.e("uploadOrder", "google uploadOrder price "+ money);
        Bundle bundle = new Bundle();
        bundle.putString("currency", currency);
        bundle.putDouble("price", money);
        bundle.putDouble("value", money);
        this.logger.logEvent("add_payment_info", bundle);
    }

    public void uploadPurchase(double money, String currency)
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("currency", currency);
        bundle.putDouble("price", money);
        bundle.putDouble("value", money);
        this.logger.logEvent("ecommerce_purchase", bundle);
        // The same Bundle is logged a second time under another event name, so one purchase
        // produces two events.
        this.logger.logEvent("ecommerce_purchase2", bundle);
    }

    public void uploadInvite()
    {
        if(this.logger == null) return;
        this.logger.logEvent("invite", null);
    }

    public void uploadShare()
    {
        if(this.logger == null) return;
        this.logger.logEvent("share", null);
    }

    public void uploadCompletedTutorial(String description, String identifier, boolean success)
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("content", description);
        bundle.putString("contentId", identifier);
        // The flag travels as an int: true becomes 1 and false becomes 0.
        bundle.putInt("success", success ? 1 : 0);
        this.logger.logEvent("tutorial_complete", bundle);
    }

    public void uploadAchievedLevel(String level)
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        this.logger.logEvent("level_up", bundle);
    }

    public void uploadSpentCredits(String content, String contentId,
                                   String contentType, double num)
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("contentId", contentId);
        bundle.putString("content_type", contentType);
        bundle.putDouble("num", num);
        this.logger.logEvent("spend_virtual_currency", bundle);
    }

    public void uploadUnlockedAchievement(String description)
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("description", description);
        this.logger.logEvent("unlock_achievement", bundle);
    }

    /**
     * Logs select_content with the price but, unlike uploadOrder, without a value parameter.
     */
    public void uploadViewedContent(String contentType, String description,
                                    String identifier, String currency, double price)
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("content", description);
        bundle.putString("contentId", identifier);
        bundle.putString("currency", currency);
        bundle.putDouble("price", price);
        this.logger.logEvent("select_content", bundle);
    }

    public void uploadPassNum(int level)
    {
        if(this.logger == null) return;
    }


    // google数据上传
    /**
     * 加载完成
     */
    @Override
    public void initLoadCompleted()
    {
        // Sends an empty Bundle, so the event carries no custom parameters.
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        this.logger.logEvent("Loading_completed", bundle);

    }

    /**
     * 游戏内记录
     */
    @Override
    public void enterGame()
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        this.logger.logEvent("Lead", bundle);
    }

    @Override
    public void startTutorial()
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        this.logger.logEvent("StartTutorial", bundle);
    }

    /**
     * Unlike the other Currency-based methods, this one also checks currency for null. It then
     * forwards the currency's getValue() string and the float amount, widened to double, to
     * uploadOrder.
     */
    @Override
    public void makePayOrder(Currency currency, float money)
    {
        if(this.logger == null || currency == null) return;
        this.uploadOrder(currency.getValue(), money);
    }


    /**
     * 首次付费用于统计总消费
     */
    @Override
    public void firstTotalPay(Currency currency, float money)
    {
        // Logs PremiumProduct with currency and price only, without the value parameter used by
        // uploadOrder.
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("currency", currency.getValue());
        bundle.putDouble("price", money);
        this.logger.logEvent("PremiumProduct", bundle);
    }

    /**
     * 购买终身至尊卡
     */
    @Override
    public void buyZhiZunCard(Currency currency, float money)
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("currency", currency.getValue());
        bundle.putDouble("price", money);
        this.logger.logEvent("CustomizeProduct", bundle);
    }

    /**
     * 保持登录 2
     */
    @Override
    public void keepLogin2()
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        this.logger.logEvent("next_day_login", bundle);
    }

    /**
     * 保持登录 3
     */
    @Override
    public void keepLogin3()
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        this.logger.logEvent("days_login_3", bundle);
    }

    /**
     * 保持登录 7
     */
    @Override
    public void keepLogin7()
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        this.logger.logEvent("days_login_7", bundle);
    }

    /**
     * 加入或者建立公会
     */
    @Override
    public void enterOrCreateGonghui()
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        this.logger.logEvent("Contact", bundle);
    }

    @Override
    public void special1()
    {
        if(this.logger == null) return;
        Bundle bundle = new Bundle();
        this.logger.logEvent("Search", bundle);
    }

    /**
     * 广告id
     */
    String advertId = "";
    /**
     * Monitor that AdvertIdTask holds around its lookup, so the check-then-fetch in each task runs
     * one at a time.
     */
    final Object lock = new Object();
    /**
     * When an ID is cached, answers at once on the caller's thread. Otherwise it starts a thread
     * running AdvertIdTask, so the callback then arrives on a background thread. Example: the
     * first call sees the initial empty string and spawns a task; once that task stores an ID,
     * later calls reply immediately. A null context drops the request without any callback.
     */
    public void getAdvertId(final Context context, final Object callback)
    {
        if(context == null || this.lock == null) return;
        if(!(this.advertId == null || this.advertId.trim().isEmpty()))
        {
            this.onGetAdvertIdCallBack(callback, this.advertId);
        }
        else
        {
            new Thread(new AdvertIdTask(this, context, callback)).start();
        }
    }

    /**
     * Requests the email and an ID token for serverClientId, then starts the sign-in screen. The
     * result comes back to the activity's onActivityResult under requestCode and is meant to be
     * passed to getIdToken.
     */
    public void showGoogleLogin(Activity activity, int requestCode, String serverClientId)
    {
        if(activity == null) return;
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(serverClientId)
                        .build());
        Intent signInIntent = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, requestCode);
    }

    /**
     * Builds a client with the default options plus email, without the ID-token request used at
     * sign-in, and signs out. Completion goes to SignOutListener, registered against the activity.
     */
    public void logoutGoogle(Activity activity)
    {
        if(activity == null) return;
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build());
        googleSignInClient.signOut()
                .addOnCompleteListener(activity, new SignOutListener(this));
    }

    /**
     * Extracts the ID token from the sign-in result Intent. A null activity or any failure,
     * including an ApiException for an unsuccessful sign-in, yields an empty string. The activity
     * is only checked, not otherwise used.
     */
    public String getIdToken(Activity activity, Intent data)
    {
        if(activity == null) return "";
        String idToken = "";
        try
        {
            // getResult throws the ApiException carried by the task when sign-in did not succeed,
            // which sends control to the catch below.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
                    .getResult(ApiException.class);
            if (account != null)
            {
                idToken = account.getIdToken();
            }
        } catch (ApiException e)
        {
            e.printStackTrace();
            idToken = "";
        } catch (Exception e)
        {
            e.printStackTrace();
            idToken = "";
        }
        return idToken;
    }

    /*通过反射调用回调对象的 onGetAdvertId(String)*/
    final void onGetAdvertIdCallBack(Object callback, String advertId)
    {
        // A null callback skips notification. Otherwise the callback object needs a public
        // onGetAdvertId(String) method, which is found by name through reflection, so it need not
        // implement any interface.
        if(callback != null)
        {
            try
            {
                Method method = callback.getClass().getMethod("onGetAdvertId", String.class);
                // Allows invoking the public method when it belongs to a non-public class such as
                // an anonymous one; without this the call would throw IllegalAccessException.
                method.setAccessible(true);
                method.invoke(callback, advertId);
            } catch (Exception e)
            {
                // Any failure, from a missing method to an exception thrown inside the callback,
                // is printed and swallowed, so the lookup thread is not terminated.
                e.printStackTrace();
            }
        }

    }

}
