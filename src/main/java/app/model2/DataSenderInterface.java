/*
 * Client side of a one-method Binder interface that carries a session string and a byte array.
 * asInterface hands back the local object when the binder lives in this process and otherwise
 * wraps it in Proxy, which marshals the arguments as transaction 1 and blocks until the reply
 * arrives.
 */
package app.model2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DataSenderInterface extends IInterface
{
    public abstract void sendData(String arg0, byte[] arg1) throws RemoteException;

    public static abstract class Stub extends Binder implements DataSenderInterface
    {
        public static DataSenderInterface asInterface(IBinder obj)
        {
            if ((obj==null)) return null;
            // Found only when the binder was attached in this process under the same descriptor
            // from DescriptorA.
            IInterface iin = obj.queryLocalInterface(DescriptorA.getDescriptor());
            if ((iin!=null)&&(iin instanceof DataSenderInterface)) return ((DataSenderInterface)iin);
            return new Stub.Proxy(obj);
        }

        public static class Proxy implements DataSenderInterface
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

            @Override public void sendData(String session, byte[] data) throws RemoteException
            {
                Parcel in_data = Parcel.obtain();
                Parcel out_data = Parcel.obtain();

                try
                {
                    // The token must come first, because the receiving stub checks it before
                    // reading the arguments.
                    in_data.writeInterfaceToken(DescriptorA.getDescriptor());
                    in_data.writeString(session);
                    in_data.writeByteArray(data);
                    remote.transact(1, in_data, out_data, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    out_data.readException();
                }
                finally
                {
                    // Returns both parcels to the pool even when transact throws.
                    out_data.recycle();
                    in_data.recycle();
                }
            }
        }
    }
}
