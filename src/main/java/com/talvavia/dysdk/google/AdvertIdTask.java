/*
 * Background job that fetches the device advertising ID for GoogleSdk2, caches it on the SDK and
 * reports it through the SDK's reflective callback. On failure it hands off to
 * AdvertIdFallbackTask.
 */
package com.talvavia.dysdk.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talvavia.dysdk.common.utils.LogHelper;

class AdvertIdTask implements Runnable
{
    final GoogleSdk2 sdk;
    final  Context context;
    final Object callback;
    AdvertIdTask(GoogleSdk2 sdk, Context context, Object callback)
    {
        this.sdk = sdk;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Holding the SDK lock makes concurrent lookups wait their turn. A second task waiting
        // here sees the ID stored by the first and replies from the cache instead of querying
        // again.
        synchronized (this.sdk.lock)
        {
            // An ID made only of whitespace counts as missing.
            if(!(this.sdk.advertId == null || this.sdk.advertId.trim().isEmpty()))
            {
                sdk.onGetAdvertIdCallBack(this.callback, this.sdk.advertId);
            }
            else
            {
                try
                {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                    this.sdk.advertId = adInfo.getId();
                    LogHelper.e("advertId", "advertId1==========>> " + this.sdk.advertId);
                    this.sdk.onGetAdvertIdCallBack(this.callback, this.sdk.advertId);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    // The retry runs on its own thread, as the client's calls block, and invokes the
                    // callback even on failure.
                    new Thread(new AdvertIdFallbackTask(this)).start();
                }
            }
        }
    }
}
