/*
 * Retries the advertising-ID lookup with a started AdvertisingIdClient instance after the static
 * lookup in AdvertIdTask has thrown. It stores the result in the shared GoogleSdk2 and notifies
 * the caller.
 */
package com.talvavia.dysdk.google;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.talvavia.dysdk.common.utils.LogHelper;

class AdvertIdFallbackTask implements Runnable
{
    final AdvertIdTask parent;
    AdvertIdFallbackTask(AdvertIdTask task)
    {
        this.parent = task;
    }

    @Override
    public void run()
    {
        AdvertisingIdClient advertisingIdClient = new AdvertisingIdClient(parent.context);
        try
        {
            advertisingIdClient.start();
            AdvertisingIdClient.Info adInfo = advertisingIdClient.getInfo();
            parent.sdk.advertId = adInfo.getId();
            advertisingIdClient.finish();
            LogHelper.e("advertId", "advertId2==========>> " + parent.sdk.advertId);
            parent.sdk.onGetAdvertIdCallBack(parent.callback, parent.sdk.advertId);
        } catch (Exception e)
        {
            e.printStackTrace();
            // On failure the callback still fires, carrying whatever advertId already held.
            parent.sdk.onGetAdvertIdCallBack(parent.callback, parent.sdk.advertId);
        }
    }
}
