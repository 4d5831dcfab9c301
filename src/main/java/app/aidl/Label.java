/*
 * Parcelable wrapper around one string, with two shared constants whose text is built at class
 * load from byte arrays. The parcel form is only the string: writeToParcel writes it, and the
 * Parcel constructor reads it back through CREATOR.
 */
package app.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class Label implements Parcelable {
	public final String text;
	public static final Label primary = new Label(primaryValue());
	public static final Label secondary = new Label(secondaryValue());
	
	/**
	 * Builds a string from the low byte of each shifted constant, decoded with the platform
	 * default charset.
	 */
	public static String primaryValue() {
		return new Object() {
			public int seed;

			@Override
			public String toString() {
				seed = 1045748875;
				byte[] bytes = {(byte) (-863837940 >>> 21), (byte) (946915719 >>> 2), (byte) (1491694297 >>> 17),
						(byte) (1153284874 >>> 3), (byte) (1925116428 >>> 17), (byte) (1077329965 >>> 15),
						(byte) (-490572881 >>> 17), (byte) (768957153 >>> 21), (byte) (-1813650042 >>> 2),
						(byte) (-925980185 >>> 17), (byte) (900123555 >>> 9), (byte) (1045748875 >>> 6)};
				return new String(bytes);
			}
		}.toString();
	}
	
	public static String secondaryValue() {
		return new Object() {
			public int seed;

			@Override
			public String toString() {
				seed = -685064965;
				byte[] bytes = {(byte) (-1095756067 >>> 1), (byte) (2075335673 >>> 6), (byte) (1562212943 >>> 22),
						(byte) (-690579886 >>> 12), (byte) (532460341 >>> 7), (byte) (-685064965 >>> 7)};
				return new String(bytes);
			}
		}.toString();
	}

	public Label(String text) {
		this.text = text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
	}

	/**
	 * Reads the single string that writeToParcel wrote, so the two must stay in step.
	 */
	public Label(Parcel dest) {
		this.text = dest.readString();
	}
	public static final Creator<Label> CREATOR = new LabelCreator();

	/**
	 * Lets Parcel and binder code rebuild single Label instances and arrays of them.
	 */
	public static class LabelCreator implements Parcelable.Creator<Label> {

		@Override
		public Label[] newArray(int size) {
			return new Label[size];
		}

		@Override
		public Label createFromParcel(Parcel dest) {
			return new Label(dest);
		}
	}

}
