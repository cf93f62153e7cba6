/*
 * Defines three connection callbacks, onConnected, onStatus and onError, and the Binder plumbing
 * that carries them between processes. A receiver extends Stub, whose onTransact unpacks each
 * numbered transaction and calls the matching method. A sender gets a Proxy2 through asInterface,
 * which packs the arguments into a Parcel and calls transact on the remote binder. Both sides must
 * agree on the descriptor string, the transaction numbers and the order in which arguments are
 * written and read.
 */
package app.mqtt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConnectCallback2 extends IInterface {

    void onConnected(String clientId) throws RemoteException;

    void onStatus(String clientId, int status, String errMsg) throws RemoteException;

    void onError(String clientId, int status, String errMsg) throws RemoteException;

    abstract class Stub extends Binder implements IConnectCallback2 {

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface in asInterface return this object
            // directly when caller and Stub share a process.
            this.attachInterface(this, "com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
        }

        public static IConnectCallback2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface i2 = binder.queryLocalInterface("com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
                // A local match is used as is, with no Parcel marshalling; any other binder is
                // wrapped in Proxy2 so calls go through transact.
                return i2 != null && i2 instanceof IConnectCallback2 ? (IConnectCallback2) i2 : new IConnectCallback2.Stub.Proxy2(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1, 2 and 3 map to onConnected, onStatus and onError, the same numbers Proxy2
            // sends. enforceInterface rejects a Parcel whose interface token differs from this
            // descriptor.
            switch (code) {
                case 1:
                    data.enforceInterface("com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
                    this.onConnected(data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
                    // Arguments are read in the order Proxy2 wrote them: client id, status,
                    // message. Java evaluates call arguments left to right, so this order holds.
                    this.onStatus(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
                    this.onError(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // This code is answered with the descriptor string alone, without an interface
                // check or a call into the implementation.
                case 1598968902:
                    reply.writeString("com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy2 implements IConnectCallback2 {

            private IBinder mRemote;
            public static IConnectCallback2 sDefaultImpl;

            Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void onConnected(String clientId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
                    data.writeString(clientId);
                    // If transact returns false and a default implementation is set, the call is
                    // handed to it instead. Otherwise readException rethrows any exception the
                    // remote side recorded in the reply.
                    boolean _status = this.mRemote.transact(1, data, reply, 0) || IConnectCallback2.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IConnectCallback2.Stub.getDefaultImpl().onConnected(clientId);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both Parcels go back to the pool in finally, whether the call returned or
                    // threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatus(String clientId, int status, String errMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
                    data.writeString(clientId);
                    data.writeInt(status);
                    data.writeString(errMsg);
                    boolean _status = this.mRemote.transact(2, data, reply, 0) || IConnectCallback2.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IConnectCallback2.Stub.getDefaultImpl().onStatus(clientId, status, errMsg);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(String clientId, int status, String errMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IConnectCallbackAidl");
                    data.writeString(clientId);
                    data.writeInt(status);
                    data.writeString(errMsg);
                    boolean _status = this.mRemote.transact(3, data, reply, 0) || IConnectCallback2.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IConnectCallback2.Stub.getDefaultImpl().onError(clientId, status, errMsg);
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
                return this.mRemote;
            }
        }

        public IBinder asBinder() {
            return this;
        }


        /**
         * Returns Proxy2.sDefaultImpl, the fallback the proxy methods use when transact returns
         * false; it is null unless assigned.
         */
        public static IConnectCallback2 getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }
    }

}
