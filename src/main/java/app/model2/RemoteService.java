/*
 * Server side of a Binder service whose Stub turns incoming transactions 1 to 15 into calls on
 * abstract methods that a subclass implements. Each case reads its arguments in the order the
 * client wrote them, turning strong binders into typed callback proxies and nullable parcelables
 * into objects through ParcelHelper, then writes an empty exception header into the reply. Only
 * getVersion also returns a value. Unknown codes, and system codes other than the interface query,
 * go to Binder's own handling.
 */
package app.model2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.aidl.BatchInterface;
import app.aidl.FlagInterface;
import app.aidl.IRemoteCallback;
import app.aidl.Label;
import app.ipc.ConfigCallback;
import app.ipc.ConnectCallback;
import app.ipc.IListener;
import app.ipc.IStateListener;
import app.ipc.Level;
import app.ipc.StatusListener;
import app.ipc2.MessageService;
import app.ipc2.TitledText;
import ipc.binder.ResultCallback;

public interface RemoteService extends IInterface
{
    /**
     * Answers transaction 1; its int is written after the no-exception header.
     */
    public abstract int getVersion();

    public abstract void execute(String session, Label labelArg, FlagInterface iface) throws RemoteException;

    public abstract void submitItems(String session, Label[] items, IRemoteCallback callback) throws RemoteException;

    public abstract void uploadItems(String session, Label[] items, BatchInterface batch) throws RemoteException;

    /**
     * setStatusListener and notifyEvent declare no RemoteException, so implementations cannot
     * throw it from them.
     */
    public abstract void setStatusListener(StatusListener listener);

    public abstract void registerCallback(String session, IStateListener listener) throws RemoteException;

    public abstract void requestAuth(String session, String auth, IListener listener) throws RemoteException;

    public abstract void connect(String session, Level connectionLevel, ConnectCallback callback) throws RemoteException;

    public abstract void configure(String session, Level level, ConfigCallback callback) throws RemoteException;

    public abstract void notifyEvent(String session, Level connectionLevel);

    public abstract void sendPayload(String session, byte[] payload, ResultCallback callback) throws RemoteException;

    public abstract void bindSender(String session, DataSenderInterface sender, ResultCallback callback) throws RemoteException;

    public abstract void attachListener(String session, ResultCallback callback) throws RemoteException;

    public abstract void registerPinger(PingInterface pinger) throws RemoteException;

    public abstract void startSession(String session, TitledText titledText, MessageService service) throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteService
    {
        public Stub()
        {
            // Registering this object under DescriptorC's token lets queryLocalInterface in the
            // same process return the stub itself, so callers in the same process skip parceling.
            this.attachInterface(this, DescriptorC.getDescriptor());
        }

        @Override public IBinder asBinder()
        {
            return this;
        }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Only application codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION carry a
            // token; enforceInterface throws SecurityException when it is not DescriptorC's,
            // before any argument is read.
            if((code>=IBinder.FIRST_CALL_TRANSACTION)&&(code<=IBinder.LAST_CALL_TRANSACTION))
            {
                data.enforceInterface(DescriptorC.getDescriptor());
            }
            switch (code)
            {
                // INTERFACE_TRANSACTION lies outside that range, so it is answered without a token
                // check.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DescriptorC.getDescriptor());
                    return true;
                }
                case 1:
                {
                    int _result = this.getVersion();
                    // The client's readException consumes this header before it reads the result,
                    // so the two writes must stay in this order.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2:
                {
                    String session = data.readString();
                    // Label arrives as a presence int followed by its fields; a leading 0 gives
                    // null.
                    Label labelArg = (Label) ParcelHelper.readParcelable(data, Label.CREATOR);
                    // readStrongBinder returns whatever binder the client wrote; a client that
                    // wrote null yields a null binder here.
                    FlagInterface iface = FlagInterface.Stub.asInterface(data.readStrongBinder());

                    this.execute(session, labelArg, iface);
                    reply.writeNoException();
                    return true;
                }
                case 3:
                {
                    String session = data.readString();
                    // createTypedArray reads a length first; a length of -1 gives a null array
                    // rather than an empty one.
                    Label[] items = data.createTypedArray(Label.CREATOR);
                    IRemoteCallback callback = IRemoteCallback.RemoteStub.asInterface((data.readStrongBinder()));

                    this.submitItems(session, items, callback);
                    reply.writeNoException();
                    return true;
                }
                case 4:
                {
                    String session = data.readString();
                    Label[] items = data.createTypedArray(Label.CREATOR);
                    BatchInterface batch = BatchInterface.Stub.asInterface(data.readStrongBinder());

                    this.uploadItems(session, items, batch);
                    reply.writeNoException();
                    return true;
                }
                case 5:
                {
                    // Transaction 5 carries no session string, so its only item is the binder.
                    StatusListener listener = StatusListener.Stub.asInterface((data.readStrongBinder()));

                    this.setStatusListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case 6:
                {
                    String session = data.readString();
                    IStateListener listener = IStateListener.Stub.asInterface((data.readStrongBinder()));

                    this.registerCallback(session, listener);
                    reply.writeNoException();
                    return true;
                }
                case 7:
                {
                    String session = data.readString();
                    String auth = data.readString();
                    IListener listener = IListener.Stub.asInterface((data.readStrongBinder()));

                    this.requestAuth(session, auth, listener);
                    reply.writeNoException();
                    return true;
                }
                case 8:
                {
                    String session = data.readString();
                    Level connectionLevel = (Level) ParcelHelper.readParcelable(data, Level.CREATOR);
                    ConnectCallback callback = ConnectCallback.Stub.asInterface((data.readStrongBinder()));

                    this.connect(session, connectionLevel, callback);
                    reply.writeNoException();
                    return true;
                }
                case 9:
                {
                    String session = data.readString();
                    Level level = (Level) ParcelHelper.readParcelable(data, Level.CREATOR);
                    ConfigCallback callback = ConfigCallback.Stub.asInterface((data.readStrongBinder()));

                    this.configure(session, level, callback);
                    reply.writeNoException();
                    return true;
                }
                case 10:
                {
                    String session = data.readString();
                    Level connectionLevel = (Level) ParcelHelper.readParcelable(data, Level.CREATOR);

                    this.notifyEvent(session, connectionLevel);
                    reply.writeNoException();
                    return true;
                }
                case 11:
                {
                    String session = data.readString();
                    // createByteArray returns null when the client wrote a null array, encoded as
                    // length -1.
                    byte[] payload = data.createByteArray();
                    ResultCallback callback = ResultCallback.RemoteStub.asInterface(data.readStrongBinder());

                    this.sendPayload(session, payload, callback);
                    reply.writeNoException();
                    return true;
                }
                case 12:
                {
                    String session = data.readString();
                    // Two binders in a row, the sender first and then the callback, matching the
                    // client's write order; DataSenderInterface.Stub.asInterface maps a null
                    // binder to null.
                    DataSenderInterface sender = DataSenderInterface.Stub.asInterface(data.readStrongBinder());
                    ResultCallback callback = ResultCallback.RemoteStub.asInterface(data.readStrongBinder());

                    this.bindSender(session, sender, callback);
                    reply.writeNoException();
                    return true;
                }
                case 13:
                {
                    String session = data.readString();
                    ResultCallback callback = ResultCallback.RemoteStub.asInterface(data.readStrongBinder());

                    this.attachListener(session, callback);
                    reply.writeNoException();
                    return true;
                }
                case 14:
                {
                    // As with transaction 5, only a binder is read; PingInterface.Stub.asInterface
                    // maps a null binder to null.
                    PingInterface pingInterface = PingInterface.Stub.asInterface(data.readStrongBinder());

                    this.registerPinger(pingInterface);
                    reply.writeNoException();
                    return true;
                }
                case 15:
                {
                    String session = data.readString();
                    TitledText titledText = (TitledText) ParcelHelper.readParcelable(data, TitledText.CREATOR);
                    MessageService messageService = MessageService.Stub.asInterface(data.readStrongBinder());

                    this.startSession(session, titledText, messageService);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed fall through to Binder.onTransact, which handles the standard
            // system codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /* Parcel Helper */
    static class ParcelHelper
    {
        /**
         * Example: a client that wrote 0 gets null and nothing more is read; one that wrote 1
         * followed by the fields gets createFromParcel reading them. Any nonzero int counts as
         * present.
         */
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator)
        {
            if(parcel.readInt()!=0)
            {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }
}
