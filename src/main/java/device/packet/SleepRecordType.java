/*
 * Maps record types to and from the single-byte codes 14 to 17 used in frames. For example,
 * fromCode(16) gives RRI and toCode(RRI) gives 16.
 */
package device.packet;

public enum SleepRecordType {
   SLEEP_STATE,
   SLEEP_DATA,
   RRI,
   GPS,
   UNKNOWN;

   public static SleepRecordType[] allValues() {
      return new SleepRecordType[]{SLEEP_STATE, SLEEP_DATA, RRI, GPS, UNKNOWN};
   }

   /**
    * Any code outside 14 to 17 becomes UNKNOWN rather than failing, so decoding an unexpected code
    * does not throw.
    */
   public static SleepRecordType fromCode(byte code) {
      switch(code) {
      case 14:
         return SLEEP_STATE;
      case 15:
         return SLEEP_DATA;
      case 16:
         return RRI;
      case 17:
         return GPS;
      default:
         return UNKNOWN;
      }
   }

   /**
    * UNKNOWN has no code and throws, so a value that came from fromCode of an unexpected byte
    * cannot be encoded again.
    */
   public static byte toCode(SleepRecordType type) {
      switch(type) {
      case SLEEP_STATE:
         return 14;
      case SLEEP_DATA:
         return 15;
      case RRI:
         return 16;
      case GPS:
         return 17;
      default:
         throw new RuntimeException();
      }
   }
}
