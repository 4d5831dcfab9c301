/*
 * Maps numeric ids to WeightFunction implementations and converts between list positions and those
 * ids. create covers ids 1 to 14. List A (getNamesA, toStoredId, fromStoredId) covers ids 13, 12,
 * 1, 2, 3, 4 in that order, and list B (getNamesB, toSortId, fromSortId) covers ids 8, 9, 10, 11,
 * 14. In both lists, a position in the names array is the index the conversion methods take.
 */
package app.weight2;

import app.lookup20.FatMassFormulaA;
import app.lookup20.FatMassFormulaB;
import app.lookup20.LeanMassFormula;
import app.lookup21.AffineSumFormula;
import app.lookup21.BranchedLinearFormula;
import app.lookup21.LinearWeightFormula;
import app.lookup21.OffsetDifferenceFormula;
import app.lookup21.ScaledProductFormula;
import app.reflect2.InverseDistanceCalc;
import app.reflect2.LinearInverseCalc;
import app.reflect2.Log10SignalCalc;
import app.reflect2.OffsetSignalCalc;
import app.reflect2.ScaledSignalCalc;
import app.reflect2.ThresholdSignalCalc;

import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

public class WeightFunctions {

    public static WeightFunction create(final int id) {
        switch (id) {
            case 1:
                return new OffsetSignalCalc();
            case 2:
                return new ScaledSignalCalc();
            case 3:
                return new InverseDistanceCalc();
            case 4:
                return new LinearInverseCalc();
            case 5:
                return new FatMassFormulaB();
            case 6:
                return new FatMassFormulaA();
            case 7:
                return new LeanMassFormula();
            case 8:
                return new ScaledProductFormula();
            case 9:
                return new LinearWeightFormula();
            case 10:
                return new OffsetDifferenceFormula();
            case 11:
                return new AffineSumFormula();
            case 12:
                return new ThresholdSignalCalc();
            case 13:
                return new Log10SignalCalc();
            case 14:
                return new BranchedLinearFormula();
            // Any id outside 1 to 14, including 0, gets a function that returns 0, so callers
            // never receive null.
            default:
                return new WeightFunction() {
                    @Override
                    public float computeWeight(final StatsProvider statsProvider, final Weight weight) {
                        return 0.0f;
                    }
                };
        }
    }

    /**
     * Turns a getNamesA position into the id create takes; for example, position 1 gives 12,
     * ThresholdSignalCalc. Unknown positions fall back to 1, OffsetSignalCalc, which sits at
     * position 2, so the conversion does not round-trip for them.
     */
    public static int toStoredId(final int id) {
        if (id == 0) {
            return 13;
        }
        if (id == 1) {
            return 12;
        }
        if (id == 2) {
            return 1;
        }
        if (id == 3) {
            return 2;
        }
        if (id == 4) {
            return 3;
        }
        if (id == 5) {
            return 4;
        }
        return 1;
    }

    /**
     * Inverse of toStoredId: id 12 gives position 1, and any id outside list A, such as 8, gives
     * position 0, the first entry.
     */
    public static int fromStoredId(final int storedId) {
        if (storedId == 13) {
            return 0;
        }
        if (storedId == 12) {
            return 1;
        }
        if (storedId == 1) {
            return 2;
        }
        if (storedId == 2) {
            return 3;
        }
        if (storedId == 3) {
            return 4;
        }
        if (storedId == 4) {
            return 5;
        }
        return 0;
    }

    /**
     * Each label comes from a fresh instance; the order must match toStoredId.
     */
    public static String[] getNamesA() {
        return new String[]{new Log10SignalCalc().getLabel(), new ThresholdSignalCalc().getLabel(), new OffsetSignalCalc().getLabel(), new ScaledSignalCalc().getLabel(), new InverseDistanceCalc().getLabel(), new LinearInverseCalc().getLabel()};
    }

    /**
     * Turns a getNamesB position into its id; for example, position 4 gives 14,
     * BranchedLinearFormula. Unknown positions fall back to 11, AffineSumFormula, at position 3.
     */
    public static int toSortId(final int id) {
        if (id == 0) {
            return 8;
        }
        if (id == 1) {
            return 9;
        }
        if (id == 2) {
            return 10;
        }
        if (id == 3) {
            return 11;
        }
        if (id == 4) {
            return 14;
        }
        return 11;
    }

    /**
     * Inverse of toSortId; any id outside list B, such as 13, gives position 0.
     */
    public static int fromSortId(final int sortId) {
        if (sortId == 8) {
            return 0;
        }
        if (sortId == 9) {
            return 1;
        }
        if (sortId == 10) {
            return 2;
        }
        if (sortId == 11) {
            return 3;
        }
        if (sortId == 14) {
            return 4;
        }
        return 0;
    }

    /**
     * The order must match toSortId, for the same reason as getNamesA.
     */
    public static String[] getNamesB() {
        return new String[]{new ScaledProductFormula().getLabel(), new LinearWeightFormula().getLabel(), new OffsetDifferenceFormula().getLabel(), new AffineSumFormula().getLabel(), new BranchedLinearFormula().getLabel()};
    }
}
