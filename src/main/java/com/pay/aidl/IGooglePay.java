/*
 * Carries a pay request across processes over Binder through a Stub and Proxy pair.
 * Stub.asInterface returns the local object when the binder lives in this process, so pay runs
 * directly, and wraps any other binder in Proxy. Proxy.pay flattens the four strings and the
 * callback binder into a Parcel and transacts. The serving Stub.onTransact reads them back and
 * calls its own pay, and results can come back through the IGooglePayCallBack binder.
 */
package com.pay.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGooglePay extends IInterface {
    void pay( String userID, String serverId, String extras, String payInfo, IGooglePayCallBack callback ) throws RemoteException;

    // Google 支付AIDL标准连接
    public static abstract class Stub extends Binder implements IGooglePay {

        /**
         * Proxy writes this as the interface token and enforceInterface checks it, so both
         * processes must use the same string or the call fails with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.qqy.pay.aidl.IGooglePay";

        static final int TRANSACTION_pay        = IBinder.FIRST_CALL_TRANSACTION;

        // 构造方法, 将自身与描述符关联
        public Stub() {
            // Makes queryLocalInterface on this binder return this object, which is what lets
            // asInterface skip Proxy in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        // 传递进来的 Binder 服务, 获取 Binder 代理
        public static IGooglePay asInterface(IBinder binder) {
            if ( binder == null ) { // 空的 Binder , 我们无法获取其所指向的实现方
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if ( iin != null && iin instanceof IGooglePay ) { // 获取到的是本地 IGooglePay 实例
                return (IGooglePay) iin;
            }
            return new IGooglePay.Stub.Proxy(binder);
        }

        // asBinder() 返回 Binder 对象本身
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
                case TRANSACTION_pay:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the write order in Proxy.pay (userID, serverId, extras,
                    // payInfo, callback); reordering one side shifts every value.
                    this.pay(data.readString(),data.readString(),data.readString(),data.readString(),IGooglePayCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }

        private static class Proxy implements IGooglePay {

            // 真正的 Binder 方法调用

            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void pay( String userID, String serverId, String extras, String payInfo, IGooglePayCallBack callback ) throws RemoteException {
                // Both Parcels come from a pool and go back in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try{
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userID);
                    data.writeString(serverId);
                    data.writeString(extras);
                    data.writeString(payInfo);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes this a blocking two-way call, and readException then rethrows
                    // any exception the remote side recorded in reply.
                    this.remote.transact(TRANSACTION_pay,data,reply,0);
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
