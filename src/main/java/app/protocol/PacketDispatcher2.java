/*
 * Filters incoming frames: accept returns true for arrays not starting with byte 55, and false for
 * every array that does, whatever parsing finds. Those frames' hex after the first two bytes is
 * parsed as TLV. The first inbound entry whose key reads as 2 is decoded from hex to UTF-8 and
 * passed to dispatch, which sets it as the device key when a connection manager exists. One shared
 * instance lives in Holder.
 */
package app.protocol;

import android.text.TextUtils;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PacketDispatcher2 implements ByteFilter {
	@Override
	public boolean accept(byte[] bytes) {
		List<KeyValueEntry> keyValueList;
		if (!isHeaderValid(bytes)) {
			return true;
		}
		// A parse failure is handled like an empty result.
		try {
			keyValueList = parseFrames(bytes).getInbound();
		} catch (ProtocolFailureException ignored) {
			keyValueList = null;
		}
		if (CollectionUtils.isNullOrEmpty(keyValueList)) {
			return false;
		}
		for (KeyValueEntry next : keyValueList) {
			if (IntParser.parseHex(next.getKey()) == 2) {
				String hexToUtf8 = HexUtils.hexToUtf8(next.getValue());
				if (TextUtils.isEmpty(hexToUtf8)) {
					return false;
				}
				dispatch(hexToUtf8, bytes);
				return false;
			}
		}
		return false;
	}

	public final void dispatch(String str, byte[] bytes) {
		Map map = SharedRegistry.getInstance().getCache();
		int size = map.size();
		BleConnectionManager connectionManager = BleConnectionManager.getInstance();
		if (connectionManager != null) {
			connectionManager.getTimedMode().setDeviceKey(str);
		}
		if (size != 0) {
			FileChunk chunk = new FileChunk();
			chunk.setData(bytes);
			for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				if (str.equals(entry.getKey())) {
					try {
						entry.getValue();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	public final MessageQueues parseFrames(byte[] bytes) throws ProtocolFailureException {
		String bytesToHexAll = HexUtils.bytesToHexAll(bytes);
		// Four hex chars are the first two bytes; a hex string of four chars or fewer hands null
		// to the parser.
		return new TlvParser2().parse((bytesToHexAll == null || bytesToHexAll.length() <= 4) ? null : bytesToHexAll.substring(4, bytesToHexAll.length()));
	}

	public final boolean isHeaderValid(byte[] bytes) {
		if (bytes == null || bytes.length < 1 || bytes[0] != 55) {
			return false;
		}
		return true;
	}

	public abstract static class Holder {
		public static final PacketDispatcher2 INSTANCE = new PacketDispatcher2();

		public static PacketDispatcher2 getShared() {
			return INSTANCE;
		}
	}

	public static PacketDispatcher2 getInstance() {
		return Holder.getShared();
	}
}
