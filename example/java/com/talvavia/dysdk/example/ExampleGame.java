package com.talvavia.dysdk.example;

import android.app.Application;

import com.talvavia.dysdk.SdkTestSupport;
import com.talvavia.dysdk.ShunbDySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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
        SdkTestSupport.setMetaData(application, "SHUNBDY_APP_ID", SdkTestSupport.APP_ID);
        ExampleGameActivity.print("backend stand-in at " + SdkTestSupport.backend().getBaseUrl());

        final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShunbDySdk.getInstance().getInitResult().isSeccuss();
            }
        });

        game.fireEvents();
        game.openCafe();
        ExampleGameActivity.print("cafe opened: " + shadowOf(game).getNextStartedActivity().getDataString());
    }
}
