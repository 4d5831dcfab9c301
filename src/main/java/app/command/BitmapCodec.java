/*
 * Writes an Android Bitmap's raw pixel bytes to a path, either as they are or after reordering or
 * repacking them, and returns the boolean that FileCopier.copyStreamToFile gives back. Each bitmap
 * method copies the pixels into a heap ByteBuffer sized by getByteCount and then works on that
 * buffer's backing array. The transforms act on 2-byte or 4-byte groups: they swap the bytes of
 * each pair, swap the first and third byte of each 4-byte group, or pack each 4-byte group into 3
 * bytes with a 5-6-5 layout.
 */
package app.command;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

public class BitmapCodec {
   public static boolean saveBytes(byte[] data, String path) {
      ByteArrayInputStream stream = new ByteArrayInputStream(data);
      return FileCopier.copyStreamToFile(stream, path);
   }

   public static boolean saveBitmap(Bitmap bitmap, String path) {
      // copyPixelsToBuffer fills the buffer in the bitmap's own pixel layout, and the buffer is
      // allocated at getByteCount bytes, so array() holds just the pixel bytes.
      ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
      bitmap.copyPixelsToBuffer(buffer);
      byte[] pixels = buffer.array();
      return saveBytes(pixels, path);
   }

   // Packs every 4-byte pixel into 3 bytes: the first three bytes as 5-6-5 bits, then the fourth byte.
   public static byte[] unpack565(byte[] data) {
      int length = data.length;
      // Input must be whole 4-byte groups. Any other length returns an empty array, which
      // saveBitmapPacked then passes on to be written.
      if(length % 4 != 0) {
         return new byte[0];
      }

      // Three output bytes come from every four input bytes, so 8 bytes give 6.
      int outLength = length - length / 4;
      byte[] out = new byte[outLength];
      int src = 0;

      for(int dst = 0; dst < outLength; dst += 3) {
         byte first = data[src];
         byte second = data[src + 1];
         byte third = data[src + 2];
         byte fourth = data[src + 3];
         // Keeps the top 5 bits of the first byte and the top 3 bits of the second, and the masks
         // discard any sign extension from shifting a negative byte. For the bytes 0x84, 0xE4,
         // 0x18 this gives 0x80 | 0x07 = 0x87.
         out[dst] = (byte)(first & 248 | second >> 5 & 7);
         // Bits 2-4 of the second byte move up to bits 5-7, above the top 5 bits of the third
         // byte. For the same example this gives 0x20 | 0x03 = 0x23.
         out[dst + 1] = (byte)((second & 28) << 3 | third >> 3 & 31);
         out[dst + 2] = fourth;
         src += 4;
      }

      return out;
   }

   // Same packing as unpack565 with the two 5-6-5 bytes in swapped order.
   public static byte[] unpackSwapped565(byte[] data) {
      int length = data.length;
      if(length % 4 != 0) {
         return new byte[0];
      }

      int outLength = length - length / 4;
      byte[] out = new byte[outLength];
      int src = 0;

      for(int dst = 0; dst < outLength; dst += 3) {
         byte first = data[src];
         byte second = data[src + 1];
         byte third = data[src + 2];
         byte fourth = data[src + 3];
         // These are the same two bytes that unpack565 computes, with the one built from the
         // second and third input bytes placed first.
         out[dst] = (byte)(third >> 3 & 31 | (second & 28) << 3);
         out[dst + 1] = (byte)(first & 248 | second >> 5 & 7);
         out[dst + 2] = fourth;
         src += 4;
      }

      return out;
   }

   public static Boolean saveBitmapPacked(Bitmap bitmap, String path, boolean swapped) {
      ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
      bitmap.copyPixelsToBuffer(buffer);
      byte[] pixels = buffer.array();
      byte[] packed;
      if(swapped) {
         packed = unpackSwapped565(pixels);
      } else {
         packed = unpack565(pixels);
      }

      ByteArrayInputStream stream = new ByteArrayInputStream(packed);
      return FileCopier.copyStreamToFile(stream, path);
   }

   public static boolean saveBitmapPlain(Bitmap bitmap, String path) {
      ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
      bitmap.copyPixelsToBuffer(buffer);
      byte[] pixels = buffer.array();
      return decodePlain(pixels, path);
   }

   /**
    * Swaps each pair of bytes in place, so the caller's array is changed. For example 01 02 03 04
    * becomes 02 01 04 03. The method expects an even length.
    */
   public static boolean decodePlain(byte[] data, String path) {
      for(int index = 0; index < data.length; index += 2) {
         int next = index + 1;
         byte swap = data[next];
         data[next] = data[index];
         data[index] = swap;
      }

      ByteArrayInputStream stream = new ByteArrayInputStream(data);
      return FileCopier.copyStreamToFile(stream, path);
   }

   public static boolean saveBitmapSwapped(Bitmap bitmap, String path) {
      ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
      bitmap.copyPixelsToBuffer(buffer);
      byte[] pixels = buffer.array();
      return decodeSwapped(pixels, path);
   }

   /**
    * Swaps the first and third byte of every 4-byte group in place, so 11 22 33 44 becomes 33 22
    * 11 44. It expects a multiple of 4 bytes, and with fewer than 4 bytes it returns false without
    * writing anything.
    */
   public static boolean decodeSwapped(byte[] data, String path) {
      if(data.length < 4) {
         return false;
      } else {
         for(int index = 0; index < data.length; index += 4) {
            byte first = data[index];
            int third = index + 2;
            data[index] = data[third];
            data[third] = first;
         }

         ByteArrayInputStream stream = new ByteArrayInputStream(data);
         return FileCopier.copyStreamToFile(stream, path);
      }
   }
}
