/*
 * Turns a pay-result broadcast into a PayResult and hands it to SdkManager. Only the action
 * checked below is handled; any other action is logged and dropped.
 */
package com.talvavia.dysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.entity.PayResult;

public class GooglePayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Guards against a null intent or action before equals and logging.
        if ( intent == null || intent.getAction() == null ) {
            return ;
        }

        LogHelper.e( "onReceive", "google_pay "+intent.getAction());

        if ( "com.qqy.pay_action_google_pay_result".equals( intent.getAction() ) ) {

            // A missing "code" extra defaults to -1 and is reported as a failure.
            int code = intent.getIntExtra("code", -1);
            String msg = intent.getStringExtra("msg");
            String ext = intent.getStringExtra("ext");

            LogHelper.e("app",""+code + " " + msg +" "+ext);

            // A code of 1 is only logged; -1 maps to fail, 0 to success and -2 to cancel. Any
            // other code is ignored and nothing is delivered.
            if ( code == 1 ) {
                LogHelper.e("app","开始支付啦====>>");
            }else if ( code == -1 ) {
                PayResult payResult = new PayResult().setFail().setErrorMsg(msg).setExtra(ext);
                SdkManager.getInstance().deliverPayResult( payResult );
            }else if ( code == 0 ) {
                PayResult payResult = new PayResult().setSeccuss().setErrorMsg(msg).setExtra(ext);
                SdkManager.getInstance().deliverPayResult( payResult );
            }else if ( code == -2 ) {
                PayResult payResult = new PayResult().setCancel().setErrorMsg(msg).setExtra(ext);
                SdkManager.getInstance().deliverPayResult( payResult );
            }
        }


    }
}
