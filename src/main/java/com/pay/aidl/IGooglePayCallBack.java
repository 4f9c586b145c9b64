/*
 * Uses the same Binder pattern as IGooglePay for the reply direction: a result code and two
 * strings sent to whoever implements Stub. A Stub created here can be handed to IGooglePay.pay.
 * The receiving side gets a Proxy from asInterface, and its onPayResult calls arrive in this
 * process through onTransact.
 */
package com.pay.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGooglePayCallBack extends IInterface {

    /**
     * code travels as an int, while msg and ext travel as strings that may be null.
     */
    void onPayResult( int code, String msg, String ext ) throws RemoteException;

    public static abstract class Stub extends Binder implements IGooglePayCallBack{

        private static final String DESCRIPTOR = "com.qqy.pay.aidl.IGooglePayCallBack";  // 描述符必须与对方进程保持一致

        /**
         * There is only one method, so it takes FIRST_CALL_TRANSACTION, and both processes must
         * agree on this value.
         */
        static final int TRANSACTION_onPayResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this,DESCRIPTOR);
        }

        public static IGooglePayCallBack asInterface(IBinder binder){
            if ( binder == null ) {
                return null;
            }

            // Returns the local Stub when the binder was created in this process, so the callback
            // runs without marshalling.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if ( iin != null && iin instanceof IGooglePayCallBack ) {
                return (IGooglePayCallBack) iin;
            }

            return new IGooglePayCallBack.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
                case TRANSACTION_onPayResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads int, string, string in the same order Proxy.onPayResult writes them.
                    this.onPayResult( data.readInt(), data.readString(), data.readString() );
                    reply.writeNoException();
                    break;
                // Answers the framework's request for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString( DESCRIPTOR );
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }

        private static class Proxy implements IGooglePayCallBack {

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
            public void onPayResult( int code, String msg, String ext) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try{
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(msg);
                    data.writeString(ext);
                    // This is a synchronous call: the sender waits until this side's onPayResult
                    // returns, so slow work there holds up the caller.
                    this.remote.transact(TRANSACTION_onPayResult,data,reply,0);
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
