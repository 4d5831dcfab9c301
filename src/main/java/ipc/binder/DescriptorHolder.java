/*
 * Supplies the binder interface descriptor that ResultCallback uses both as the interface token of
 * each transaction and as the key for finding a local implementation.
 */
package ipc.binder;

public abstract class DescriptorHolder {
   // Assembles the binder interface descriptor at runtime
   public static String descriptor() {
      // An anonymous object is created on each call and its toString produces the string, so
      // nothing is cached and every call allocates a new array and String.
      return (new Object() {
         public int seed;

         @Override
         public String toString() {
            this.seed = 451954668;
            // Each entry is a 32-bit constant shifted right without sign extension and then
            // narrowed to byte, which keeps only the low eight bits of the shifted value; changing
            // any constant or shift amount changes the descriptor.
            byte[] bytes = new byte[]{(byte) (139742304 >>> 5), (byte) (359524226 >>> 13), (byte) (2144561219 >>> 11),
                    (byte) (2142026684 >>> 10), (byte) (616748272 >>> 1), (byte) (1518303523 >>> 22),
                    (byte) (-1329229790 >>> 23), (byte) (1211623524 >>> 15), (byte) (-1295142839 >>> 13),
                    (byte) (-308008287 >>> 18), (byte) (1766560906 >>> 14), (byte) (1822131140 >>> 3),
                    (byte) (1994210185 >>> 20), (byte) (-1481054507 >>> 9), (byte) (-1910124602 >>> 13),
                    (byte) (-335835408 >>> 5), (byte) (840479484 >>> 7), (byte) (819150491 >>> 23),
                    (byte) (18165322 >>> 5), (byte) (-1301525457 >>> 5), (byte) (411589013 >>> 22),
                    (byte) (1255796053 >>> 17), (byte) (-1495706965 >>> 14), (byte) (1328909227 >>> 6),
                    (byte) (550201516 >>> 11), (byte) (-703515929 >>> 7), (byte) (232582949 >>> 14),
                    (byte) (1170683356 >>> 12), (byte) (907378813 >>> 20), (byte) (-710969156 >>> 18),
                    (byte) (-1563771628 >>> 17), (byte) (-656025891 >>> 13), (byte) (907430312 >>> 8),
                    (byte) (-992210625 >>> 20), (byte) (1483078139 >>> 16), (byte) (776851278 >>> 10),
                    (byte) (482537650 >>> 22), (byte) (-1240228509 >>> 20), (byte) (2067776896 >>> 19),
                    (byte) (-331981936 >>> 12), (byte) (-98774909 >>> 19), (byte) (-648600382 >>> 1),
                    (byte) (-1700478543 >>> 2), (byte) (-19292852 >>> 17), (byte) (-2138838645 >>> 2),
                    (byte) (-1934222364 >>> 12), (byte) (-1731435343 >>> 13), (byte) (451954668 >>> 22)};
            // The bytes are decoded with the platform default charset. Both ends of the binder
            // must produce the identical string, or the interface token check and the local lookup
            // do not match.
            return new String(bytes);
         }
      }).toString();
   }
}
