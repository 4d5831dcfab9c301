/*
 * Computes a file's MD5 digest and renders it as lowercase hex through one shared instance.
 * hashFile chains md5Bytes and toHex, and returns null when the path is not a regular file or
 * reading fails.
 */
package app.command;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class FileHasher {
   public static final FileHasher INSTANCE;

   public final String toHex(byte[] bytes) {
      StringBuilder builder = new StringBuilder();
      // Null or empty input gives null, not an empty string.
      if(bytes != null && bytes.length != 0) {
         for(byte value : bytes) {
            // 255 & value undoes sign extension, so byte -1 gives "ff" and byte 10 gives "a",
            // which the next step pads to "0a".
            String hex = Integer.toHexString(255 & value);
            if(hex.length() < 2) {
               builder.append(0);
            }

            builder.append(hex);
         }

         return builder.toString();
      } else {
         return null;
      }
   }

   public static final byte[] md5Bytes(File file) {
      if(!file.isFile()) {
         return null;
      }

      byte[] buffer = new byte[1024];

      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         FileInputStream stream = new FileInputStream(file);

         while(true) {
            // Reads in 1024-byte blocks, so the whole file is never held in memory.
            int read = stream.read(buffer, 0, 1024);
            if(read == -1) {
               break;
            }

            digest.update(buffer, 0, read);
         }

         stream.close();
         return digest.digest();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static final String hashFile(File file) {
      FileHasher hasher = INSTANCE;
      byte[] hash = md5Bytes(file);
      return hasher.toHex(hash);
   }

   static {
      INSTANCE = new FileHasher();
   }
}
