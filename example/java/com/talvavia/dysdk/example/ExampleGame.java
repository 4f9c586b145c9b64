package com.talvavia.dysdk.example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.talvavia.dysdk.SdkTestSupport;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStore;
import com.facebook.share.widget.ShareDialog;
import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ui.activity.Share3Activity;
import com.talvavia.dysdk.ui.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example: the backend stand-in on loopback, the app's meta-data pointing at it, and
 * ExampleGameActivity under Robolectric, with the player's taps made through Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkTestSupport.setMetaData(application, "SHUNBDY_API_URL", SdkTestSupport.backend().getBaseUrl());
        SdkTestSupport.setMetaData(application, "SHUNBDY_CP_ID", SdkTestSupport.CP_ID);
        SdkTestSupport.setMetaData(application, "SHUNBDY_APP_ID", SdkTestSupport.BILLING_APP_ID);
        ExampleGameActivity.print("backend stand-in at " + SdkTestSupport.backend().getBaseUrl());

        final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        SdkTestSupport.idleUntil(() -> ShunbDySdk.getInstance().getInitResult().isSeccuss());

        SdkTestSupport.loginDirectly(application, "example-player");
        ExampleGameActivity.print("logged in: " + ShunbDySdk.getInstance().getLoginResult());

        game.uploadRole();
        waitForOutput("uploadRole: ");
        game.fireEvents();
        game.openCafe();
        ExampleGameActivity.print("cafe opened: " + shadowOf(game).getNextStartedActivity().getDataString());

        // The store sells gem_60 and the player pays for it.
        BillingStore.addProduct("gem_60", BillingClient.SkuType.INAPP, "$0.99", "USD");
        BillingStore.approveNextPurchase();
        game.pay();
        waitForOutput("pay: ");

        game.openShareDialog();
        ShareActivity gifts = Robolectric.buildActivity(ShareActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        final TextView remark = gifts.findViewById(gifts.getResources().getIdentifier("shunbdy_sdk_share_1_tview_remark", "id", gifts.getPackageName()));
        SdkTestSupport.idleUntil(() -> remark.getText().length() > 0);
        ExampleGameActivity.print("share dialog, first gift: " + remark.getText());
        gifts.finish();

        // The player posts the game's link on Facebook.
        game.shareOnFacebook();
        Share3Activity facebook = Robolectric.buildActivity(Share3Activity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        SdkTestSupport.idleUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent dialog = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(facebook).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-1"));

        game.shareOnLine();
        Share3Activity line = Robolectric.buildActivity(Share3Activity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        SdkTestSupport.idleUntil(() -> SdkTestSupport.backend().getShareReports().size() == 2);
        ExampleGameActivity.print("LINE got: " + shadowOf(line).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        ExampleGameActivity.print("shares reported: " + SdkTestSupport.backend().getShareReports());
    }

    private static void waitForOutput(String prefix) throws Exception {
        SdkTestSupport.idleUntil(() -> {
            for (String line : ExampleGameActivity.printed) {
                if (line.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        });
    }
}
