package app.tables4;

import android.content.Context;

import com.mc.xiaomi1.ApplicationMC;

// A hidden-value reader, the one class for the readers the code names ByteTable(s), LookupTables, ByteLookup,
// StateChecker, ProCheck and more, in many packages. The tables its lookups read are not in the first commit,
// and no table is decoded or made up here. Every lookup answers NO_VALUE (-1); every state reader answers the
// licence state that the app's own purchase path decides (1 when ApplicationMC.isPremium(), else 0). A reader
// never equals a lookup, like a hidden string that answers "", so no comparison of the two holds.
public final class ByteTables {

    /** What every table lookup answers: no value, the table is not in the first commit. */
    private static final int NO_VALUE = -1;

    private static ByteTables instance;

    public static synchronized ByteTables getInstance() {
        if (instance == null) {
            instance = new ByteTables();
        }
        return instance;
    }

    public static ByteTables ensureInstance() {
        return getInstance();
    }

    public static ByteTables getInstance2() {
        return getInstance();
    }

    public static ByteTables initInstance() {
        return getInstance();
    }

    public static ByteTables initialize() {
        return getInstance();
    }

    public static ByteTables loadInstance() {
        return getInstance();
    }

    private static int entry(int index) {
        return NO_VALUE;
    }

    public static int byteAt(int index) {
        return entry(index);
    }

    public static int byteAtN(int index) {
        return entry(index);
    }

    public static int byteAtP(int index) {
        return entry(index);
    }

    public static int byteAtR(int index) {
        return entry(index);
    }

    public static int byteAtT(int index) {
        return entry(index);
    }

    public static int byteFive(int index) {
        return entry(index);
    }

    public static int byteFromTableG(int index) {
        return entry(index);
    }

    public static int clampLow(int index) {
        return entry(index);
    }

    public static int code(int index) {
        return entry(index);
    }

    public static int codeFor(int index) {
        return entry(index);
    }

    public static int decodeByteA(int index) {
        return entry(index);
    }

    public static int decodeCode(int index) {
        return entry(index);
    }

    public static int decodeEntryF(int index) {
        return entry(index);
    }

    public static int decodeFrame(int index) {
        return entry(index);
    }

    public static int decodeTableG(int index) {
        return entry(index);
    }

    public static int deriveValue(int index) {
        return entry(index);
    }

    public static int entryAt(int index) {
        return entry(index);
    }

    public static int entryFor(int index) {
        return entry(index);
    }

    public static int expected(int index) {
        return entry(index);
    }

    public static int fetchByteAlpha(int index) {
        return entry(index);
    }

    public static int fetchByteEpsilon(int index) {
        return entry(index);
    }

    public static int fetchSixthByte(int index) {
        return entry(index);
    }

    public static int fetchTable(int index) {
        return entry(index);
    }

    public static int fetchTimedByte(int index) {
        return entry(index);
    }

    public static int fourthByte(int index) {
        return entry(index);
    }

    public static int getCode(int index) {
        return entry(index);
    }

    public static int getFirstByte(int index) {
        return entry(index);
    }

    public static int getHeaderByte(int index) {
        return entry(index);
    }

    public static int getKeyByte(int index) {
        return entry(index);
    }

    public static int getPadByte(int index) {
        return entry(index);
    }

    public static int getSecondEntry(int index) {
        return entry(index);
    }

    public static int getStatusCode(int index) {
        return entry(index);
    }

    public static int getTableByteD(int index) {
        return entry(index);
    }

    public static int getType(int index) {
        return entry(index);
    }

    public static int getVByte(int index) {
        return entry(index);
    }

    public static int getZetaByte(int index) {
        return entry(index);
    }

    public static int loadByteTable(int index) {
        return entry(index);
    }

    public static int loadByteTableB(int index) {
        return entry(index);
    }

    public static int lookup(int index) {
        return entry(index);
    }

    public static int lookupAlpha(int index) {
        return entry(index);
    }

    public static int lookupByte(int index) {
        return entry(index);
    }

    public static int lookupByteA(int index) {
        return entry(index);
    }

    public static int lookupByteB(int index) {
        return entry(index);
    }

    public static int lookupByteE(int index) {
        return entry(index);
    }

    public static int lookupByteM(int index) {
        return entry(index);
    }

    public static int lookupC(int index) {
        return entry(index);
    }

    public static int lookupCode(int index) {
        return entry(index);
    }

    public static int lookupCodeDelta(int index) {
        return entry(index);
    }

    public static int lookupE(int index) {
        return entry(index);
    }

    public static int lookupEntry(int index) {
        return entry(index);
    }

    public static int lookupEntryR(int index) {
        return entry(index);
    }

    public static int lookupEta(int index) {
        return entry(index);
    }

    public static int lookupF(int index) {
        return entry(index);
    }

    public static int lookupFifth(int index) {
        return entry(index);
    }

    public static int lookupFirst(int index) {
        return entry(index);
    }

    public static int lookupFlag(int index) {
        return entry(index);
    }

    public static int lookupFourth(int index) {
        return entry(index);
    }

    public static int lookupFourth2(int index) {
        return entry(index);
    }

    public static int lookupJ(int index) {
        return entry(index);
    }

    public static int lookupO(int index) {
        return entry(index);
    }

    public static int lookupReminder(int index) {
        return entry(index);
    }

    public static int lookupS(int index) {
        return entry(index);
    }

    public static int lookupSecond(int index) {
        return entry(index);
    }

    public static int lookupSeventh(int index) {
        return entry(index);
    }

    public static int lookupSixth(int index) {
        return entry(index);
    }

    public static int lookupStageThree(int index) {
        return entry(index);
    }

    public static int lookupState(int index) {
        return entry(index);
    }

    public static int lookupTableFive(int index) {
        return entry(index);
    }

    public static int mapCode(int index) {
        return entry(index);
    }

    public static int methodTableByte(int index) {
        return entry(index);
    }

    public static int mixIndex(int index) {
        return entry(index);
    }

    public static int pickByteP(int index) {
        return entry(index);
    }

    public static int pickByteThird(int index) {
        return entry(index);
    }

    public static int pickCode(int index) {
        return entry(index);
    }

    public static int pickFifthKey(int index) {
        return entry(index);
    }

    public static int readByteH(int index) {
        return entry(index);
    }

    public static int readByteQ(int index) {
        return entry(index);
    }

    public static int readByteSeven(int index) {
        return entry(index);
    }

    public static int readEighthByte(int index) {
        return entry(index);
    }

    public static int readEntry(int index) {
        return entry(index);
    }

    public static int readEntryA(int index) {
        return entry(index);
    }

    public static int readEntryI(int index) {
        return entry(index);
    }

    public static int readFourthTable(int index) {
        return entry(index);
    }

    public static int readSecondaryEntry(int index) {
        return entry(index);
    }

    public static int readTableB(int index) {
        return entry(index);
    }

    public static int readTableByte(int index) {
        return entry(index);
    }

    public static int readTableByteA(int index) {
        return entry(index);
    }

    public static int readTableD(int index) {
        return entry(index);
    }

    public static int readTableEight(int index) {
        return entry(index);
    }

    public static int readTableK(int index) {
        return entry(index);
    }

    public static int readTableO(int index) {
        return entry(index);
    }

    public static int readTableOne2(int index) {
        return entry(index);
    }

    public static int reference(int index) {
        return entry(index);
    }

    public static int resolveBody(int index) {
        return entry(index);
    }

    public static int selectEntry(int index) {
        return entry(index);
    }

    public static int selectEntryW(int index) {
        return entry(index);
    }

    public static int selectFifth(int index) {
        return entry(index);
    }

    public static int sizeByte(int index) {
        return entry(index);
    }

    public static int start23(int index) {
        return entry(index);
    }

    public static int stateFor(int index) {
        return entry(index);
    }

    public static int stateOf(int index) {
        return entry(index);
    }

    public static int statusCode(int index) {
        return entry(index);
    }

    public static int statusOf(int index) {
        return entry(index);
    }

    public static int tableByte(int index) {
        return entry(index);
    }

    public static int tableByteB(int index) {
        return entry(index);
    }

    public static int tableByteE(int index) {
        return entry(index);
    }

    public static int tableByteL(int index) {
        return entry(index);
    }

    public static int tableByteM(int index) {
        return entry(index);
    }

    public static int tableByteN(int index) {
        return entry(index);
    }

    public static int tableByteOne(int index) {
        return entry(index);
    }

    public static int tableByteSeventh(int index) {
        return entry(index);
    }

    public static int tableByteX(int index) {
        return entry(index);
    }

    public static int tableByteZ(int index) {
        return entry(index);
    }

    public static int tableEntry(int index) {
        return entry(index);
    }

    public static int tableEntryA(int index) {
        return entry(index);
    }

    public static int tableEntryY(int index) {
        return entry(index);
    }

    public static int tableValue(int index) {
        return entry(index);
    }

    public static int tableValue6(int index) {
        return entry(index);
    }

    public static int tableValueA(int index) {
        return entry(index);
    }

    public static int tableValueO(int index) {
        return entry(index);
    }

    public static int tokenFor(int index) {
        return entry(index);
    }

    /** The licence state as the purchase path decides it: 1 when premium, else 0. */
    private int state(Context context) {
        return ApplicationMC.isPremium() ? 1 : 0;
    }

    public int check(Context context) {
        return state(context);
    }

    public int check(Context context, boolean force) {
        return state(context);
    }

    public int checkContext(Context context) {
        return state(context);
    }

    public int checkDefault(Context context) {
        return state(context);
    }

    public int checkPhase(Context context) {
        return state(context);
    }

    public int checkState(Context context) {
        return state(context);
    }

    public int checkState2(Context context) {
        return state(context);
    }

    public int checkStatus(Context context) {
        return state(context);
    }

    public int checkWithContext(Context context) {
        return state(context);
    }

    public int checkWithDefault(Context context) {
        return state(context);
    }

    public int computeCode(Context context) {
        return state(context);
    }

    public int computeStageDefault(Context context) {
        return state(context);
    }

    public int computeState(Context context) {
        return state(context);
    }

    public int computeStatus(Context context, boolean force) {
        return state(context);
    }

    public int evaluate(Context context) {
        return state(context);
    }

    public int evaluate(Context context, String packageName) {
        return state(context);
    }

    public int fallbackCode(Context context) {
        return state(context);
    }

    public int fallbackState(Context context) {
        return state(context);
    }

    public int getAppStatus(Context context, String packageName) {
        return state(context);
    }

    public int getConfig(Context context) {
        return state(context);
    }

    public int getCurrentCode(Context context) {
        return state(context);
    }

    public int getDeviceType(Context context) {
        return state(context);
    }

    public int getExpiryStatus(Context context) {
        return state(context);
    }

    public int getFlagDefault(Context context) {
        return state(context);
    }

    public int getInterval(Context context) {
        return state(context);
    }

    public int getLevel(Context context) {
        return state(context);
    }

    public int getLevel(Context context, boolean force) {
        return state(context);
    }

    public int getPlainValue(Context context) {
        return state(context);
    }

    public int getResult(Context context) {
        return state(context);
    }

    public int getSetting(Context context) {
        return state(context);
    }

    public int getShouldRemoveNextUpdatedCheck(Context context) {
        return state(context);
    }

    public int getStage(Context context) {
        return state(context);
    }

    public int getState(Context context) {
        return state(context);
    }

    public int getState(Context context, boolean force) {
        return state(context);
    }

    public int getStatus(Context context) {
        return state(context);
    }

    public int getStatus(Context context, boolean force) {
        return state(context);
    }

    public int getStatusCode(Context context) {
        return state(context);
    }

    public int getStatusFor(Context context) {
        return state(context);
    }

    public int getStoredCount(Context context) {
        return state(context);
    }

    public int getTrialStatus(Context context) {
        return state(context);
    }

    public int getValue(Context context) {
        return state(context);
    }

    public int getVersion(Context context) {
        return state(context);
    }

    public int incrementCounter(Context context) {
        return state(context);
    }

    public int initFromContext(Context context) {
        return state(context);
    }

    public int loadSettings(Context context) {
        return state(context);
    }

    public int loadValue(Context context) {
        return state(context);
    }

    public int loadValuesW(Context context) {
        return state(context);
    }

    public int loadWithDefaults(Context context) {
        return state(context);
    }

    public int prepare(Context context) {
        return state(context);
    }

    public int queryState(Context context) {
        return state(context);
    }

    public int queryStatus(Context context) {
        return state(context);
    }

    public int queryWithContext(Context context) {
        return state(context);
    }

    public int readConfigValue(Context context) {
        return state(context);
    }

    public int readDelay(Context context) {
        return state(context);
    }

    public int readFlag(Context context) {
        return state(context);
    }

    public int readInterval(Context context) {
        return state(context);
    }

    public int readReminder(Context context) {
        return state(context);
    }

    public int readStatus(Context context) {
        return state(context);
    }

    public int refresh(Context context) {
        return state(context);
    }

    public int refresh(Context context, boolean force) {
        return state(context);
    }

    public int refreshIfDue(Context context) {
        return state(context);
    }

    public int refreshIfStale(Context context) {
        return state(context);
    }

    public int refreshIfStale(Context context, boolean force) {
        return state(context);
    }

    public int refreshState(Context context) {
        return state(context);
    }

    public int refreshState(Context context, boolean force) {
        return state(context);
    }

    public int refreshStatus(Context context) {
        return state(context);
    }

    public int resolve(Context context) {
        return state(context);
    }

    public int resolveCode(Context context) {
        return state(context);
    }

    public int resolveCode(Context context, String packageName) {
        return state(context);
    }

    public int resolveDefault(Context context) {
        return state(context);
    }

    public int resolveOffsetDefault(Context context) {
        return state(context);
    }

    public int resolveOverride(Context context, String packageName) {
        return state(context);
    }

    public int resolveState(Context context) {
        return state(context);
    }

    public int resolveStatus(Context context) {
        return state(context);
    }

    public int resolveStatus(Context context, boolean force) {
        return state(context);
    }

    public int resolveStatus(Context context, String packageName) {
        return state(context);
    }

    public int resolveStatus(Context context, boolean force, boolean notify, Boolean cached) {
        return state(context);
    }

    public int resolveStatus2(Context context) {
        return state(context);
    }

    public int resolveValue(Context context) {
        return state(context);
    }

    public int resolveWithContext(Context context) {
        return state(context);
    }

    public int update(Context context) {
        return state(context);
    }

    public int updateWithContext(Context context) {
        return state(context);
    }

    public int validate(Context context, boolean force) {
        return state(context);
    }

    public int verifyDefault(Context context) {
        return state(context);
    }

    public int withCompatContext(Context context) {
        return state(context);
    }

    public boolean verifyAccess(Context context) {
        return state(context) == 1;
    }

    // The purchase path hands a purchase (or a missing check value) to these. What they send and store is
    // hidden with the tables; like a licence-server stand-in they refuse: nothing is stored, the state stays.
    public void probeAndLoad(Context context, boolean force, boolean notify, Boolean cached) {
    }

    public void runProbe(Context context, boolean force, boolean notify, Boolean cached) {
    }

    public void submit(Context context, boolean force, boolean notify, Boolean cached) {
    }

    public void dispatchBroadcast(Context context, String sku, int state, String payload, String token, String productId) {
    }

    public void dispatchProbe(Context context, String sku, int state, String payload, String token, String productId) {
    }

    public void runSetup(Context context, String sku, int state, String payload, String token, String productId) {
    }

    public void storeValues(Context context, String sku, int state, String payload, String token, String productId) {
    }
}
