/*
 * Client side of a binder callback with two calls: setFlags sends a boolean array and setPayload
 * sends a StatusCode or null. asInterface returns the in-process implementation when one is
 * registered under the descriptor. Otherwise it returns a RemoteProxy, which packs each call into
 * a Parcel and transacts it synchronously.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.model2.StatusCode;

public interface IRemoteCallback extends IInterface {
	void setFlags(boolean[] flags) throws RemoteException;
	void setPayload(StatusCode status) throws RemoteException;

	abstract class RemoteStub extends Binder implements IRemoteCallback {

		/**
		 * A null binder gives null. queryLocalInterface finds an object only when the
		 * implementation lives in this process, and calls to it then skip parceling.
		 */
		public static IRemoteCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(ServiceTokenE.getDescriptor());
			if (iin != null && iin instanceof IRemoteCallback) {
				return (IRemoteCallback) iin;
			}
			return new RemoteProxy(obj);
		}

		public static class RemoteProxy implements IRemoteCallback {
			public IBinder remote;

			public RemoteProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void setFlags(boolean[] flags) throws RemoteException {
				Parcel data1 = Parcel.obtain();
				Parcel reply1 = Parcel.obtain();
				try {
					data1.writeInterfaceToken(ServiceTokenE.getDescriptor());
					data1.writeBooleanArray(flags);
					// Transaction code 1 selects setFlags on the receiving side. Flag 0 blocks
					// until the reply arrives, and readException then rethrows any exception the
					// receiver wrote into it.
					remote.transact(1, data1, reply1, 0);
					reply1.readException();
				} finally {
					reply1.recycle();
					data1.recycle();
				}
			}

			@Override
			public void setPayload(StatusCode status) throws RemoteException {
				Parcel data1 = Parcel.obtain();
				Parcel reply1 = Parcel.obtain();
				try {
					data1.writeInterfaceToken(ServiceTokenE.getDescriptor());
					ParcelHelper.writeNullable(data1, status, 0);
					remote.transact(2, data1, reply1, 0);
					reply1.readException();
				} finally {
					reply1.recycle();
					data1.recycle();
				}
			}
		}
	}

	class ParcelHelper {
		/**
		 * Writes 1 and then the object, or just 0 for null, so the reader knows whether an object
		 * follows.
		 */
		public static void writeNullable(Parcel dest, Parcelable p, int flag) {
			if (p == null) {
				dest.writeInt(0);
			} else {
				dest.writeInt(1);
				p.writeToParcel(dest, flag);
			}
		}
	}

}
