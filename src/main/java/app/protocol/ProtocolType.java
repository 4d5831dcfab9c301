/*
 * Lists four protocol types with codes 0 to 3; getAll returns them in declaration order in a new
 * array.
 */
package app.protocol;

public enum ProtocolType {

	PROTOCOL_TYPE_5A(0),
	PROTOCOL_TYPE_D(1),
	PROTOCOL_TYPE_DIRECT(2),
	PROTOCOL_TYPE_FRAGMENT(3);

	public int code;

	ProtocolType(int i) {
		this.code = i;
	}

	public static ProtocolType[] getAll() {
		return new ProtocolType[]{PROTOCOL_TYPE_5A, PROTOCOL_TYPE_D, PROTOCOL_TYPE_DIRECT, PROTOCOL_TYPE_FRAGMENT};
	}
}
