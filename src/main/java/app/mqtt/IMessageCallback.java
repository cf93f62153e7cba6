/*
 * Defines how received MQTT messages are delivered across processes, one per call through
 * onMessage or several per call through onBatchMessage. Each call carries a topic, a time as a
 * long and a channel. An implementation extending Stub is passed to
 * IMQTTAbility.registerMessageCallback, where the receiving side unwraps the binder with
 * asInterface into a Proxy2. Each Proxy2 call sends transaction 1 or 2, which Stub.onTransact
 * unpacks and dispatches to the implementation.
 */
package app.mqtt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMessageCallback extends IInterface {

    void onMessage(String topic, String message, long time, String chanel) throws RemoteException;

    void onBatchMessage(String topic, String[] message, long time, String chanel) throws RemoteException;

    public abstract static class Stub extends Binder implements IMessageCallback {

        public Stub() {
            // Attaching the descriptor lets asInterface hand back this object itself when called
            // in the same process.
            this.attachInterface(this, "com.ralbetec.ccc.mqtt.IMessageCallbackAidl");
        }

        public static IMessageCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface i = binder.queryLocalInterface("com.ralbetec.ccc.mqtt.IMessageCallbackAidl");
                // Same-process binders resolve to the local object; others get a fresh Proxy2.
                return (IMessageCallback) (null != i && i instanceof IMessageCallback ? (IMessageCallback) i : new IMessageCallback.Stub.Proxy2(binder));
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered with the descriptor alone, before the interface check.
            if (code == 1598968902) {
                reply.writeString("com.ralbetec.ccc.mqtt.IMessageCallbackAidl");
                return true;
            } else {
                switch (code) {
                    // Case 1 reads topic, message, time and channel in the order Proxy2.onMessage
                    // writes them. A long written with writeLong must be read with readLong, or
                    // every later field shifts.
                    case 1:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMessageCallbackAidl");
                        String arg0 = data.readString();
                        String arg1 = data.readString();
                        long arg2 = data.readLong();
                        String arg3 = data.readString();
                        this.onMessage(arg0, arg1, arg2, arg3);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMessageCallbackAidl");
                        String arg01 = data.readString();
                        // The message array is rebuilt with createStringArray; a null array sent
                        // by the proxy arrives as null.
                        String[] arg11 = data.createStringArray();
                        long arg21 = data.readLong();
                        String arg31 = data.readString();
                        this.onBatchMessage(arg01, arg11, arg21, arg31);
                        reply.writeNoException();
                        return true;
                    default:
                        // Any other code goes to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy2 implements IMessageCallback {

            private IBinder mRemote;
            public static IMessageCallback sDefaultImpl;

            Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void onMessage(String topic, String message, long time, String chanel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMessageCallbackAidl");
                    data.writeString(topic);
                    data.writeString(message);
                    data.writeLong(time);
                    data.writeString(chanel);
                    // When transact returns false and a default implementation is set, the message
                    // is handed to that default. Otherwise readException rethrows any exception
                    // the receiver recorded.
                    boolean _status = this.mRemote.transact(1, data, reply, 0) || IMessageCallback.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IMessageCallback.Stub.getDefaultImpl().onMessage(topic, message, time, chanel);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Recycled in finally so the pooled Parcels are released even if the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBatchMessage(String topic, String[] message, long time, String chanel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMessageCallbackAidl");
                    data.writeString(topic);
                    // The array goes between the topic and the time, the order in which case 2 of
                    // the Stub reads it.
                    data.writeStringArray(message);
                    data.writeLong(time);
                    data.writeString(chanel);
                    boolean status = this.mRemote.transact(2, data, reply, 0) || IMessageCallback.Stub.getDefaultImpl() == null;
                    if (!status) {
                        IMessageCallback.Stub.getDefaultImpl().onBatchMessage(topic, message, time, chanel);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so this proxy can itself be passed on through
                // writeStrongBinder.
                return this.mRemote;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public static IMessageCallback getDefaultImpl() {
            // Fallback consulted by both proxy methods; null unless assigned.
            return IMessageCallback.Stub.Proxy2.sDefaultImpl;
        }
    }

}
