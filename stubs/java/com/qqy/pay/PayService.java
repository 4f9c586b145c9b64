package com.qqy.pay;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.pay.aidl.IGooglePay;
import com.pay.aidl.IGooglePayCallBack;

/**
 * Stands for the pay app (package com.qqy.pay): its pay service, bound with the IGooglePay
 * descriptor as action. Each pay is answered on the main looper, both through the callback and by
 * the broadcast "com.qqy.pay_action_google_pay_result" (int "code", strings "msg" and "ext" = the
 * extras sent): 0 success, -1 fail, -2 cancel. The player cancels unless a test chose the next
 * pay's code with setNextCode.
 */
public class PayService extends Service {

    private static final String ACTION_GOOGLE_PAY_RESULT = "com.qqy.pay_action_google_pay_result";

    /**
     * The answer of the next pay; it falls back to cancel once used.
     */
    private static int nextCode = -2;

    /**
     * @param code 0 success, -1 fail, -2 cancel
     */
    public static synchronized void setNextCode(int code) {
        nextCode = code;
    }

    private static synchronized int takeNextCode() {
        int code = nextCode;
        nextCode = -2;
        return code;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final IGooglePay.Stub binder = new IGooglePay.Stub() {
        @Override
        public void pay(String userID, String serverId, final String extras, String payInfo, final IGooglePayCallBack callback) {
            final int code = takeNextCode();
            final String msg = code == 0 ? "支付成功" : code == -2 ? "支付取消" : "支付失败";
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onPayResult(code, msg, extras);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(ACTION_GOOGLE_PAY_RESULT);
                    intent.putExtra("code", code);
                    intent.putExtra("msg", msg);
                    intent.putExtra("ext", extras);
                    sendBroadcast(intent);
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
