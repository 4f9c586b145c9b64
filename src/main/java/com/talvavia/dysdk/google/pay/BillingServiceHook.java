/*
 * Replaces a billing client's private mService field with a dynamic proxy of IInAppBillingService.
 * The proxy's handler writes extraValue into the first buy-intent call and forwards every call to
 * the previous service object.
 */
package com.talvavia.dysdk.google.pay;

import com.android.vending.billing.IInAppBillingService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * Google相关操作
 */
public final class BillingServiceHook {

    /**
     * 劫持Google支付相关操作,增加额外数据
     * @param extraValue 额外数据
     */
    public static void hookBillingService(Object billingClient, final String extraValue) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses; if
            // the field is absent, the exception is caught below.
            Field mService = billingClient.getClass().getDeclaredField("mService");
            mService.setAccessible(true);

            // The current value is read before the swap so that the handler can forward calls to
            // it.
            Object service = mService.get(billingClient);

            // 动态代理的方式不修改原有逻辑
            final boolean[] pending = {true};
            // The one-element pending array starts true and is passed by reference, so the handler
            // can switch the interception off after one call.
            mService.set(billingClient,
                    Proxy.newProxyInstance(IInAppBillingService.class.getClassLoader(),
                            new Class[]{IInAppBillingService.class}
                            , new BuyIntentHandler(pending, extraValue, service)));
        } catch (Exception e) {
            // Any failure is only printed; setting the field is the last step, so on failure the
            // client keeps its old service.
            e.printStackTrace();
        }

    }
}
