/*
 * Client side of a binder interface with two calls that send a device name plus a mode or flag to
 * another process. asInterface hands back a same-process implementation when the binder has one
 * under the descriptor, and otherwise wraps the binder in UnlockServiceProxy. Each proxy method
 * writes the descriptor token and its arguments into a Parcel and sends a blocking transaction. A
 * static defaultImpl is used instead when transact returns false and defaultImpl is set. Remote
 * failures surface as RuntimeException.
 */
package com.mc.xiaomi1.ui.test;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MiuiUnlockService extends IInterface {
    int setUnlockMode(String deviceName, int mode, boolean enabled);
    boolean setSpecialWatch(String deviceName, boolean special);


    public static abstract class UnlockServiceStub extends Binder implements MiuiUnlockService {

        /**
         * Reads the static field on UnlockServiceProxy, which starts as null and is not assigned
         * in this code, so the fallback branches run only if some caller sets it.
         */
        public static MiuiUnlockService getDefaultImpl() {
            return UnlockServiceProxy.defaultImpl;
        }

        public static MiuiUnlockService asInterface(IBinder service) {
            if (service == null) {
                return null;
            } else {
                // Returns non-null only when the binder is an object in this process registered
                // under this descriptor, in which case calls skip IPC.
                IInterface iin = service.queryLocalInterface("com.android.bluetooth.ble.app.IMiuiUnlockService");
                // A missing or foreign local object falls through to a proxy that marshals every
                // call over the binder.
                return (MiuiUnlockService) (iin != null && iin instanceof MiuiUnlockService ? (MiuiUnlockService) iin : new UnlockServiceProxy(service));
            }
        }

        public static class UnlockServiceProxy implements MiuiUnlockService {
            public IBinder remote;
            public static MiuiUnlockService defaultImpl;

            public UnlockServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int setUnlockMode(String deviceName, int mode, boolean enabled) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must equal the descriptor the remote side checks, and the writes
                    // that follow must keep the order string, int, int that the receiver reads.
                    data.writeInterfaceToken("com.android.bluetooth.ble.app.IMiuiUnlockService");
                    data.writeString(deviceName);
                    data.writeInt(mode);
                    // Booleans travel as ints, 1 for true and 0 for false.
                    data.writeInt(enabled ? 1 : 0);
                    // Fall back to the default implementation when the transaction is not handled
                    if (!remote.transact(1, data, reply, 0) && MiuiUnlockService.UnlockServiceStub.getDefaultImpl() != null) {
                        return MiuiUnlockService.UnlockServiceStub.getDefaultImpl().setUnlockMode(deviceName, mode, enabled);
                    } else {
                        // Rethrows any exception the remote side wrote into the reply, so it must
                        // come before reading the result.
                        reply.readException();
                        return reply.readInt();
                    }
                } catch (RemoteException re) {
                    // Wrapping makes binder failures unchecked, so callers that do not catch them,
                    // like syncUnlockState, let them propagate.
                    throw new RuntimeException(re);
                } finally {
                    // Recycling in finally returns both parcels to the pool on success, on an
                    // early return and on a thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setSpecialWatch(String deviceName, boolean special) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.bluetooth.ble.app.IMiuiUnlockService");
                    data.writeString(deviceName);
                    data.writeInt(special ? 1 : 0);
                    // Code 3 must match the number the remote side assigns to this call.
                    if (!remote.transact(3, data, reply, 0) && MiuiUnlockService.UnlockServiceStub.getDefaultImpl() != null) {
                        return MiuiUnlockService.UnlockServiceStub.getDefaultImpl().setSpecialWatch(deviceName, special);
                    } else {
                        reply.readException();
                        // Any nonzero reply reads as true.
                        return 0 != reply.readInt();
                    }
                } catch (RemoteException re) {
                    throw new RuntimeException(re);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
