/*
 * Defines a one-method binder interface for reporting a StatusCode across processes.
 * RemoteStub.asInterface turns an IBinder into a ResultCallback. It returns the local object when
 * the binder lives in this process, and otherwise a RemoteProxy that sends each call as a
 * transaction. The proxy writes the descriptor as the interface token, then the status behind a
 * presence marker, and sends transaction code 1; the receiving side reads them in that order.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.model2.StatusCode;

public interface ResultCallback extends IInterface {
   void notifyResult(StatusCode status) throws RemoteException;

   public abstract static class RemoteStub extends Binder implements ResultCallback {
      /**
       * A null binder gives null. queryLocalInterface finds the object registered under the
       * descriptor only within the same process, so a binder from another process is wrapped in a
       * proxy.
       */
      public static ResultCallback asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DescriptorHolder.descriptor());
            return (ResultCallback)(local != null && local instanceof ResultCallback?(ResultCallback)local:new RemoteStub.RemoteProxy(binder));
         }
      }

      /**
       * Client side of the interface: it keeps the remote binder and turns notifyResult into a
       * transaction.
       */
      public static class RemoteProxy implements ResultCallback {
         public IBinder remote;

         public RemoteProxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public void notifyResult(StatusCode status) throws RemoteException {
            // Both parcels come from the pool and are recycled in the finally block, even when
            // transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DescriptorHolder.descriptor());
               ResultCallback.ParcelUtils.writeNullableParcelable(data, status, 0);
               // Flag 0 makes the call synchronous, so the reply holds the callee's outcome once
               // transact returns.
               this.remote.transact(1, data, reply, 0);
               // Rethrows an exception that the remote side wrote into the reply.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   static class ParcelUtils {
      /**
       * Writes 0 for null, or 1 followed by the object's own fields, so the reader must check this
       * int before unparceling anything.
       */
      public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
         if(parcelable == null) {
            parcel.writeInt(0);
         } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, flags);
         }

      }
   }
}
