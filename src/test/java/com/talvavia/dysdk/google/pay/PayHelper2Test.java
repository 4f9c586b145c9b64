/*
 * Runs PayHelper2 under Robolectric against the stub billing library, whose shared BillingStore is
 * cleared before each test and then given one in-app product, gem_60. Each PayCallback answer is
 * appended to outcomes: the purchase JSON on success, the message on failure, or "cancel". Because
 * the stub client answers on the main looper, each test waits with SdkTestSupport.idleUntil until
 * an answer is recorded, and only then asserts on it.
 */
package com.talvavia.dysdk.google.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingStore;
import com.talvavia.dysdk.R;
import com.talvavia.dysdk.SdkTestSupport;
import com.talvavia.dysdk.common.GoogleItemType;
import com.talvavia.dysdk.common.callback.PayCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PayHelper2Test {

    private Activity game;
    private PayHelper2 helper;
    /**
     * Written from the callback on the main looper; both tests read only its first entry.
     */
    private final List<String> outcomes = new ArrayList<>();

    private final PayCallback callback = new PayCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Map<String, String> result) {
            outcomes.add(result.get("purchaseData"));
        }

        @Override
        public void onFailure(int code, String message) {
            outcomes.add(message);
        }

        @Override
        public void onCancel() {
            outcomes.add("cancel");
        }
    };

    @Before
    public void setUp() {
        game = SdkTestSupport.startGame();
        helper = new PayHelper2(game);
        // BillingStore is process-wide, so without this reset a product, owned purchase or
        // approval left by another test would carry over. gem_60 therefore has to be added again
        // after the reset.
        BillingStore.reset();
        BillingStore.addProduct("gem_60", "inapp", "$0.99", "USD");
    }

    @Test
    public void hookPutsItsPayloadOnThePurchase() throws Exception {
        // Reads the private billingClient field by reflection so that the hook can wrap that
        // client's service; renaming the field breaks this test.
        Field client = PayHelper2.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        BillingServiceHook.hookBillingService(client.get(helper), "O-hooked");
        // Without this approval the store cancels the buy, and outcomes would hold "cancel"
        // instead of purchase JSON.
        BillingStore.approveNextPurchase();
        helper.toPay("gem_60", GoogleItemType.ITEM_TYPE_INAPP, "O-1", callback);
        SdkTestSupport.idleUntil(() -> !outcomes.isEmpty());

        // Passes only if the purchase JSON returned through onSuccess carries the payload that was
        // given to the hook.
        assertEquals("O-hooked", new JSONObject(outcomes.get(0)).getString("developerPayload"));
    }

    @Test
    public void billingErrorCodesGiveTheirMessages() throws Exception {
        // An owned, unconsumed gem_60 makes the store answer the buy with ITEM_ALREADY_OWNED (7),
        // so toPay must fail with the string resource for that code.
        BillingStore.putOwnedPurchase(game, "gem_60", "O-1");
        helper.toPay("gem_60", GoogleItemType.ITEM_TYPE_INAPP, "O-2", callback);
        SdkTestSupport.idleUntil(() -> !outcomes.isEmpty());
        assertEquals(game.getString(R.string.shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED), outcomes.get(0));

        // The range -2 to 8 covers every BillingResponseCode the stub client defines, and each
        // code must map to a known message.
        for (int code = -2; code <= 8; code++) {
            assertFalse(helper.getErrorMessage(code).startsWith("Unknown"));
        }
        // Outside that range, the code is written into the message exactly in this format.
        assertEquals("Unknown error (code= 99)", helper.getErrorMessage(99));
    }
}
