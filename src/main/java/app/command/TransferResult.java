/*
 * Parcelable result holding an int code, a raw byte array and an optional Envelope protobuf
 * message. writeToParcel writes the code, the data, and then the message serialised with
 * MessageNano, or null when there is none. The Parcel constructor reads the same three values back
 * in that order, so the two must change together. CREATOR is the factory Android uses to rebuild
 * instances.
 */
package app.command;

import android.os.Parcel;
import android.os.Parcelable;

import app.proto.Envelope;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public class TransferResult implements Parcelable
{
	public final int code;
	public final byte[] data;
	public Envelope message;
	
	public TransferResult(int code, Envelope message, byte[] data)
	{
		this.code = code;
		this.data = data;
		this.message = message;
	}
	
	public int getCodeValue()
	{
		return getCode();
	}
	
	public int getCode()
	{
		return this.code;
	}
	
	public Envelope getMessageValue()
	{
		return getMessage();
	}
	
	public Envelope getMessage()
	{
		return this.message;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * True only when the code is 0.
	 */
	public boolean hasNoCode()
	{
		return isCodeZero();
	}
	
	public boolean isCodeZero()
	{
		return this.code == 0;
	}
	
	public TransferResult(Parcel in)
	{
		this.code = in.readInt();
		this.data = in.createByteArray();
		
		// Arrives null when the writer had no message, and the field then stays null.
		byte[] iMessage = in.createByteArray();
		
		if (iMessage != null)
		{
			// an unparsable message leaves the field null
			try
			{
				this.message = Envelope.parseFrom(iMessage);
			}
			catch (NullPointerException e)
			{
			}
			catch (InvalidProtocolBufferNanoException e)
			{
			}
		}
	}

	public static final Parcelable.Creator<TransferResult> CREATOR = new PacketCreator();
	
	public static class PacketCreator implements Parcelable.Creator<TransferResult>
	{
		@Override
		public TransferResult createFromParcel(Parcel in)
		{
			return new TransferResult(in);
		}

		@Override
		public TransferResult[] newArray(int size)
		{
			return new TransferResult[size];
		}
	}

	@Override
	public String toString()
	{
		return super.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(code);
		out.writeByteArray(data);
		
		if (this.message != null)
		{
			out.writeByteArray(MessageNano.toByteArray(this.message));
		}
		else
		{
			out.writeByteArray(null);
		}
	}
}
