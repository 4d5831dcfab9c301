/*
 * Moves a DeviceSettings2 to and from an Android Parcel as a fixed run of fields. The three helper
 * groups come first, then one long block of flags, then a short extra block. Each boolean is one
 * byte, 1 for true and 0 for false, and one int sits partway through the main block. A Parcel is
 * read back in the same order it was written, so the read order and write order of these methods
 * decide which stored byte reaches which setter.
 */
package app.protocol;

import android.os.Parcel;

public class ParcelSerializer {

    /**
     * The helper owns the three grouped flag readers and writers, and both top-level methods call
     * them before this class's own blocks.
     */
    public SettingsMelviRio helper;

    public ParcelSerializer() {
        // One helper is created per serializer and kept for its whole life.
        this.helper = new SettingsMelviRio();
    }

    public DeviceSettings2 readSettings(Parcel parcel) {
        DeviceSettings2 settings = new DeviceSettings2();
        // With a null parcel a fresh DeviceSettings2 comes back without anything being read.
        if (parcel == null) return settings;

        // Each call reads its fields from the parcel's current position onward, so this sequence
        // fixes which stored values land in which fields.
        helper.readFlagsGroupC(parcel, settings);
        helper.readFlagsGroupA(parcel, settings);
        helper.readFlagsGroupB(parcel, settings);
        readAllFlags(parcel, settings);

        return settings;
    }

    public void writeSettings(Parcel parcel, DeviceSettings2 settings) {
        // If either argument is null, nothing is written.
        if (parcel == null || settings == null) return;

        // The parcel gets the helper groups in call order, then the main block and the extra block
        // from writeAllFlags.
        helper.writeFlagsGroupA(parcel, settings);
        helper.writeFlagsGroupB(parcel, settings);
        helper.writeFlagsGroupC(parcel, settings);

        writeAllFlags(parcel, settings);
    }

    public final void readAllFlags(Parcel in, DeviceSettings2 s) {
        // Each call reads one value in turn, and reordering any line shifts every later field onto
        // a neighbouring value.
        readFlagH6(in, s);
        readFlagQ6(in, s);
        readFlagX0    (in, s);
        readFlagD2 (in, s);
        readFlagN6(in, s);
        readFlagU2(in, s);
        readFlagK6(in, s);
        readFlagF1(in, s);
        readFlagE1(in, s);
        readFlagX2(in, s);
        readFlagW2(in, s);
        readFlagP6(in, s);
        readFlagQ1(in, s);
        readFlagJ1(in, s);
        readFlagN1(in, s);
        readFlagA1(in, s);
        readFlagK1(in, s);
        readFlagL1(in, s);
        readFlagW1(in, s);
        readFlagM6(in, s);
        readFlagD0(in, s);
        readFlagU0(in, s);
        readFlagC2(in, s);
        readFlagE2(in, s);
        readFlagO6(in, s);
        // The one int field falls here, between the flags read by readFlagO6 and readFlagY.
        readInt(in, s);
        readFlagY  (in,s);
        readFlagJ0  (in,s);
        readFlagT2  (in,s);
        readFlagF6  (in,s);
        readFlagH1  (in,s);
        readFlagM  (in,s);
        readFlagE  (in,s);
        readFlagM2(in,s);
        readFlagF  (in,s);
        readFlagT6 (in,s);
        readFlagI0  (in,s);
        readFlagO1  (in,s);
        readFlagG0 (in,s);
        readFlagX1 (in,s);
        readFlagZ(in,s);
        readFlagA(in,s);
        readFlagB(in,s);
        readFlagI1 (in,s);
        readFlagT(in,s);
        readFlagE0(in,s);
        readFlagF2 (in,s);
        // The extra block is read last, after every flag of the main block.
        readExtraFlags(in, s);
    }

    public final void writeAllFlags(Parcel out, DeviceSettings2 s) {
        // Each boolean goes out as one byte through toInt, written in the order the getters are
        // listed.
        out.writeByte((byte) toInt(s.isFlagv5()));
        out.writeByte((byte) toInt(s.isFlagp5()));
        out.writeByte((byte) toInt(s.isFlagU3()));
        out.writeByte((byte) toInt(s.isFlagF5()));
        out.writeByte((byte) toInt(s.isFlagB3()));
        out.writeByte((byte) toInt(s.isFlagL5()));
        out.writeByte((byte) toInt(s.isFlagq5()));
        out.writeByte((byte) toInt(s.isFlaga6()));
        out.writeByte((byte) toInt(s.isFlagI4()));
        out.writeByte((byte) toInt(s.isFlagx4()));
        out.writeByte((byte) toInt(s.isFlagw4()));
        out.writeByte((byte) toInt(s.isFlagB5()));
        out.writeByte((byte) toInt(s.isFlagA5()));
        out.writeByte((byte) toInt(s.isFlagz5()));
        out.writeByte((byte) toInt(s.isFlags5()));
        out.writeByte((byte) toInt(s.isFlagC4()));
        out.writeByte((byte) toInt(s.isFlagG4()));
        out.writeByte((byte) toInt(s.isFlagB4()));
        out.writeByte((byte) toInt(s.isFlagD4()));
        out.writeByte((byte) toInt(s.isFlagE4()));
        out.writeByte((byte) toInt(s.isFlagT4()));
        out.writeByte((byte) toInt(s.isFlagn5()));
        out.writeByte((byte) toInt(s.isFlagL3()));
        out.writeByte((byte) toInt(s.isFlagx3()));
        out.writeByte((byte) toInt(s.isFlagK5()));
        out.writeByte((byte) toInt(s.isFlagN5()));
        out.writeByte((byte) toInt(s.isFlagu5()));
        // The only int written in this block, placed in the middle of the byte flags.
        out.writeInt(s.getValueP2());
        out.writeByte((byte) toInt(s.isFlagb3()));
        out.writeByte((byte) toInt(s.isFlagV3()));
        out.writeByte((byte) toInt(s.isFlagZ5()));
        out.writeByte((byte) toInt(s.isFlagy3()));
        out.writeByte((byte) toInt(s.isFlagh5()));
        out.writeByte((byte) toInt(s.isFlagM2()));
        out.writeByte((byte) toInt(s.isFlagK2()));
        out.writeByte((byte) toInt(s.isFlagR3()));
        out.writeByte((byte) toInt(s.isFlagH3()));
        out.writeByte((byte) toInt(s.isFlagR5()));
        out.writeByte((byte) toInt(s.isFlagk5()));
        out.writeByte((byte) toInt(s.isFlagJ4()));
        out.writeByte((byte) toInt(s.isFlagQ3()));
        out.writeByte((byte) toInt(s.isFlagC5()));
        out.writeByte((byte) toInt(s.isFlagc3()));
        out.writeByte((byte) toInt(s.isFlagd3()));
        out.writeByte((byte) toInt(s.isFlage3()));
        
        // The extra block is written last, after the whole main block.
        writeExtraFlags(out, s);
    }

    public final void readExtraFlags(Parcel in, DeviceSettings2 s) {
        // These four reads consume the values that come after the main block in the parcel.
        readFlagP0(in, s);
        readFlagY1(in, s);
        readFlagF2b(in, s);
        readFlagM1(in, s);
    }

    public final void writeExtraFlags(Parcel out, DeviceSettings2 s) {
        // Same one-byte encoding as the main block, continued after its last flag.
        out.writeByte((byte) toInt(s.isFlagj5()));
        out.writeByte((byte) toInt(s.isFlagJ5()));
        out.writeByte((byte) toInt(s.isFlagN3()));
        out.writeByte((byte) toInt(s.isFlagO5()));
        out.writeByte((byte) toInt(s.isFlagb4()));
        out.writeByte((byte) toInt(s.isFlagD5()));
        out.writeByte((byte) toInt(s.isFlagM3()));
        out.writeByte((byte) toInt(s.isFlagF4()));
    }

    public final void readInt (Parcel p,  DeviceSettings2 s){
        // Parcel.readInt takes the next int value, which must sit at this point of the stream.
        s.setValueP0(p.readInt());
    }
    public final void readFlagA(Parcel p, DeviceSettings2 s) {
        // Only a byte equal to 1 counts as true, and every other value, including 0, gives false;
        // the read methods below use the same test.
        s.setFlagA(p.readByte() == 1);
    }
    public final void readFlagA1(Parcel p, DeviceSettings2 s) {
        s.setFlagA1(p.readByte() == 1);
    }
    public final void readFlagB(Parcel p, DeviceSettings2 s) {
        s.setFlagB(p.readByte() == 1);
    }

    /**
     * The setter's name differs in case from the method name, as with several methods below.
     */
    public final void readFlagC2(Parcel p, DeviceSettings2 s){
         s.setFlagc2(p.readByte() == 1);
    } 
    public final void readFlagD0(Parcel p, DeviceSettings2 s){
       s.setFlagD0(p.readByte() == 1);
    } 
    public final void readFlagD2(Parcel p, DeviceSettings2 s) {
        s.setFlagd2(p.readByte() == 1);
    }
    
    public final void readFlagE(Parcel p, DeviceSettings2 s){
         s.setFlagE(p.readByte() == 1);
    }
    public final void readFlagE0(Parcel p, DeviceSettings2 s) {
        s.setFlagE0(p.readByte() == 1);
    }
    public final void readFlagE1(Parcel p, DeviceSettings2 s) {
        s.setFlage1(p.readByte() == 1);
    }
    public final void readFlagE2(Parcel p, DeviceSettings2 s) {
        s.setFlage2(p.readByte() == 1);
    }

    public final void readFlagF(Parcel p, DeviceSettings2 s){
         s.setFlagf(p.readByte() == 1);
    }
    public final void readFlagF1(Parcel p, DeviceSettings2 s) {
        s.setFlagF1(p.readByte() == 1);
    }
    public final void readFlagF2(Parcel p, DeviceSettings2 s){
        // This setter is also called by readFlagF2b, and readExtraFlags runs after the main block.
        // So when both are called in one readAllFlags pass, the value read later is the one kept.
        s.setFlagf2(p.readByte() == 1);
    }
    
    public final void readFlagF2b (Parcel p, DeviceSettings2 s){
         // This sets the same field as readFlagF2 from the next byte in the parcel, overwriting
         // any earlier value.
         s.setFlagf2(p.readByte() == 1);
    }
    
    public final void readFlagF6 (Parcel p, DeviceSettings2 s){
          s.setFlagF6(p.readByte() == 1);
    }
    
    public final void readFlagG0 (Parcel p, DeviceSettings2 s){
           s.setFlagG0(p.readByte() == 1);
    }
    
     public final void readFlagH1    (Parcel p,  DeviceSettings2 s){
         s.setFlagH1(p.readByte() == 1);
     }
     
     public final void readFlagH6 (Parcel p,  DeviceSettings2 s){
           s.setFlagH6(p.readByte() == 1);
     }
  public final void readFlagI0    (Parcel p,  DeviceSettings2 s){
      s.setFlagi0(p.readByte() == 1);
  } 
       public final void readFlagI1 (Parcel p,  DeviceSettings2 s){
           s.setFlagI1(p.readByte() == 1);
        }
  public final void readFlagJ0    (Parcel p, DeviceSettings2 s){
         s.setFlagJ0(p.readByte() == 1);
  }

 public final void readFlagJ1 (Parcel p,  DeviceSettings2 s){
     s.setFlagJ1(p.readByte() == 1);
 }
 
       public final void readFlagK1 (Parcel p,  DeviceSettings2 s){
           s.setFlagK1(p.readByte() == 1);
        }
       public final void readFlagL1 (Parcel p,  DeviceSettings2 s){
           s.setFlagL1(p.readByte() == 1);
        }
       public final void readFlagM (Parcel p,  DeviceSettings2 s){
           s.setFlagM(p.readByte() == 1);
        }
       public final void readFlagM1 (Parcel p,  DeviceSettings2 s){
           s.setFlagm1(p.readByte() == 1);
        }    
       
         public final void readFlagM2(Parcel p, DeviceSettings2 s) {
        // This reads into setFlagm, a setter that readFlagM2 alone calls here.
        s.setFlagm(p.readByte() == 1);
    }
         
         public final void readFlagM6(Parcel p, DeviceSettings2 s) {
        s.setFlagm6(p.readByte() == 1);
    }
      public final void readFlagN1(Parcel p, DeviceSettings2 s) {
        s.setFlagn1(p.readByte() == 1);
    } 
      public final void readFlagN6    (Parcel p, DeviceSettings2 s){
          s.setFlagn6(p.readByte() == 1);
      }
      
     public final void readFlagO1    (Parcel p, DeviceSettings2 s){
         s.setFlago1(p.readByte() == 1);
     }
     
     public final void readFlagO6    (Parcel p, DeviceSettings2 s){
        s.setFlago6(p.readByte() == 1);
    }
 public final void readFlagP0   (Parcel p, DeviceSettings2 s){
        s.setFlagP0(p.readByte() == 1);
    }   
 
    public final void readFlagP6    (Parcel p, DeviceSettings2 s){
        s.setFlagp6(p.readByte() == 1);
    }   
    
       public final void readFlagQ1 (Parcel p, DeviceSettings2 s) {
        s.setFlagq1(p.readByte() == 1);
    } 
    public final void readFlagQ6 (Parcel p, DeviceSettings2 s) {
        s.setFlagq6(p.readByte() == 1);
    }
    
    public final void readFlagK6 (Parcel p, DeviceSettings2 s) {
        s.setFlagk6(p.readByte() == 1);
    }
     
    public final void readFlagT (Parcel p, DeviceSettings2 s){
         s.setFlagT(p.readByte() == 1);
         }
    public final void readFlagT2 (Parcel p, DeviceSettings2 s) {
        s.setFlagT2(p.readByte() == 1);
    }   
          
      public final void readFlagT6 (Parcel p, DeviceSettings2 s){
           s.setFlagt6(p.readByte() == 1);
       }  
      
   public final void readFlagU0    (Parcel p, DeviceSettings2 s){
       s.setFlagu0(p.readByte() == 1);
   }  
   
    public final void readFlagU2 (Parcel p, DeviceSettings2 s) {
        s.setFlagu2(p.readByte() == 1);
    }

    public final void readFlagW1(Parcel p, DeviceSettings2 s) {
        s.setFlagw1(p.readByte() == 1);
    }
    public final void readFlagW2(Parcel p, DeviceSettings2 s) {
        s.setFlagw2(p.readByte() == 1);
    }
    public final void readFlagX0    (Parcel p, DeviceSettings2 s){
         s.setFlagx0(p.readByte() == 1);
     }
    public final void readFlagX1(Parcel p, DeviceSettings2 s) {
        s.setFlagX1(p.readByte() == 1);
    }

    public final void readFlagX2(Parcel p, DeviceSettings2 s) {
        s.setFlagx2(p.readByte() == 1);
    }

    public final void readFlagY(Parcel p, DeviceSettings2 s){
         s.setFlagy(p.readByte() == 1);
     }    
      
    public final void readFlagY1(Parcel p, DeviceSettings2 s) {
        s.setFlagY1(p.readByte() == 1);
    }

    public final void readFlagZ(Parcel p, DeviceSettings2 s) {
        s.setFlagz(p.readByte() == 1);
    }

    /**
     * The result is always cast to a byte by the callers, so true is written as 1 and false as 0,
     * matching the read test.
     */
    public final int toInt(boolean b) {
        return b ? 1 : 0;
    }
}
