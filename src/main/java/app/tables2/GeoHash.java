/*
 * Decodes a base-32 geohash string into a latitude/longitude pair. Each character becomes five
 * bits, and the bit stream is split into interleaved longitude and latitude bits. Each half is
 * then narrowed by bisection over its range. The static character table is filled only by the
 * constructor, so at least one GeoHash must be created before decode is called.
 */
package app.tables2;

import java.util.BitSet;
import java.util.HashMap;

public class GeoHash {
	public static final char[] BASE32_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v',
		'w', 'x', 'y', 'z' };

	public static final HashMap CHAR_VALUES = new HashMap();

	public static int PRECISION = 30;

	// The shared lookup table is filled when an instance is created.
	public GeoHash() {
		int i = 0;
		for (char base32_char : BASE32_CHARS)
			CHAR_VALUES.put(base32_char, i++);
	}

	public static double decodeBits(final BitSet bits, double min, double max) {
		double double_val = 0;
		for (int i = 0; i < bits.length(); i ++) {
			double_val = (min + max) / 2;
			if (bits.get(i))
				min = double_val;
			else
				max = double_val;
		}
		return double_val;
	}

	public static double[] decode(final String geo_hash) {
		final StringBuilder builder = new StringBuilder();
		for (final char currentChar : geo_hash.toCharArray()) {
			final int char_val = (Integer)CHAR_VALUES.get(currentChar);
			// Adding 0x20 forces a six-digit binary string, and dropping its leading 1 leaves five
			// zero-padded bits: value 5 gives 100101, then 00101.
			final String bin_string = Integer.toString(char_val + 0x20, 2).substring(1);
			builder.append(bin_string);
		}
		// even bits carry the longitude, odd bits the latitude
		final BitSet longG = new BitSet();
		final BitSet lat = new BitSet();
		int i = 0;
		int j = 0;
		// Each axis reads PRECISION bits, and positions past the end of the string count as 0.
		for (/**/; i < 2 * PRECISION; i += 2)
			longG.set(j++, i < builder.length() ? builder.charAt(i) == '1' : false);
		j = 0;
		for (i = 1; i < 2 * PRECISION; i += 2)
			lat.set(j++, i < builder.length() ? builder.charAt(i) == '1' : false);
		final double lon = decodeBits(longG, -180, 180);
		final double lat_decoded = decodeBits(lat, -90, 90);
		return new double[]{lat_decoded, lon};
	}
}
