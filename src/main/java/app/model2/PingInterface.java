/*
 * Client side of a Binder interface with a single argument-free ping. asInterface reuses a local
 * implementation registered under DescriptorB's token or wraps the binder in Proxy, which sends
 * transaction 1 as a one-way call.
 */
package app.model2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PingInterface extends IInterface
{
    public abstract void ping() throws RemoteException;

    public static abstract class Stub extends Binder implements PingInterface
    {
        public static PingInterface asInterface(IBinder obj)
        {
            if ((obj==null)) return null;
            IInterface iin = obj.queryLocalInterface(DescriptorB.getDescriptor());
            if ((iin!=null)&&(iin instanceof PingInterface)) return ((PingInterface)iin);
            return new Stub.Proxy(obj);
        }

        public static class Proxy implements PingInterface
        {
            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override public IBinder asBinder()
            {
                return remote;
            }

            @Override public void ping() throws RemoteException
            {
                // Only a request parcel is needed, so it is the only one recycled.
                Parcel in_data = Parcel.obtain();

                try
                {
                    in_data.writeInterfaceToken(DescriptorB.getDescriptor());
                    // With FLAG_ONEWAY the call returns without waiting for the remote side, so
                    // there is no reply parcel and remote failures are not reported back here.
                    remote.transact(1, in_data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    in_data.recycle();
                }
            }
        }
    }
}
