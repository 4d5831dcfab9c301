/*
 * Holds a named payload that is either in-memory bytes or a file, assembled with Builder. The
 * builder locks onto whichever of setData or setFile is called first, so a later call to the other
 * is ignored.
 */
package app.protocol;

import java.io.File;

public class PayloadSource {

	public String name;
	public byte[] data;
	public File file;
	public boolean enabled;

	public PayloadSource(Builder builder) {
		name = builder.name;
		data = builder.data;
		file = builder.file;
		enabled = builder.enabled;
	}


	public byte[] getData() {
		return this.data;
	}

	public String getName() {
		return this.name;
	}

	public File getFile() {
		return this.file;
	}

	/**
	 * Data wins over file: 1 for bytes, 2 for a file, 0 when neither is set.
	 */
	public int getSourceType() {

		if (this.data != null) {
			return 1;
		}
		if (this.file != null) {
			return 2;
		}

		return 0;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public static class Builder {

		/**
		 * 0 until a source is chosen, then 1 for data or 2 for file; calling setData then setFile
		 * leaves file null.
		 */
		public int mode = 0;
		public String name;
		public byte[] data;
		public File file;
		public boolean enabled = true;

		public Builder setName(String string) {
			this.name = string;
			return this;
		}

		public Builder setFile(File file) {
			if (mode == 0 || mode == 2) {
				this.file = file;
				if (this.mode != 2) {
					this.mode = 2;
				}
			}
			return this;
		}

		public Builder setData(byte[] data) {
			if (mode == 0 || mode == 1) {
				this.data = data;
				if (this.mode != 1) {
					this.mode = 1;
				}
			}
			return this;
		}

		public static File getFile(Builder builder) {
			return builder.file;
		}

		public static byte[] getData(Builder builder) {
			return builder.data;
		}

		public static boolean isEnabled(Builder builder) {
			return builder.enabled;
		}

		public PayloadSource build() {
			return new PayloadSource(this);
		}
	}
}
