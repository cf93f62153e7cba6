/*
 * Declares the remote control surface of an MQTT service, with its Binder Stub and Proxy2:
 * connecting, disconnecting, subscribing, publishing and querying state, plus registering
 * connection and message callbacks. A caller runs asInterface on the service binder and invokes
 * methods on the returned object. Proxy2 writes the arguments into a Parcel and sends a numbered
 * transaction; the service's Stub.onTransact reads them back in the same order and calls its own
 * implementation. Callbacks travel as binders, so the service reaches IConnectCallback2 and
 * IMessageCallback objects through their own Stub and proxy classes.
 */
package app.mqtt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMQTTAbility extends IInterface {

    /**
     * Sent as transaction 1 with six fields in this parameter order; keepAliveInterval is the only
     * int among them.
     */
    void connect(String serverUri, String clientId, String username, int keepAliveInterval, String password, String channel) throws RemoteException;

    /**
     * Transaction 2; the boolean crosses as an int, 1 or 0.
     */
    boolean isSubscribed(String topic) throws RemoteException;

    /**
     * Transaction 3; only the channel string is sent.
     */
    void disconnect(String channel) throws RemoteException;

    void registerMessageCallback(IMessageCallback callback) throws RemoteException;

    /**
     * Transaction 4; sends no arguments and returns the connected state as an int.
     */
    boolean isConnected() throws RemoteException;

    void publish(String topic, String message, int qos, String channel) throws RemoteException;

    /**
     * Transaction 5; the topics are sent as one string array, with a single qos value for all of
     * them.
     */
    void subscribe(String channel, String[] topic, int qos) throws RemoteException;

    void registerConnectCallback(IConnectCallback2 callback) throws RemoteException;

    void unsubscribe(String channel, String[] topic) throws RemoteException;

    /**
     * Base class for the service-side implementation; subclasses supply the nine methods and
     * inherit the transaction dispatch.
     */
    public abstract static class Stub extends Binder implements IMQTTAbility {

        public Stub() {
            this.attachInterface(this, "com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
        }

        public static IMQTTAbility asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface i = binder.queryLocalInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                // A binder from the same process yields the Stub itself, so calls become plain
                // method calls. A remote binder is wrapped in a new Proxy2 on every call to
                // asInterface.
                return (IMQTTAbility) (null != i && i instanceof IMQTTAbility ? (IMQTTAbility) i : new IMQTTAbility.Stub.Proxy2(binder));
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This code is answered with the descriptor alone, before any interface check.
            if (code == 1598968902) {
                reply.writeString("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                return true;
            } else {
                // Transaction numbers are fixed per method and do not follow the declaration order
                // above: 1 connect, 2 isSubscribed, 3 disconnect, 4 isConnected, 5 subscribe, 6
                // unsubscribe, 7 publish, 8 registerConnectCallback, 9 registerMessageCallback.
                // Changing one here without changing the matching Proxy2 method sends calls to the
                // wrong handler.
                switch (code) {
                    case 1:
                        // enforceInterface rejects a Parcel whose leading token is not this
                        // descriptor, so a caller of a different interface cannot reach these
                        // handlers.
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        String _arg21 = data.readString();
                        String _arg10 = data.readString();
                        String _arg1 = data.readString();
                        int _arg3 = data.readInt();
                        String _arg4 = data.readString();
                        String _arg5 = data.readString();
                        // Arguments pass in the order they were read: server URI, client id, user
                        // name, keep-alive, password, channel. This matches the order
                        // Proxy2.connect writes them.
                        this.connect(_arg21, _arg10, _arg1, _arg3, _arg4, _arg5);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        String _arg0 = data.readString();
                        boolean _result1 = this.isSubscribed(_arg0);
                        reply.writeNoException();
                        // writeNoException must come before the result, because the proxy calls
                        // readException first and only then reads the int.
                        reply.writeInt(_result1 ? 1 : 0);
                        return true;
                    case 3:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        String _arg2 = data.readString();
                        this.disconnect(_arg2);
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        boolean _result2 = this.isConnected();
                        reply.writeNoException();
                        reply.writeInt(_result2 ? 1 : 0);
                        return true;
                    case 5:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        String _arg22 = data.readString();
                        // createStringArray rebuilds the topic array from the length-prefixed form
                        // writeStringArray produced; a null array written by the proxy comes back
                        // as null.
                        String[] _arg11 = data.createStringArray();
                        int _arg31 = data.readInt();
                        this.subscribe(_arg22, _arg11, _arg31);
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        String _arg23 = data.readString();
                        String[] _arg12 = data.createStringArray();
                        this.unsubscribe(_arg23, _arg12);
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        String _arg24 = data.readString();
                        String _arg13 = data.readString();
                        int _arg32 = data.readInt();
                        String _arg41 = data.readString();
                        this.publish(_arg24, _arg13, _arg32, _arg41);
                        reply.writeNoException();
                        return true;
                    case 8:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        // The callback arrives as a raw binder. Stub.asInterface turns it into a
                        // local object or a proxy back to the registering process, and a null
                        // binder becomes a null callback.
                        IBinder _arg25 = data.readStrongBinder();
                        this.registerConnectCallback(IConnectCallback2.Stub.asInterface(_arg25));
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                        IBinder _arg26 = data.readStrongBinder();
                        // Message callbacks are unwrapped the same way, through
                        // IMessageCallback.Stub.
                        this.registerMessageCallback(IMessageCallback.Stub.asInterface(_arg26));
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall through to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that turns each method call into a Parcel and a transact on
         * mRemote, the binder received from the service.
         */
        private static class Proxy2 implements IMQTTAbility {

            private IBinder mRemote;
            /**
             * Fallback that the proxy methods hand a call to when transact returns false; null
             * unless assigned.
             */
            public static IMQTTAbility sDefaultImpl;

            Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void connect(String serverUri, String clientId, String username, int keepAliveInterval, String password, String channel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    data.writeString(serverUri);
                    data.writeString(clientId);
                    data.writeString(username);
                    data.writeInt(keepAliveInterval);
                    data.writeString(password);
                    data.writeString(channel);
                    // The expression is true when the transaction went through or no default
                    // implementation exists. Only when transact fails and a default is set does
                    // the call go to that default, skipping readException.
                    boolean _status = this.mRemote.transact(1, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IMQTTAbility.Stub.getDefaultImpl().connect(serverUri, clientId, username, keepAliveInterval, password, channel);
                    } else {
                        // readException rethrows an exception the service wrote into the reply; on
                        // success it consumes the no-exception marker the Stub wrote.
                        reply.readException();
                    }
                } finally {
                    // Parcels are recycled in finally so they return to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSubscribed(String topic) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    data.writeString(topic);
                    boolean _status = this.mRemote.transact(2, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        // The default implementation's answer is returned directly; the finally
                        // block still recycles both Parcels before the method leaves.
                        _result = IMQTTAbility.Stub.getDefaultImpl().isSubscribed(topic);
                        return _result;
                    }

                    reply.readException();
                    // Any non-zero int counts as true, matching the 1 or 0 the Stub writes.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public void disconnect(String channel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    data.writeString(channel);
                    boolean _status = this.mRemote.transact(3, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IMQTTAbility.Stub.getDefaultImpl().disconnect(channel);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    // Only the interface token is written, since isConnected takes no arguments.
                    boolean _status = this.mRemote.transact(4, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        _result = IMQTTAbility.Stub.getDefaultImpl().isConnected();
                        return _result;
                    }

                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public void subscribe(String clientId, String[] topic, int qos) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    data.writeString(clientId);
                    // The topic array is written after the first string and before qos, the order
                    // the Stub's case 5 reads them.
                    data.writeStringArray(topic);
                    data.writeInt(qos);
                    boolean _status = this.mRemote.transact(5, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IMQTTAbility.Stub.getDefaultImpl().subscribe(clientId, topic, qos);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerConnectCallback(IConnectCallback2 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    // A null callback is sent as a null binder. Otherwise its asBinder result is
                    // sent, which for a local Stub is the Stub itself.
                    data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(8, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IMQTTAbility.Stub.getDefaultImpl().registerConnectCallback(callback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unsubscribe(String clientId, String[] topic) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    data.writeString(clientId);
                    // Transaction 6 has no qos field, so the Stub reads only a string and an
                    // array.
                    data.writeStringArray(topic);
                    boolean _status = this.mRemote.transact(6, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IMQTTAbility.Stub.getDefaultImpl().unsubscribe(clientId, topic);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerMessageCallback(IMessageCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(9, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IMQTTAbility.Stub.getDefaultImpl().registerMessageCallback(callback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void publish(String channel, String topic, int qos, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralbetec.ccc.mqtt.IMQTTAbilityAidl");
                    data.writeString(channel);
                    data.writeString(topic);
                    data.writeInt(qos);
                    data.writeString(message);
                    // Sent as transaction 7; the Stub reads the four fields in the order written
                    // here and passes them to publish in that order.
                    boolean _status = this.mRemote.transact(7, data, reply, 0) || IMQTTAbility.Stub.getDefaultImpl() == null;
                    if (!_status) {
                        IMQTTAbility.Stub.getDefaultImpl().publish(channel, topic, qos, message);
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
                // Returns the remote binder rather than this proxy, so passing this object onward
                // hands over the service's binder.
                return this.mRemote;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns the shared fallback that every Proxy2 method consults.
         */
        public static IMQTTAbility getDefaultImpl() {
            return IMQTTAbility.Stub.Proxy2.sDefaultImpl;
        }
    }

}
