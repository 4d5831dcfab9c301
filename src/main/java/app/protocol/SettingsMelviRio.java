/*
 * Serializes and restores a DeviceSettings2 object's values to and from an Android Parcel in three
 * groups, A, B and C, each with a write method and a read method. Writers pull values through the
 * settings getters and append them in a fixed order: booleans as one byte each via boolToInt, and
 * a few ints as full ints through writeInt. Readers walk a fixed list of small final helpers. Each
 * helper takes one value from the parcel's current position and passes it to one setter on the
 * same settings object. Parcel carries no field names, so a value's meaning comes only from its
 * position, and the calling code decides where each group sits in the parcel and in which order
 * the groups are read back.
 */
package app.protocol;

import android.os.Parcel;

/**
 * Holds no fields, so an instance keeps no state between calls; the only shared state is the
 * Parcel's read or write position and the DeviceSettings2 object passed in.
 */
public class SettingsMelviRio {

    /**
     * Appends group A at the parcel's current write position, one getter per value, and returns
     * nothing; the parcel grows by every byte and int written, and the next write by the caller
     * lands right after the last value here.
     */
    public void writeFlagsGroupA(Parcel out, DeviceSettings2 settings) {
        // A null parcel or null settings makes the call a no-op: nothing is appended and no
        // exception is thrown.
        if (out == null || settings == null) return;
        // boolToInt turns the getter result into 0 or 1 and the cast narrows it to a byte, so with
        // G5() true and e4() false the group begins with bytes 1 then 0.
        out.writeByte((byte) boolToInt(settings.G5()));
        out.writeByte((byte) boolToInt(settings.e4()));
        out.writeByte((byte) boolToInt(settings.d4()));
        out.writeByte((byte) boolToInt(settings.G3()));
        out.writeByte((byte) boolToInt(settings.S2()));
        out.writeByte((byte) boolToInt(settings.Z2()));
        out.writeByte((byte) boolToInt(settings.Y4()));
        out.writeByte((byte) boolToInt(settings.f4()));
        out.writeByte((byte) boolToInt(settings.U4()));
        out.writeByte((byte) boolToInt(settings.z3()));
        out.writeByte((byte) boolToInt(settings.E3()));
        out.writeByte((byte) boolToInt(settings.a3()));
        out.writeByte((byte) boolToInt(settings.g5()));
        out.writeByte((byte) boolToInt(settings.j3()));
        out.writeByte((byte) boolToInt(settings.L4()));
        out.writeByte((byte) boolToInt(settings.O4()));
        out.writeByte((byte) boolToInt(settings.M4()));
        out.writeByte((byte) boolToInt(settings.P5()));
        out.writeByte((byte) boolToInt(settings.W2()));
        out.writeByte((byte) boolToInt(settings.J3()));
        // O2() and I2() are ints and go out through writeInt, so they take an int-sized slot
        // rather than a byte; a reader has to switch to readInt at exactly this point in the
        // sequence, or every later value is decoded from the wrong offset.
        out.writeInt(settings.O2());
        out.writeInt(settings.I2());
        out.writeByte((byte) boolToInt(settings.Q2()));
        out.writeByte((byte) boolToInt(settings.r5()));
        out.writeByte((byte) boolToInt(settings.m5()));
        out.writeByte((byte) boolToInt(settings.E5()));
        out.writeByte((byte) boolToInt(settings.n3()));
        out.writeByte((byte) boolToInt(settings.t4()));
        out.writeByte((byte) boolToInt(settings.P3()));
        out.writeByte((byte) boolToInt(settings.i4()));
        out.writeByte((byte) boolToInt(settings.o5()));
        out.writeByte((byte) boolToInt(settings.f5()));
        out.writeByte((byte) boolToInt(settings.Y2()));
        // H2() is the third int of this group and sits between boolean bytes, so this is another
        // spot where the byte and int pattern on the reading side has to line up.
        out.writeInt(settings.H2());
        out.writeByte((byte) boolToInt(settings.t3()));
        out.writeByte((byte) boolToInt(settings.l3()));
        out.writeByte((byte) boolToInt(settings.g3()));
        out.writeByte((byte) boolToInt(settings.i3()));
        out.writeByte((byte) boolToInt(settings.h3()));
    }

    /**
     * Restores group A into an existing settings object by calling one helper per position; each
     * helper reads the next value and hands it straight to a setter, so the object is changed in
     * place and nothing is returned. Values are consumed strictly in call order, so this list of
     * calls is the layout the method expects, and a reordered or dropped call shifts every value
     * after it onto the wrong setter.
     */
    public void readFlagsGroupA(Parcel in, DeviceSettings2 settings) {
        // With a null parcel or null settings nothing is consumed, so the parcel's read position
        // stays where it was for whatever the caller reads next.
        if (in == null || settings == null) return;
        // The first helper reads at the parcel's current read position, so the parcel must already
        // be positioned at the start of group A when this method is called.
        readFlagW0(in, settings);
        readFlagG3(in, settings);
        readFlagU2(in, settings);
        readFlagA2(in, settings);
        readFlagB2(in, settings);
        readFlagC3(in, settings);
        readFlagB2Alt(in, settings);
        readFlagM0(in, settings);
        readFlagO0(in, settings);
        readFlagN0(in, settings);
        readFlagJ2(in, settings);
        readFlagN2(in, settings);
        readFlagQ2(in, settings);
        readFlagO2(in, settings);
        readFlagL2(in, settings);
        readFlagP2(in, settings);
        readFlagK2(in, settings);
        readFlagX0(in, settings);
        readFlagW0Alt(in, settings);
        readFlagB1(in, settings);
        readFlagZ0Alt(in, settings);
        readFlagC1(in, settings);
        readFlagK02(in, settings);
        readFlagK3(in, settings);
        readFlagE0(in, settings);
        readFlagQ0(in, settings);
        readFlagN0Alt(in, settings);
        readFlagL0(in, settings);
        readFlagY2(in, settings);
        readFlagH0(in, settings);
        readFlagS0(in, settings);
        readFlagI2(in, settings);
        readFlagN3(in, settings);
        readFlagF(in, settings);
        // readIntB0 is the only helper in this list that uses readInt; every other call here reads
        // a single byte and compares it to 1.
        readIntB0(in, settings);
        readFlagH3(in, settings);
        readFlagH(in, settings);
        readFlagO3(in, settings);
        readFlagK0(in, settings);
        readFlagU1(in, settings);
        readFlagC1Alt(in, settings);
        readFlagD2(in, settings);
        readFlagF0Alt(in, settings);
        readFlagF1(in, settings);
        readFlagI1(in, settings);
    }

    /**
     * Appends group B in the same style as group A: booleans as 0 or 1 bytes from boolToInt, with
     * m3() as the one int value in the middle of the run.
     */
    public void writeFlagsGroupB(Parcel out, DeviceSettings2 settings) {
        if (out == null || settings == null) return;
        out.writeByte((byte) boolToInt(settings.A3()));
        out.writeByte((byte) boolToInt(settings.T2()));
        out.writeByte((byte) boolToInt(settings.f3()));
        out.writeByte((byte) boolToInt(settings.c6()));
        out.writeByte((byte) boolToInt(settings.I5()));
        out.writeByte((byte) boolToInt(settings.R2()));
        out.writeByte((byte) boolToInt(settings.d6()));
        out.writeByte((byte) boolToInt(settings.Y3()));
        out.writeByte((byte) boolToInt(settings.a4()));
        out.writeByte((byte) boolToInt(settings.Z3()));
        out.writeByte((byte) boolToInt(settings.S5()));
        out.writeByte((byte) boolToInt(settings.V5()));
        out.writeByte((byte) boolToInt(settings.Y5()));
        out.writeByte((byte) boolToInt(settings.W5()));
        out.writeByte((byte) boolToInt(settings.U5()));
        out.writeByte((byte) boolToInt(settings.X5()));
        out.writeByte((byte) boolToInt(settings.T5()));
        out.writeByte((byte) boolToInt(settings.k4()));
        out.writeByte((byte) boolToInt(settings.j4()));
        out.writeByte((byte) boolToInt(settings.n4()));
        out.writeByte((byte) boolToInt(settings.l4()));
        out.writeByte((byte) boolToInt(settings.r4()));
        out.writeByte((byte) boolToInt(settings.q3()));
        out.writeByte((byte) boolToInt(settings.V2()));
        out.writeByte((byte) boolToInt(settings.o3()));
        out.writeByte((byte) boolToInt(settings.u3()));
        out.writeByte((byte) boolToInt(settings.s3()));
        out.writeByte((byte) boolToInt(settings.r3()));
        out.writeByte((byte) boolToInt(settings.b6()));
        out.writeByte((byte) boolToInt(settings.p3()));
        out.writeByte((byte) boolToInt(settings.v3()));
        out.writeByte((byte) boolToInt(settings.U2()));
        out.writeByte((byte) boolToInt(settings.X2()));
        out.writeByte((byte) boolToInt(settings.o4()));
        // m3() is written with writeInt, so it occupies an int-sized slot among the boolean bytes.
        out.writeInt(settings.m3());
        out.writeByte((byte) boolToInt(settings.I3()));
        out.writeByte((byte) boolToInt(settings.u4()));
        out.writeByte((byte) boolToInt(settings.G2()));
        out.writeByte((byte) boolToInt(settings.X3()));
        out.writeByte((byte) boolToInt(settings.Q4()));
        out.writeByte((byte) boolToInt(settings.Z4()));
        out.writeByte((byte) boolToInt(settings.q4()));
        out.writeByte((byte) boolToInt(settings.i5()));
        out.writeByte((byte) boolToInt(settings.e5()));
        out.writeByte((byte) boolToInt(settings.A4()));
    }

    /**
     * Restores group B by position, like readFlagsGroupA; every helper called here decodes bytes
     * into booleans, and the last call reads two bytes at once.
     */
    public void readFlagsGroupB(Parcel in, DeviceSettings2 settings) {
        if (in == null || settings == null) return;
        readFlagW1(in, settings);
        readFlagT1(in, settings);
        readFlagV1(in, settings);
        readFlagT0(in, settings);
        readFlagZ1Alt(in, settings);
        readFlagI0(in, settings);
        readFlagE1(in, settings);
        readFlagV1Alt(in, settings);
        readFlagA(in, settings);
        readFlagF0(in, settings);
        readFlagY0(in, settings);
        readFlagB0(in, settings);
        readFlagR0(in, settings);
        readFlagJ1(in, settings);
        readFlagX(in, settings);
        readFlagT(in, settings);
        readFlagU(in, settings);
        readFlagG6(in, settings);
        readFlagW(in, settings);
        readFlagJ(in, settings);
        readFlagH1(in, settings);
        readFlagV2(in, settings);
        readFlagN(in, settings);
        readFlagK(in, settings);
        readFlagZ0(in, settings);
        readFlagJ0(in, settings);
        readFlagS6(in, settings);
        readFlagJ6(in, settings);
        readFlagG1(in, settings);
        readFlagR(in, settings);
        readFlagI(in, settings);
        readFlagL6(in, settings);
        readFlagR6(in, settings);
        readFlagR1Alt(in, settings);
        readFlagD1(in, settings);
        readFlagR1(in, settings);
        readFlagH2(in, settings);
        readFlagD1Alt(in, settings);
        readFlagC(in, settings);
        readFlagA1(in, settings);
        readFlagS(in, settings);
        readFlagI6(in, settings);
        readFlagC2(in, settings);
        readFlagP1(in, settings);
        // readFlagsS1N1 consumes two consecutive bytes, so this single call accounts for two
        // positions in the group.
        readFlagsS1N1(in, settings);
    }

    /**
     * Appends group C, in which every value is a boolean written as one 0 or 1 byte; no ints are
     * written in this group.
     */
    public void writeFlagsGroupC(Parcel out, DeviceSettings2 settings) {
        if (out == null || settings == null) return;
        out.writeByte((byte) boolToInt(settings.x5()));
        out.writeByte((byte) boolToInt(settings.P4()));
        out.writeByte((byte) boolToInt(settings.w5()));
        out.writeByte((byte) boolToInt(settings.w3()));
        out.writeByte((byte) boolToInt(settings.W4()));
        out.writeByte((byte) boolToInt(settings.T3()));
        out.writeByte((byte) boolToInt(settings.c5()));
        out.writeByte((byte) boolToInt(settings.R4()));
        out.writeByte((byte) boolToInt(settings.d5()));
        out.writeByte((byte) boolToInt(settings.O3()));
        out.writeByte((byte) boolToInt(settings.C3()));
        out.writeByte((byte) boolToInt(settings.F3()));
        out.writeByte((byte) boolToInt(settings.c4()));
        out.writeByte((byte) boolToInt(settings.l5()));
        out.writeByte((byte) boolToInt(settings.s4()));
        out.writeByte((byte) boolToInt(settings.g4()));
        out.writeByte((byte) boolToInt(settings.h4()));
        out.writeByte((byte) boolToInt(settings.S3()));
        out.writeByte((byte) boolToInt(settings.p4()));
        out.writeByte((byte) boolToInt(settings.K3()));
        out.writeByte((byte) boolToInt(settings.z4()));
        out.writeByte((byte) boolToInt(settings.k3()));
        out.writeByte((byte) boolToInt(settings.b5()));
        out.writeByte((byte) boolToInt(settings.V4()));
        out.writeByte((byte) boolToInt(settings.D3()));
        out.writeByte((byte) boolToInt(settings.L2()));
        out.writeByte((byte) boolToInt(settings.M5()));
        out.writeByte((byte) boolToInt(settings.H4()));
        out.writeByte((byte) boolToInt(settings.y4()));
        out.writeByte((byte) boolToInt(settings.y5()));
        out.writeByte((byte) boolToInt(settings.S4()));
        out.writeByte((byte) boolToInt(settings.X4()));
        out.writeByte((byte) boolToInt(settings.H5()));
        out.writeByte((byte) boolToInt(settings.t5()));
        out.writeByte((byte) boolToInt(settings.v4()));
        out.writeByte((byte) boolToInt(settings.N4()));
        out.writeByte((byte) boolToInt(settings.Q5()));
        out.writeByte((byte) boolToInt(settings.a5()));
        out.writeByte((byte) boolToInt(settings.J2()));
        out.writeByte((byte) boolToInt(settings.m4()));
        out.writeByte((byte) boolToInt(settings.N2()));
        out.writeByte((byte) boolToInt(settings.W3()));
        out.writeByte((byte) boolToInt(settings.e6()));
        out.writeByte((byte) boolToInt(settings.K4()));
    }

    /**
     * Restores group C by position; this reader mixes in three int reads (readIntZ, readIntS and
     * readIntQ), so the slots it expects as ints rather than bytes are fixed by where those calls
     * sit in this list.
     */
    public void readFlagsGroupC(Parcel in, DeviceSettings2 settings) {
        if (in == null || settings == null) return;
        readFlagA2Alt(in, settings);
        readFlagT0Alt(in, settings);
        readFlagS0Alt(in, settings);
        readFlagD3(in, settings);
        readFlagE(in, settings);
        readFlagR2(in, settings);
        readFlagB1Alt(in, settings);
        readFlagU0(in, settings);
        readFlagX1(in, settings);
        readFlagV0Setter(in, settings);
        readFlagA0(in, settings);
        readFlagV(in, settings);
        readFlagG1Alt(in, settings);
        readFlagY(in, settings);
        readFlagQ1(in, settings);
        readFlagS1(in, settings);
        readFlagE2(in, settings);
        readFlagG2(in, settings);
        readFlagL(in, settings);
        readFlagC0(in, settings);
        // readIntZ and readIntS read two ints back to back, so at this point the stream has to
        // hold two int-sized values rather than bytes.
        readIntZ(in, settings);
        readIntS(in, settings);
        readFlagB(in, settings);
        readFlagO1(in, settings);
        readFlagM1(in, settings);
        readFlagZ1(in, settings);
        readFlagD0(in, settings);
        readFlagG(in, settings);
        readFlagD(in, settings);
        readFlagV0(in, settings);
        readFlagP(in, settings);
        readFlagO(in, settings);
        readFlagP3(in, settings);
        // readIntQ reads one more int here before the remaining boolean bytes of the group.
        readIntQ(in, settings);
        readFlagO0Alt(in, settings);
        readFlagA0Alt(in, settings);
        readFlagV3(in, settings);
        readFlagX2(in, settings);
        readFlagW2(in, settings);
    }

    // Booleans are stored in the parcel as a single byte, 1 for true.
    public final int boolToInt(boolean value) {
        // Only 0 or 1 is returned, and both survive the (byte) cast at each call site unchanged;
        // the readers then treat exactly 1 as true.
        return value ? 1 : 0;
    }

    /**
     * Each readFlag helper reads one byte at the current position and passes true to its setter
     * only when that byte equals 1; 0 gives false, and any other value, such as 2 or -1, also
     * gives false rather than an error.
     */
    public final void readFlagW0(Parcel in, DeviceSettings2 s) { s.w0(in.readByte() == 1); }
    public final void readFlagG3(Parcel in, DeviceSettings2 s) { s.g(in.readByte() == 1); }
    public final void readFlagU2(Parcel in, DeviceSettings2 s) { s.U(in.readByte() == 1); }
    public final void readFlagA2(Parcel in, DeviceSettings2 s) { s.A2(in.readByte() == 1); }
    public final void readFlagB2(Parcel in, DeviceSettings2 s) { s.b2(in.readByte() == 1); }
    public final void readFlagC3(Parcel in, DeviceSettings2 s) { s.c(in.readByte() == 1); }
    public final void readFlagB2Alt(Parcel in, DeviceSettings2 s) { s.B2(in.readByte() == 1); }
    public final void readFlagM0(Parcel in, DeviceSettings2 s) { s.M0(in.readByte() == 1); }
    public final void readFlagO0(Parcel in, DeviceSettings2 s) { s.O0(in.readByte() == 1); }
    public final void readFlagN0(Parcel in, DeviceSettings2 s) { s.N0(in.readByte() == 1); }
    public final void readFlagJ2(Parcel in, DeviceSettings2 s) { s.j2(in.readByte() == 1); }
    public final void readFlagN2(Parcel in, DeviceSettings2 s) { s.n2(in.readByte() == 1); }
    public final void readFlagQ2(Parcel in, DeviceSettings2 s) { s.q2(in.readByte() == 1); }
    public final void readFlagO2(Parcel in, DeviceSettings2 s) { s.o2(in.readByte() == 1); }
    public final void readFlagL2(Parcel in, DeviceSettings2 s) { s.l2(in.readByte() == 1); }
    public final void readFlagP2(Parcel in, DeviceSettings2 s) { s.p2(in.readByte() == 1); }
    public final void readFlagK2(Parcel in, DeviceSettings2 s) { s.k2(in.readByte() == 1); }
    public final void readFlagX0(Parcel in, DeviceSettings2 s) { s.X0(in.readByte() == 1); }
    public final void readFlagW0Alt(Parcel in, DeviceSettings2 s) { s.W0(in.readByte() == 1); }
    public final void readFlagB1(Parcel in, DeviceSettings2 s) { s.b1(in.readByte() == 1); }
    public final void readFlagZ0Alt(Parcel in, DeviceSettings2 s) { s.Z0(in.readByte() == 1); }
    public final void readFlagC1(Parcel in, DeviceSettings2 s) { s.c1(in.readByte() == 1); }
    public final void readFlagK02(Parcel in, DeviceSettings2 s) { s.k0(in.readByte() == 1); }
    public final void readFlagK3(Parcel in, DeviceSettings2 s) { s.k(in.readByte() == 1); }
    public final void readFlagE0(Parcel in, DeviceSettings2 s) { s.e0(in.readByte() == 1); }
    public final void readFlagQ0(Parcel in, DeviceSettings2 s) { s.q0(in.readByte() == 1); }
    public final void readFlagN0Alt(Parcel in, DeviceSettings2 s) { s.n0(in.readByte() == 1); }
    public final void readFlagL0(Parcel in, DeviceSettings2 s) { s.l0(in.readByte() == 1); }
    public final void readFlagY2(Parcel in, DeviceSettings2 s) { s.y2(in.readByte() == 1); }
    public final void readFlagH0(Parcel in, DeviceSettings2 s) { s.h0(in.readByte() == 1); }
    public final void readFlagS0(Parcel in, DeviceSettings2 s) { s.s0(in.readByte() == 1); }
    public final void readFlagI2(Parcel in, DeviceSettings2 s) { s.i(in.readByte() == 1); }
    public final void readFlagN3(Parcel in, DeviceSettings2 s) { s.n(in.readByte() == 1); }
    public final void readFlagF(Parcel in, DeviceSettings2 s) { s.F(in.readByte() == 1); }
    /**
     * Reads an int and forwards it unchanged; no range check is made, so a negative or very large
     * value reaches b0 as is.
     */
    public final void readIntB0(Parcel in, DeviceSettings2 s) { s.b0(in.readInt()); }
    public final void readFlagH3(Parcel in, DeviceSettings2 s) { s.h(in.readByte() == 1); }
    public final void readFlagH(Parcel in, DeviceSettings2 s) { s.H(in.readByte() == 1); }
    public final void readFlagO3(Parcel in, DeviceSettings2 s) { s.o(in.readByte() == 1); }
    public final void readFlagK0(Parcel in, DeviceSettings2 s) { s.K0(in.readByte() == 1); }
    public final void readFlagU1(Parcel in, DeviceSettings2 s) { s.u1(in.readByte() == 1); }
    public final void readFlagC1Alt(Parcel in, DeviceSettings2 s) { s.C1(in.readByte() == 1); }
    public final void readFlagD2(Parcel in, DeviceSettings2 s) { s.D2(in.readByte() == 1); }
    public final void readFlagF0Alt(Parcel in, DeviceSettings2 s) { s.f0(in.readByte() == 1); }
    public final void readFlagF1(Parcel in, DeviceSettings2 s) { s.F1(in.readByte() == 1); }
    public final void readFlagI1(Parcel in, DeviceSettings2 s) { s.i1(in.readByte() == 1); }

    /**
     * Group B helpers start here; they follow the same one-byte, equals-1 rule as those above and
     * differ only in which setter receives the value.
     */
    public final void readFlagW1(Parcel in, DeviceSettings2 s) { s.W1(in.readByte() == 1); }
    public final void readFlagT1(Parcel in, DeviceSettings2 s) { s.t1(in.readByte() == 1); }
    public final void readFlagV1(Parcel in, DeviceSettings2 s) { s.V1(in.readByte() == 1); }
    public final void readFlagT0(Parcel in, DeviceSettings2 s) { s.t0(in.readByte() == 1); }
    public final void readFlagZ1Alt(Parcel in, DeviceSettings2 s) { s.z1(in.readByte() == 1); }
    public final void readFlagI0(Parcel in, DeviceSettings2 s) { s.I0(in.readByte() == 1); }
    public final void readFlagE1(Parcel in, DeviceSettings2 s) { s.E1(in.readByte() == 1); }
    public final void readFlagV1Alt(Parcel in, DeviceSettings2 s) { s.v1(in.readByte() == 1); }
    public final void readFlagA(Parcel in, DeviceSettings2 s) { s.a(in.readByte() == 1); }
    public final void readFlagF0(Parcel in, DeviceSettings2 s) { s.F0(in.readByte() == 1); }
    public final void readFlagY0(Parcel in, DeviceSettings2 s) { s.y0(in.readByte() == 1); }
    public final void readFlagB0(Parcel in, DeviceSettings2 s) { s.B0(in.readByte() == 1); }
    public final void readFlagR0(Parcel in, DeviceSettings2 s) { s.R0(in.readByte() == 1); }
    public final void readFlagJ1(Parcel in, DeviceSettings2 s) { s.J1(in.readByte() == 1); }
    public final void readFlagX(Parcel in, DeviceSettings2 s) { s.x(in.readByte() == 1); }
    public final void readFlagT(Parcel in, DeviceSettings2 s) { s.t(in.readByte() == 1); }
    public final void readFlagU(Parcel in, DeviceSettings2 s) { s.u(in.readByte() == 1); }
    public final void readFlagG6(Parcel in, DeviceSettings2 s) { s.g6(in.readByte() == 1); }
    public final void readFlagW(Parcel in, DeviceSettings2 s) { s.w(in.readByte() == 1); }
    public final void readFlagJ(Parcel in, DeviceSettings2 s) { s.j(in.readByte() == 1); }
    public final void readFlagH1(Parcel in, DeviceSettings2 s) { s.h1(in.readByte() == 1); }
    public final void readFlagV2(Parcel in, DeviceSettings2 s) { s.v2(in.readByte() == 1); }
    public final void readFlagN(Parcel in, DeviceSettings2 s) { s.N(in.readByte() == 1); }
    public final void readFlagK(Parcel in, DeviceSettings2 s) { s.K(in.readByte() == 1); }
    public final void readFlagZ0(Parcel in, DeviceSettings2 s) { s.z0(in.readByte() == 1); }
    public final void readFlagJ0(Parcel in, DeviceSettings2 s) { s.j0(in.readByte() == 1); }
    public final void readFlagS6(Parcel in, DeviceSettings2 s) { s.s6(in.readByte() == 1); }
    public final void readFlagJ6(Parcel in, DeviceSettings2 s) { s.j6(in.readByte() == 1); }
    public final void readFlagG1(Parcel in, DeviceSettings2 s) { s.g1(in.readByte() == 1); }
    public final void readFlagR(Parcel in, DeviceSettings2 s) { s.R(in.readByte() == 1); }
    public final void readFlagI(Parcel in, DeviceSettings2 s) { s.I(in.readByte() == 1); }
    public final void readFlagL6(Parcel in, DeviceSettings2 s) { s.l6(in.readByte() == 1); }
    public final void readFlagR6(Parcel in, DeviceSettings2 s) { s.r6(in.readByte() == 1); }
    public final void readFlagR1Alt(Parcel in, DeviceSettings2 s) { s.R1(in.readByte() == 1); }
    public final void readFlagD1(Parcel in, DeviceSettings2 s) { s.d1(in.readByte() == 1); }
    public final void readFlagR1(Parcel in, DeviceSettings2 s) { s.r1(in.readByte() == 1); }
    public final void readFlagH2(Parcel in, DeviceSettings2 s) { s.h2(in.readByte() == 1); }
    public final void readFlagD1Alt(Parcel in, DeviceSettings2 s) { s.D1(in.readByte() == 1); }
    public final void readFlagC(Parcel in, DeviceSettings2 s) { s.C(in.readByte() == 1); }
    public final void readFlagA1(Parcel in, DeviceSettings2 s) { s.a1(in.readByte() == 1); }
    public final void readFlagS(Parcel in, DeviceSettings2 s) { s.S(in.readByte() == 1); }
    public final void readFlagI6(Parcel in, DeviceSettings2 s) { s.i6(in.readByte() == 1); }
    public final void readFlagC2(Parcel in, DeviceSettings2 s) { s.C2(in.readByte() == 1); }
    public final void readFlagP1(Parcel in, DeviceSettings2 s) { s.p1(in.readByte() == 1); }
    /**
     * S1 gets the first byte and N1 the second, so swapping the two setter lines would exchange
     * their values without changing how many bytes are consumed.
     */
    public final void readFlagsS1N1(Parcel in, DeviceSettings2 s) {
        s.S1(in.readByte() == 1);
        s.N1(in.readByte() == 1);
    }

    /**
     * Group C helpers start here; each consumes exactly one byte, except the readInt ones below,
     * which consume one int each.
     */
    public final void readFlagA2Alt(Parcel in, DeviceSettings2 s) { s.a2(in.readByte() == 1); }
    public final void readFlagT0Alt(Parcel in, DeviceSettings2 s) { s.T0(in.readByte() == 1); }
    public final void readFlagS0Alt(Parcel in, DeviceSettings2 s) { s.S0(in.readByte() == 1); }
    public final void readFlagD3(Parcel in, DeviceSettings2 s) { s.d(in.readByte() == 1); }
    public final void readFlagE(Parcel in, DeviceSettings2 s) { s.e(in.readByte() == 1); }
    public final void readFlagR2(Parcel in, DeviceSettings2 s) { s.r(in.readByte() == 1); }
    public final void readFlagB1Alt(Parcel in, DeviceSettings2 s) { s.B1(in.readByte() == 1); }
    public final void readFlagU0(Parcel in, DeviceSettings2 s) { s.U0(in.readByte() == 1); }
    public final void readFlagX1(Parcel in, DeviceSettings2 s) { s.x1(in.readByte() == 1); }
    public final void readFlagV0Setter(Parcel in, DeviceSettings2 s) { s.v0(in.readByte() == 1); }
    public final void readFlagA0(Parcel in, DeviceSettings2 s) { s.A0(in.readByte() == 1); }
    public final void readFlagV(Parcel in, DeviceSettings2 s) { s.v(in.readByte() == 1); }
    public final void readFlagG1Alt(Parcel in, DeviceSettings2 s) { s.G1(in.readByte() == 1); }
    public final void readFlagY(Parcel in, DeviceSettings2 s) { s.Y(in.readByte() == 1); }
    public final void readFlagQ1(Parcel in, DeviceSettings2 s) { s.q1(in.readByte() == 1); }
    public final void readFlagS1(Parcel in, DeviceSettings2 s) { s.s1(in.readByte() == 1); }
    public final void readFlagE2(Parcel in, DeviceSettings2 s) { s.E2(in.readByte() == 1); }
    public final void readFlagG2(Parcel in, DeviceSettings2 s) { s.g2(in.readByte() == 1); }
    public final void readFlagL(Parcel in, DeviceSettings2 s) { s.l(in.readByte() == 1); }
    public final void readFlagC0(Parcel in, DeviceSettings2 s) { s.C0(in.readByte() == 1); }
    /**
     * Like readIntB0, this passes the int straight to Z with no validation; readIntS and readIntQ
     * do the same for s and q.
     */
    public final void readIntZ(Parcel in, DeviceSettings2 s) { s.Z(in.readInt()); }
    public final void readIntS(Parcel in, DeviceSettings2 s) { s.s(in.readInt()); }
    public final void readFlagB(Parcel in, DeviceSettings2 s) { s.b(in.readByte() == 1); }
    public final void readFlagO1(Parcel in, DeviceSettings2 s) { s.O1(in.readByte() == 1); }
    public final void readFlagM1(Parcel in, DeviceSettings2 s) { s.M1(in.readByte() == 1); }
    public final void readFlagZ1(Parcel in, DeviceSettings2 s) { s.Z1(in.readByte() == 1); }
    public final void readFlagD0(Parcel in, DeviceSettings2 s) { s.d0(in.readByte() == 1); }
    public final void readFlagG(Parcel in, DeviceSettings2 s) { s.G(in.readByte() == 1); }
    public final void readFlagD(Parcel in, DeviceSettings2 s) { s.D(in.readByte() == 1); }
    public final void readFlagV0(Parcel in, DeviceSettings2 s) { s.V0(in.readByte() == 1); }
    public final void readFlagP(Parcel in, DeviceSettings2 s) { s.P(in.readByte() == 1); }
    public final void readFlagO(Parcel in, DeviceSettings2 s) { s.O(in.readByte() == 1); }
    public final void readFlagP3(Parcel in, DeviceSettings2 s) { s.p(in.readByte() == 1); }
    public final void readIntQ(Parcel in, DeviceSettings2 s) { s.q(in.readInt()); }
    public final void readFlagO0Alt(Parcel in, DeviceSettings2 s) { s.o0(in.readByte() == 1); }
    public final void readFlagA0Alt(Parcel in, DeviceSettings2 s) { s.a0(in.readByte() == 1); }
    public final void readFlagV3(Parcel in, DeviceSettings2 s) { s.V(in.readByte() == 1); }
    public final void readFlagX2(Parcel in, DeviceSettings2 s) { s.X(in.readByte() == 1); }
    /**
     * Last group C helper. It reads a single byte, so after readFlagsGroupC returns, the read
     * position sits just past this value, ready for whatever the caller reads next.
     */
    public final void readFlagW2(Parcel in, DeviceSettings2 s) { s.W(in.readByte() == 1); }
}
